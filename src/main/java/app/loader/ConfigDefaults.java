/*
 * Static initializer zeroes a shared counter and this class's ratio, and empties a shared label.
 */
package app.loader;

public class ConfigDefaults {
    public static int count;
    public static float ratio;
    public static String label;

    static {
        SharedCounter.value = 0;
        ratio = 0.0F;
        SharedLabel.value = "";
    }
}
