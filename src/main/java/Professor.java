/**
 * Empty class; the game tracks the professor by location array instead.
 */
public class Professor {

}
