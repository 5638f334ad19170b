/*
 * Builds quantity picker labels: whole-number steps for g, ml and mg, and tenth steps otherwise.
 */
package com.meldano.feature.lifelog.presentation.model

import android.icu.text.DecimalFormat
import java.math.RoundingMode

private const val MAX_DECIMAL_INTERVAL_QUANTITY = 100
private const val MAX_ONE_INTERVAL_QUANTITY = 1000
/**
 * 1001 labels from 0 to 100 in 0.1 steps.
 */
val decimalIntervalPoints =
    (0..MAX_DECIMAL_INTERVAL_QUANTITY * 10).map { (it * 0.1f).formatDecimalQuantity() }
private val oneIntervalUnits = listOf("g", "ml", "mg")

fun Float.formatDecimalQuantity(): String {
    val decimalFormat = DecimalFormat("#.#").apply { roundingMode = RoundingMode.HALF_UP.ordinal }
    // Whole values print without a decimal point; others round half up to one decimal, hiding
    // float error from it * 0.1f.
    val formattedValue =
        if (this % 1.0f == 0.0f) this.toInt().toString() else decimalFormat.format(this)
    return formattedValue
}

/**
 * defaultQuantity must parse as an Int or toInt throws; for example, "2" gives 0..200 for g, or 0
 * to 200 by 0.1 for other units.
 */
fun getUnitPickerPoints(unit: String, defaultQuantity: String?) = if (oneIntervalUnits.contains(unit))
    (0..(defaultQuantity?.toInt()?.times(MAX_DECIMAL_INTERVAL_QUANTITY) ?: MAX_ONE_INTERVAL_QUANTITY)).map { it.toString() }
else
    decimalIntervalPoints.takeIf { defaultQuantity == null } ?: (0..(defaultQuantity?.toInt()?.times(
        MAX_DECIMAL_INTERVAL_QUANTITY * 10
    ) ?: MAX_ONE_INTERVAL_QUANTITY)).map { (it * 0.1f).formatDecimalQuantity() }
