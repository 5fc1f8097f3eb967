/*
 * Runs a console game on a 5x5 grid of Room objects: the student starts in the northwest corner,
 * must find the assignment, then reach the professor. Each position is held twice, as a {row,
 * column} array in a static field and as a flag on its Room, so every move clears the old room's
 * flag, updates the array, then sets the new room's flag. playGame seeds one Random, places
 * everything through initializeRooms, then loops: the TA wanders, the map and hints print, the
 * student moves, and then the pickup, TA encounter and end checks run in that order.
 */
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.Scanner;

public class ProfWumpus {
  /**
   * Grid side length; every loop and wall check uses it, so rows and columns run from 0 to 4.
   */
  private static final int ROOM_NUM = 5;

  /**
   * Each location is {row, column}; row 0 is the northern edge and column 0 the western edge.
   * placeStuff sets them, and they must agree with the matching Room flags.
   */
  private static int[] _profLoc;
  private static int[] _taLoc;
  private static int[] _paperLoc;
  private static int[] _studentLoc;
  private static Scanner _sc = new Scanner(System.in);
  /**
   * Its paper flag decides between win and loss when the student reaches the professor.
   */
  private static Student _student = new Student();

  /**
   * <code>sameRoom()</code> takes two int arrays and returns true if they're both
   * in the same room, or false if they're not
   *
   * @param a int array designating x,y location
   * @param b int array designating x,y location
   */
  private static boolean sameRoom(int[] a, int[] b) {
    return Arrays.equals(a,b);
  }

  /**
   * Moves the student one cell: 's' adds 1 to the row and 'e' adds 1 to the column. At an edge it
   * only prints a message and the student stays put. Any other char matches no case and has no
   * effect.
   */
  private static void moveStudent(Room[][] rooms, char cardDir) {
    switch (cardDir){
      case 's':
        // Make sure student isn't at the bottom of the room
        if (_studentLoc[0] == ROOM_NUM - 1) {
          System.out.println("There's a wall there, buddy!");
        } else {
          rooms[_studentLoc[0]][_studentLoc[1]].setStudent(false);
          _studentLoc[0]++;
          rooms[_studentLoc[0]][_studentLoc[1]].setStudent(true);
        }
        break;
      case 'n':
        // Make sure student isn't at the top of the room
        if (_studentLoc[0] == 0) {
          System.out.println("There's a wall there, buddy!");
        } else {
          rooms[_studentLoc[0]][_studentLoc[1]].setStudent(false);
          _studentLoc[0]--;
          rooms[_studentLoc[0]][_studentLoc[1]].setStudent(true);
        }
        break;
      case 'w':
        // Make sure student isn't at left of room
        if (_studentLoc[1] == 0) {
          System.out.println("There's a wall there, buddy!");
        } else {
          rooms[_studentLoc[0]][_studentLoc[1]].setStudent(false);
          _studentLoc[1]--;
          rooms[_studentLoc[0]][_studentLoc[1]].setStudent(true);
        }
        break;
      case 'e':
        // Make sure student isn't at right of room
        if (_studentLoc[1] == ROOM_NUM - 1) {
          System.out.println("There's a wall there, buddy!");
        } else {
          rooms[_studentLoc[0]][_studentLoc[1]].setStudent(false);
          _studentLoc[1]++;
          rooms[_studentLoc[0]][_studentLoc[1]].setStudent(true);
        }
        break;
    }
  }

  private static void moveTa(Room[][] rooms, Random rand) {
    // Picks one of four directions with equal chance. A move into a wall is not retried, so the TA
    // stays put that turn.
    switch (rand.nextInt(4)) {
      case 0:
        // Move North
        if (_taLoc[0] == 0) {
          System.out.println("You hear a thud, as if the TA hit into a Northern wall...");
        } else {
          rooms[_taLoc[0]][_taLoc[1]].setTa(false);
          _taLoc[0]--;
          rooms[_taLoc[0]][_taLoc[1]].setTa(true);
        }
        break;
      case 1:
        // Move South
        if (_taLoc[0] == ROOM_NUM-1) {
          System.out.println("You hear a thud, as if the TA hit into a Southern wall...");
        } else {
          rooms[_taLoc[0]][_taLoc[1]].setTa(false);
          _taLoc[0]++;
          rooms[_taLoc[0]][_taLoc[1]].setTa(true);
        }
        break;
      case 2:
        // Move East
        if (_taLoc[1] == ROOM_NUM-1) {
          System.out.println("You hear a thud, as if the TA hit into an Eastern wall...");
        } else {
          rooms[_taLoc[0]][_taLoc[1]].setTa(false);
          _taLoc[1]++;
          rooms[_taLoc[0]][_taLoc[1]].setTa(true);
        }
        break;
      case 3:
        // Move West
        if (_taLoc[1] == 0) {
          System.out.println("You hear a thud, as if the TA hit into a Western wall...");
        } else {
          rooms[_taLoc[0]][_taLoc[1]].setTa(false);
          _taLoc[1]--;
          rooms[_taLoc[0]][_taLoc[1]].setTa(true);
        }
        break;
    }
  }

  /**
   * Prints the student's coordinates and each Room's toString, which shows every occupant, unlike
   * printMap.
   */
  private static void debugPrint(Room[][] rooms) {
    System.out.println("Student at: " + _studentLoc[0] + ", " + _studentLoc[1]);
    for (int i = 0; i < ROOM_NUM; i++){
      for (int j = 0; j < ROOM_NUM; j++){
        System.out.print(rooms[i][j].toString());
      }
      System.out.println("");
    }
  }

  /**
   * Draws the grid row by row with toUserString, so only the student's cell is marked. The other
   * occupants are only hinted at through checkSurroundings.
   */
  private static void printMap(Room[][] rooms) {
    for (int i = 0; i < ROOM_NUM; i++){
      for (int j = 0; j < ROOM_NUM; j++){
        System.out.print(rooms[i][j].toUserString());
      }
      System.out.println("");
    }
  }

  private static int[] getLocation(Random rand) {
    // Get a random int array for the location of something (prof, paper, ta)
    int[] loc = new int[] {0, 0};
    // The {0, 0} start value forces at least one draw, and any draw of the student's corner is
    // redone, so the result is never {0, 0}. Example: draws (0,0) then (2,3) return {2,3}.
    while ((loc[0] == 0 && loc[1] == 0)){
      loc[0] = rand.nextInt(ROOM_NUM);
      loc[1] = rand.nextInt(ROOM_NUM);
    }
    return loc;
  }

  /**
   * The professor and TA each avoid the start corner but may share a room with each other, and the
   * paper may share the TA's room. Locals are filled first and copied into the fields at the end.
   */
  private static void placeStuff(Room[][] rooms, Random rand) {
    // Place the student
    int[] studentLoc = {0, 0};
    rooms[studentLoc[0]][studentLoc[1]].setStudent(true);

    int[] profLoc = getLocation(rand);
    rooms[profLoc[0]][profLoc[1]].setProf(true);

    int[] taLoc = getLocation(rand);
    rooms[taLoc[0]][taLoc[1]].setTa(true);

    // Starting the paper on the professor's cell makes the loop below run at least once.
    int[] paperLoc = new int[] {profLoc[0], profLoc[1]};
    // Make sure paper is not in same room as prof or student
    while (sameRoom(paperLoc, profLoc) || (paperLoc[0] == 0 && paperLoc[1] == 0)) {
      paperLoc = getLocation(rand);
    }
    rooms[paperLoc[0]][paperLoc[1]].setPaper(true);

    _studentLoc = studentLoc.clone();
    _paperLoc = paperLoc.clone();
    _taLoc = taLoc.clone();
    _profLoc = profLoc.clone();
  }

  /**
   * Fills every cell with an empty Room before placeStuff runs, since placeStuff calls setters on
   * cells and would throw NullPointerException on a null one.
   */
  private static void initializeRooms(Room[][] rooms, int seed, Random rand) {
    // Set the room object value
    for (int i = 0; i < ROOM_NUM; i++){
      for (int j = 0; j < ROOM_NUM; j++){
        rooms[i][j] = new Room();
      }
    }
    placeStuff(rooms, rand);
  }

  /**
   * Loops until a whole input line is exactly n, s, e or w in either case; 'x' marks that no valid
   * answer has been read yet. Input such as "north" or " n" is rejected.
   */
  private static char getMove() {
    // Get move from user and return a cardinal direction
    String in = "";
    char out = 'x';
    do {
      System.out.print("(N, S, E, W) > ");
      in = _sc.nextLine();
      if (in.equalsIgnoreCase("n") || in.equalsIgnoreCase("s") ||
              in.equalsIgnoreCase("e") || in.equalsIgnoreCase("w")) {
        // charAt(0) needs a non-empty line, which the match above guarantees.
        out = Character.toLowerCase(in.charAt(0));
      } else {
        System.out.println("Please enter N, S, E, or W");
      }
    } while (out == 'x');
    return out;
  }

  /**
   * Ends the game only when the student shares the professor's room; the outcome then depends on
   * whether the paper was collected. Meeting the TA or the paper never ends it.
   */
  private static boolean checkForGameOver(Room[][] rooms) {
    boolean gameOver = false;
    if (sameRoom(_studentLoc, _profLoc)) {
      if (_student.getHasPaper()) {
        System.out.println("You turn in your assignment. YOU WIN!");
      } else {
        System.out.println("Prof Wumpus sees you, but you don't have your assignment. YOU LOSE!");
      }
      gameOver = true;
    }
    return gameOver;
  }

  /**
   * Lists the cells north, south, east and west of the student and prints a hint for each one that
   * holds the paper, TA or professor. Cells past the south or east edge can be listed, but they
   * never match an occupant location, so they print nothing.
   */
  private static void checkSurroundings(Room[][] rooms) {
    ArrayList<int[]> locList = new ArrayList<int[]>();
    if (_studentLoc[0] != 0) {
      locList.add(new int[] {_studentLoc[0]-1,_studentLoc[1]});
    }
    if (_studentLoc[0] != ROOM_NUM) {
      locList.add(new int[] {_studentLoc[0]+1,_studentLoc[1]});
    }
    if (_studentLoc[1] != ROOM_NUM) {
      locList.add(new int[] {_studentLoc[0],_studentLoc[1]+1});
    }
    if (_studentLoc[1] != 0) {
      locList.add(new int[] {_studentLoc[0],_studentLoc[1]-1});
    }
    for (int[] l : locList) {
      // The room flag check stops the ink hint once the paper is picked up, because _paperLoc
      // itself is never cleared.
      if (sameRoom(l, _paperLoc) && rooms[_paperLoc[0]][_paperLoc[1]].getPaper()) {
        System.out.println("You smell the ink of a printed-out assignment!");
      }
      if (sameRoom(l, _taLoc)) {
        System.out.println("You hear the shuffling of graded papers... the TA must be nearby!");
      }
      if (sameRoom(l, _profLoc)) {
        System.out.println("You hear someone pontificating on Computer Science... Professor Wumpus must be nearby!");
      }
    }
  }

  /**
   * Picking up clears the room flag and sets the student's flag, so the pickup message prints only
   * once.
   */
  private static void checkForPaper(Room[][] rooms) {
    if (rooms[_studentLoc[0]][_studentLoc[1]].getPaper()) {
      System.out.println("You found the assignment!");
      rooms[_studentLoc[0]][_studentLoc[1]].setPaper(false);
      _student.setHasPaper(true);
    }
  }

  /**
   * Draws random cells until one avoids the TA, professor and paper locations. The student's
   * current cell may be chosen, and the paper's cell is still avoided after pickup.
   */
  private static int[] selectRandomLoc(Room[][] rooms, Random rand) {
    int[] retArr = {_studentLoc[0], _studentLoc[1]};
    boolean searching = true;
    while (searching) {
      // Keep iterating until we hit a random room that doesn't have the prof/ta/paper in it
      retArr[0] = rand.nextInt(ROOM_NUM);
      retArr[1] = rand.nextInt(ROOM_NUM);
      if(sameRoom(retArr, _taLoc) || sameRoom(retArr, _profLoc) || sameRoom(retArr, _paperLoc)) {
        //iterate again
      } else {
        searching = false;
      }
    }
    return retArr;
  }

  /**
   * Moves the student to a cell from selectRandomLoc, which keeps them off the professor, so the
   * flight alone cannot end the game at the check that follows.
   */
  private static void caughtByTa(Room[][] rooms, Random rand) {
    System.out.println("You see the TA and flee in terror to a random room!");
    int[] randLoc = selectRandomLoc(rooms, rand);
    // move student to the new randLoc
    rooms[_studentLoc[0]][_studentLoc[1]].setStudent(false);
    _studentLoc[0] = randLoc[0];
    _studentLoc[1] = randLoc[1];
    rooms[_studentLoc[0]][_studentLoc[1]].setStudent(true);
  }

  /**
   * One shared Random drives placement, TA moves and flight destinations, so the same seed with
   * the same inputs replays the same game. Returns only after checkForGameOver reports true.
   */
  private static boolean playGame(int seed) {
    Random rand = new Random(seed);
    Room[][] rooms = new Room[ROOM_NUM][ROOM_NUM];
    initializeRooms(rooms, seed, rand);
    boolean gameOver = false;
    boolean firstRun = true;

    // The TA check comes after the student's move. A TA that walks into the student's room is
    // noticed only if the student is still there afterwards, for example after hitting a wall.
    do {
      // Only run TA if this isn't the first time through
      if (!firstRun) {
        moveTa(rooms, rand);
      } else {
        firstRun = false;
      }
      printMap(rooms);
      checkSurroundings(rooms);
      moveStudent(rooms, getMove());
      checkForPaper(rooms);
      if(sameRoom(_studentLoc, _taLoc)){
        caughtByTa(rooms, rand);
      }
      gameOver = checkForGameOver(rooms);
    } while (!gameOver);

    return gameOver;
  }

  /**
   * Accepts zero or one argument: with none a random seed is picked, one argument is parsed as the
   * seed, and more print the usage and exit with status 1. A non-numeric seed makes
   * Integer.parseInt throw NumberFormatException. The seed is printed so a game can be replayed.
   */
  public static void main(String[] args) {
    int seed;
    if (args.length > 1) {
      System.out.println("Usage: java -jar ProfWumpus <seed>");
      System.exit(1);
    } else {
      System.out.println("Welcome to Professor Wumpus");
      if (args.length == 0) {
        seed = new Random().nextInt();
      } else {
        seed = Integer.parseInt(args[0]);
      }
      System.out.println("Playing with seed " + seed);
      playGame(seed);
    }
  }
}
