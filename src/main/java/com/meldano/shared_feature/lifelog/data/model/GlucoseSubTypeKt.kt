/*
 * Maps a raw string to a GlucoseSubType by exact enum name and picks a chart painter for a
 * subtype; the JvmName annotation sets the JVM class name to GlucoseSubTypeKt.
 */
@file:JvmName("GlucoseSubTypeKt")

package com.meldano.shared_feature.lifelog.data.model

import androidx.compose.ui.graphics.vector.VectorPainter

/**
 * The match is exact and case-sensitive, so "NORMAL" gives NORMAL while "normal" or an empty
 * string gives UNKNOWN.
 */
fun String.getGlucoseSubType(): GlucoseSubType {
    return GlucoseSubType.entries.find { it.name == this } ?: GlucoseSubType.UNKNOWN
}

/**
 * Only NORMAL gets a painter; callers must handle null for CALIBRATION and UNKNOWN.
 */
fun GlucoseSubType.getPainter(lineChartPainters: LineChartPainters): VectorPainter? {
    return when (this) {
        GlucoseSubType.NORMAL -> lineChartPainters.glucoseVectorPainter
        GlucoseSubType.CALIBRATION,
        GlucoseSubType.UNKNOWN -> {
            null
        }
    }
}
