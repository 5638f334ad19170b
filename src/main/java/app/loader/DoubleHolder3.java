/*
 * Holds one mutable static double, starting at 0 and shared through the class.
 */
package app.loader;

public class DoubleHolder3 {
    public static double value = 0;
}
