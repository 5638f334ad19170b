/*
 * Holds one static int, zero at first, that updateCounter sets when a larger value arrives.
 */
package app.loader;

public class SharedCounter {
    public static int value = 0;
}
