/*
 * Holds a single static int, starting at zero and shared by all code in the process.
 */
package app.loader;

public class Counter {
    public static int count = 0;
}
