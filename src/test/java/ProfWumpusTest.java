/*
 * Runs the game end to end: play starts it in a child JVM, writes every move to its standard input
 * at once and collects all of its output and its exit code in a Run. Run.turn cuts that output at
 * each prompt, so each test can check what the game printed in answer to one move. The map helper
 * builds the board text a test expects. Each test then checks the slices against fixed messages,
 * for seeds whose layout is known.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

/**
 * Plays the game as its users do: a separate JVM running ProfWumpus with a seed, moves on its
 * standard input. A fixed seed fixes the layout and the TA's moves. When the moves run out before
 * the game ends, the Scanner's exception ends the run.
 */
class ProfWumpusTest {
  private static final String PROMPT = "(N, S, E, W) > ";
  private static final String WALL = "There's a wall there, buddy!";
  private static final String SMELL = "You smell the ink of a printed-out assignment!";
  private static final String TA_NEAR = "You hear the shuffling of graded papers... the TA must be nearby!";
  private static final String PROF_NEAR =
      "You hear someone pontificating on Computer Science... Professor Wumpus must be nearby!";
  private static final String FOUND = "You found the assignment!";
  private static final String FLEE = "You see the TA and flee in terror to a random room!";
  private static final String WIN = "You turn in your assignment. YOU WIN!\n";
  private static final String LOSE =
      "Prof Wumpus sees you, but you don't have your assignment. YOU LOSE!\n";

  private record Run(String out, int exitCode) {
    /** What the game printed before the first prompt, then after each move. */
    String turn(int i) {
      // The prompt is quoted because its parentheses would otherwise be read as regex syntax.
      // Index 0 is the text before the first prompt, and index i is the reply to the i-th move.
      // Trailing empty strings are dropped, so asking for a turn past the last output throws
      // ArrayIndexOutOfBoundsException.
      return out.split(Pattern.quote(PROMPT))[i];
    }
  }

  private static Run play(String moves, String... args) throws Exception {
    // This uses the test JVM's own java binary and class path, so the child finds the ProfWumpus
    // class that was built alongside the tests.
    List<String> command = new ArrayList<>(List.of(
        Path.of(System.getProperty("java.home"), "bin", "java").toString(),
        "-cp", System.getProperty("java.class.path"), "ProfWumpus"));
    command.addAll(List.of(args));
    // Standard error is discarded, so the Scanner's exception at the end of input never reaches
    // the text being compared.
    Process game = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
    // Closing the stream sends end of input. Without that, the game would keep waiting for a move,
    // and readAllBytes below would never return.
    try (OutputStream in = game.getOutputStream()) {
      in.write(moves.getBytes(StandardCharsets.UTF_8));
    }
    // All output is read before waitFor, so the child cannot stall on a full output pipe while the
    // test waits for it to exit.
    String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertTrue(game.waitFor(30, TimeUnit.SECONDS), "the game did not end");
    return new Run(out, game.exitValue());
  }

  /** The map as printed with the student at row, col. */
  private static String map(int row, int col) {
    // The board is five rows of five four-character cells. For example, map(0, 1) gives a first
    // row of "[  ][ S][  ][  ][  ]" and four rows of "[  ]" cells.
    StringBuilder map = new StringBuilder();
    for (int i = 0; i < 5; i++) {
      for (int j = 0; j < 5; j++) {
        map.append(i == row && j == col ? "[ S]" : "[  ]");
      }
      map.append('\n');
    }
    return map.toString();
  }

  @Test
  void startsWithSeedOrRandomSeedAndRejectsTwoArguments() throws Exception {
    assertTrue(play("", "5").out().startsWith(
        "Welcome to Professor Wumpus\nPlaying with seed 5\n" + map(0, 0)));
    // A random seed may be negative, and lookingAt anchors the pattern only at the start of the
    // output.
    assertTrue(Pattern.compile("Welcome to Professor Wumpus\nPlaying with seed -?\\d+\n")
        .matcher(play("").out()).lookingAt());
    Run usage = play("", "5", "6");
    // With two arguments, the exact equality shows that the usage line is the only output.
    assertEquals("Usage: java -jar ProfWumpus <seed>\n", usage.out());
    assertEquals(1, usage.exitCode());
  }

  @Test
  void movesInEitherCaseStopsAtWallsAndAsksAgainOnOtherInput() throws Exception {
    // The first two moves, n and w, hit walls at (0, 0). The blank line and x are rejected, the
    // uppercase E moves east, and s moves south.
    Run run = play("n\nw\n\nx\nE\ns\n", "5");
    for (int turn = 1; turn <= 2; turn++) {
      assertTrue(run.turn(turn).contains(WALL));
      assertTrue(run.turn(turn).contains(map(0, 0)));
    }
    // Exact equality proves that a rejected entry prints no map.
    assertEquals("Please enter N, S, E, or W\n", run.turn(3));
    assertEquals("Please enter N, S, E, or W\n", run.turn(4));
    assertTrue(run.turn(5).contains(map(0, 1)));
    assertTrue(run.turn(6).contains(map(1, 1)));
    // Seed 3: the student flees to (4, 4), then tries the south and east walls.
    Run corner = play("e\ns\ne\n", "3");
    for (int turn = 2; turn <= 3; turn++) {
      assertTrue(corner.turn(turn).startsWith(WALL));
      assertTrue(corner.turn(turn).contains(map(4, 4)));
    }
  }

  @Test
  void hintsTellWhatWaitsNextDoor() throws Exception {
    // Seed 5: assignment at (1, 0), professor at (2, 2), TA at (4, 4).
    Run run = play("e\ns\ne\n", "5");
    assertTrue(run.turn(0).contains(SMELL));
    assertFalse(run.turn(0).contains(TA_NEAR) || run.turn(0).contains(PROF_NEAR));
    assertFalse(run.turn(1).contains(SMELL) || run.turn(1).contains(PROF_NEAR));
    // The moves e, s, e lead (0, 0) → (0, 1) → (1, 1) → (1, 2), which is next to the professor.
    assertTrue(run.turn(3).contains(PROF_NEAR));
    // Seed 3: the TA starts at (0, 1).
    assertTrue(play("", "3").turn(0).contains(TA_NEAR));
  }

  @Test
  void taStepsFromTheSecondTurnAndThudsAtWalls() throws Exception {
    // Seed 3: the TA starts next door and, on the second turn, steps into the student's room.
    Run run = play("n\nn\n", "3");
    assertTrue(run.turn(0).contains(TA_NEAR));
    assertFalse(run.turn(0).contains("thud"));
    assertTrue(run.turn(1).contains(map(0, 0)));
    assertFalse(run.turn(1).contains(TA_NEAR));
    // This fixes the order of messages in one turn: the wall, then the flee, then the TA's thud.
    assertTrue(run.turn(2).contains(WALL + "\n" + FLEE + "\n"
        + "You hear a thud, as if the TA hit into a Western wall...\n"));
  }

  @Test
  void assignmentIsFoundOnceAndItsSmellStops() throws Exception {
    // The s move steps onto the assignment at (1, 0), n goes back to (0, 0), and the second s
    // returns to (1, 0) with the assignment already held.
    Run run = play("s\nn\ns\n", "5");
    assertTrue(run.turn(1).startsWith(FOUND));
    assertFalse(run.turn(2).contains(SMELL));
    assertTrue(run.turn(3).contains(map(1, 0)));
    assertFalse(run.turn(3).contains(FOUND));
  }

  @Test
  void meetingTheTaFleesToAnotherRoom() throws Exception {
    Run run = play("e\n", "3");
    assertTrue(run.turn(1).startsWith(FLEE));
    assertTrue(run.turn(1).contains(map(4, 4)));
  }

  @Test
  void reachingTheProfessorWinsWithTheAssignmentAndLosesWithout() throws Exception {
    // Here the path is (1, 0), where the assignment lies, then (2, 0), (2, 1), (2, 2). The losing
    // path reaches (2, 2) through (1, 2) without the assignment.
    Run win = play("s\ns\ne\ne\n", "5");
    // Nothing follows the final message, and the game exits with 0 whether it was won or lost.
    assertTrue(win.out().endsWith(PROMPT + WIN));
    assertEquals(0, win.exitCode());
    Run lose = play("e\ns\ne\ns\n", "5");
    assertTrue(lose.out().endsWith(PROMPT + LOSE));
    assertEquals(0, lose.exitCode());
  }

  @Test
  void assignmentFoundInTheTasRoomIsKeptAfterFleeing() throws Exception {
    // Seed 7: the assignment and the TA meet the student together at (0, 4).
    Run run = play("e\ne\ne\ne\ne\ne\ne\ne\nn\nn\nn\n", "7");
    // The find is reported before the flee, and the win at the end shows the assignment was kept.
    assertTrue(run.turn(4).startsWith(FOUND + "\n" + FLEE + "\n"));
    assertTrue(run.out().endsWith(WIN));
  }

  @Test
  void sameSeedAndMovesReplayTheSameGame() throws Exception {
    String moves = "n\nn\ns\nw\ne\n";
    // Two separate processes given the same seed and moves must print the same text.
    assertEquals(play(moves, "3").out(), play(moves, "3").out());
  }
}
