/*
 * Categories of chart points, from glucose readings to notes and prompts.
 */
package com.meldano.foundation.chart.old.data

enum class VCDataType {
    CGM_GLUCOSE,
    BGM,
    MEAL,
    WORKOUT,
    AFTER_MEAL_WALK,
    MEMO,
    INSULIN,
    MEDICATION,
    SLEEP,
    WEIGHT,
    PROMPT,
    UNKNOWN,
}
