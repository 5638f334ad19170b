/*
 * Rounds floats to ints using banker's rounding, so 2.5 becomes 2 and 3.5 becomes 4.
 */
@file:JvmName("VCExtentionsKt")

package com.meldano.foundation.chart.old.data

import java.math.RoundingMode
import java.text.DecimalFormat

private val roundHalfEvenFormat = DecimalFormat("#").apply {
    roundingMode = RoundingMode.HALF_EVEN
}
fun Float.toRoundedInt(): Int = roundHalfEvenFormat.format(this).toInt()
