/*
 * One public, mutable static int, initially zero.
 */
package app.loader;

public class Offsets {
    public static int offset = 0;
}
