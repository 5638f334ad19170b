/*
 * Holds one mutable static int, starting at 0 and shared through the class.
 */
package app.loader;

public class Flags {
    public static int flags = 0;
}
