/*
 * A final class whose only constructor is private, so it cannot be instantiated or subclassed.
 */
package app.loader;

public final class Utility {

    private Utility(){}
}
