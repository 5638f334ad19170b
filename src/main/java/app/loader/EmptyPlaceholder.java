/*
 * Declares an empty public class that holds no state or behaviour.
 */
package app.loader;

public class EmptyPlaceholder {
}
