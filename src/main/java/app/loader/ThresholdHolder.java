package app.loader;

/**
 * Single unsynchronized process-wide static, starting at 0.0.
 */
public class ThresholdHolder {
    public static double threshold = 0.0d;
}
