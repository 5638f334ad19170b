package com.meldano.global.data.cgm.model

import kotlinx.serialization.Serializable

/**
 * 테스트 혈당 값
 * value : 혈당 수치
 * measuredMillis : 측정 시간
 */
@Serializable
data class TestGlucoseValue(
    val value: Float,
    val measuredMillis: Long
)
