/*
 * Glucose reading subtypes; UNKNOWN is the fallback for names that match none.
 */
package com.meldano.shared_feature.lifelog.data.model

/**
 * 혈당 타입
 *
 */
enum class GlucoseSubType {
    CALIBRATION,
    NORMAL,
    UNKNOWN,
}
