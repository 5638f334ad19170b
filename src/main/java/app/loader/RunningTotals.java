/*
 * Holds one running total shared across the process, starting at zero.
 */
package app.loader;

public class RunningTotals {
    public static double total = 0.0;
}
