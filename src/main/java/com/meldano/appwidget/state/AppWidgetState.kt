/*
 * Holds the widget's persisted snapshot (sign-in flag, step-counter data, sync time, target
 * range), serialized to JSON.
 */
package com.meldano.appwidget.state

import com.meldano.global.data.alarm.model.GlucoseStepCounterData
import com.meldano.global.data.model.GlucoseTargetRange
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so AppWidgetState() is the empty state used on first read.
 */
@Serializable
data class AppWidgetState(
    val isSignedIn: Boolean = false,
    val glucoseStepCounterData: GlucoseStepCounterData? = GlucoseStepCounterData(),
    val syncTime: String? = null,
    val glucoseTargetRange: GlucoseTargetRange = GlucoseTargetRange.default
)
