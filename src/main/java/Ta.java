/**
 * Empty class; the TA is tracked only through location arrays and Room flags.
 */
public class Ta {

}
