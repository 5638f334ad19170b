/*
 * Declares an empty class with no fields or methods.
 */
package app.loader;

public class UnusedPlaceholderB {
}
