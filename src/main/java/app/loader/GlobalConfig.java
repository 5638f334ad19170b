/*
 * Holds three mutable static settings, a count, a scale and a label, all starting at zero or
 * empty.
 */
package app.loader;

public class GlobalConfig {
    public static int count = 0;
    public static double scale = 0;
    public static String label = "";
}
