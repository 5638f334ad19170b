/*
 * Declares an empty class that no code outside it can instantiate.
 */
package app.loader

/**
 * Having no members or companion, the class never creates an instance itself.
 */
class PrivateConstructorHolder private constructor() {
}
