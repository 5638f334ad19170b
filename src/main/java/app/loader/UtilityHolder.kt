/*
 * Declares a class with no members whose private constructor blocks outside creation.
 */
package app.loader

class UtilityHolder private constructor()
