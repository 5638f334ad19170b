/*
 * Type whose only constructor is private, so nothing outside can instantiate it.
 */
package app.loader

class PrivateConstructorMarker private constructor()
