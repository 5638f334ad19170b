/*
 * Empty class with no fields, methods or behavior of its own.
 */
package app.loader;

public class TxMarker {}
