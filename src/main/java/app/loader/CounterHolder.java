/*
 * Holds one mutable static int, starting at zero, that any code in the process can read or change.
 */
package app.loader;

public class CounterHolder {
    public static int counter = 0;
}
