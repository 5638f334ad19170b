/*
 * Declares a class with no members whose private constructor prevents instances from being made
 * outside it.
 */
package app.loader

class TxCalibrationCollectorAccessor private constructor()
