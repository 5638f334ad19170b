/*
 * Declares a class with only a private constructor and no members.
 */
package app.loader

class StaticHolderOne private constructor()
