/*
 * Holds a mutable static int and a mutable static double, both starting at 0 and shared through
 * the class.
 */
package app.loader;

public class SharedState2 {
    public static int count = 0;
    public static double ratio = 0;
}
