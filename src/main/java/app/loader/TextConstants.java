/*
 * Holds one mutable static string, starting empty, shared across the process.
 */
package app.loader;

public class TextConstants {
    public static String text = "";
}
