package app.loader;

/**
 * Holds a public static, non-final double initialised to 0.0 that any code may reassign.
 */
public class ZeroConstant {

    public static double ZERO = 0.0;
}
