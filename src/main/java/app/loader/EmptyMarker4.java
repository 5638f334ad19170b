/*
 * Declares a class with no members, carrying no state or behavior.
 */
package app.loader;

public class EmptyMarker4 {
    // Empty
}
