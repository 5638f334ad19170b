/*
 * Turns graph layout flags and data type names into lowercase analytics strings; each mapping has
 * a fallback branch.
 */
package com.meldano.shared_feature.lifelog.data.model

internal fun getAnalyticsGraphLayout(isPortrait: Boolean, isExpanded: Boolean) = when {
    // Landscape wins whatever isExpanded is.
    isPortrait.not() -> "landscape"
    isExpanded -> "expanded"
    else -> "shrunken" // isPortrait && isExpanded.not()
}

internal fun getAnalyticsPghdType(dataType: String?) = when (dataType) {
    "WORKOUT" -> "workout"
    "MEDICATION" -> "medi"
    "WEIGHT" -> "weight"
    "INSULIN" -> "insulin"
    "AFTER_MEAL_WALK" -> "workout"
    "MEAL" -> "meal"
    "MEMO" -> "memo"
    "SLEEP" -> "sleep"
    "GLUCOSE" -> "glucose"
    "PGHD_FEED_PROMPT" -> "risenoti"
    // A null type is labelled as CGM glucose, kept apart from unrecognised names.
    null -> "cgm_glucose"
    else -> "unknown"
}
