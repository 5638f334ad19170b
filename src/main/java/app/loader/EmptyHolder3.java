/*
 * Declares a class with no members, carrying no state or behavior.
 */
package app.loader;

public class EmptyHolder3 {
    // Empty
}
