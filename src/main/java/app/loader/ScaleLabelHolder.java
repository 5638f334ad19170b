/*
 * Holds a mutable static double and string pair, starting at 0.0 and the empty string, shared
 * across the process.
 */
package app.loader;

public class ScaleLabelHolder {

    public static double scaleValue = 0.0;
    public static String scaleLabel = "";
}
