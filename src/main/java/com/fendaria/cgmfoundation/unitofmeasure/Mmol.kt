/*
 * Keeps a reading in mmol with a derived whole mg/dL value; arithmetic, equality and hashing use
 * that integer, and results convert back to two-decimal mmol.
 */
package com.fendaria.cgmfoundation.unitofmeasure

import com.google.gson.annotations.SerializedName
import java.math.RoundingMode

data class Mmol(@SerializedName(value = "value") val value: Double) {
    /**
     * Example: 5.5 gives 99.11, rounded to 99; a negative value throws here.
     */
    val valueInMgdl: UInt = value.convertMmolToMgdl()

 private constructor(valueInMgdl: UInt): this(valueInMgdl.convertMgdlToMmol())

    /**
     * Arithmetic operations
     */
    operator fun plus(increment: Mmol): Mmol = Mmol(valueInMgdl + increment.valueInMgdl)
    /**
     * UInt subtraction wraps, so 50 minus 99 reads as -49 after toInt and becomes 0.
     */
    operator fun minus(decrement: Mmol): Mmol {
        // A difference that is negative as a signed int is clamped to zero
        val resultInMgdl = (valueInMgdl - decrement.valueInMgdl).toInt().let { if (it >= 0) it else 0 }.toUInt()
        return Mmol(resultInMgdl)
    }
    operator fun times(compare: Mmol): Mmol = Mmol(valueInMgdl * compare.valueInMgdl)
    operator fun div(compare: Mmol): Mmol = Mmol((valueInMgdl.toDouble() / compare.valueInMgdl.toDouble()).toBigDecimal().setScale(0, RoundingMode.HALF_UP).toInt().toUInt())

    /**
     * Equality tests
     */
     override fun equals(other: Any?) = (other as? Mmol)?.valueInMgdl == valueInMgdl

     /**
      * Matches equals, so 5.50 and 5.51 mmol both map to 99 mg/dL and are equal.
      */
     override fun hashCode() = valueInMgdl.hashCode()

    /**
     * Conversions
     */
    fun toMgdl() = Mgdl(valueInMgdl)

    /**
     * Miscellaneous
     */
     override fun toString() = super.toString()
}
