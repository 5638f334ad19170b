package app.loader;

/**
 * Unsynchronized process-wide statics; defaults are 0.0 and the empty string.
 */
public class SharedState {
    public static double value = 0.0d;
    public static String label = "";
}
