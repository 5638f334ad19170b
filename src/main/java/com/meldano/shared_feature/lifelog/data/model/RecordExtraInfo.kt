/*
 * Three constants whose declaration order fixes their ordinal values.
 */
package com.meldano.shared_feature.lifelog.data.model

enum class RecordExtraInfo {
    DEVICE_NON_CLAMPED_VALUE,
    GLUCOSE_SUBTYPE,
    WORKOUT_SUBTYPE
}
