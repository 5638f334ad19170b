/*
 * Converts glucose between mmol/L and mg/dL by the 18.016 factor, rounding to one decimal; 5.5
 * mmol/L gives 99.1 mg/dL.
 */
package com.meldano.global.domain.usecase

import kotlin.math.roundToInt

class ConvertGlucoseUnitUseCase {
    private val glucoseConv = 18.016

    fun mmollTomgdl(mmol: Double): Double {
        return (10 * glucoseConv * mmol).roundToInt() / 10.0
    }

    fun mgdlToMmoll(mgdl: Double): Double {
        return (10 * mgdl / glucoseConv).roundToInt() / 10.0
    }

}
