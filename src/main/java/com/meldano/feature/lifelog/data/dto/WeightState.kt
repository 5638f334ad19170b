package com.meldano.feature.lifelog.data.dto

/**
 * Moshi maps these by constant name, so the JSON strings must match exactly.
 */
enum class WeightState {
    UNDER, // 부족
    NORMAL, // 정상
    OVER, // 초과
}
