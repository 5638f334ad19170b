/*
 * Declares a public class with no fields, methods or behaviour.
 */
package app.loader;

public class EmptyHolder {
}
