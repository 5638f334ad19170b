/*
 * Converts between mg/dL and mmol by the factor 18.02, rounding half up to two mmol decimals or
 * whole mg/dL.
 */
package com.fendaria.cgmfoundation.unitofmeasure

import java.math.RoundingMode

private const val MGDL_PER_MMOL = 18.02

/**
 * Example: 99 gives 5.4938, rounded to 5.49.
 */
fun Double.convertMgdlToMmol(): Double =
    ((this / MGDL_PER_MMOL).toBigDecimal().setScale(2, RoundingMode.HALF_UP).toDouble())

fun UInt.convertMgdlToMmol(): Double = toDouble().convertMgdlToMmol()

fun Double.convertMmolToMgdl(): UInt {
    if (this < 0) {
        throw IllegalArgumentException("")
    }
    return (this * MGDL_PER_MMOL).toBigDecimal().setScale(0, RoundingMode.HALF_UP).toInt().toUInt()
}
