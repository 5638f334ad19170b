package com.meldano.feature.smartbgm.data.model

import kotlinx.serialization.Serializable

/**
 * 혈당 측정 기록을 나타내는 데이터 클래스
 *
 * @property sequence 측정 시퀀스
 * @property measuredAt 측정 시점
 * @property glucoseValue 혈당 값
 */
@Serializable
data class BgmReading(
    val sequence: Int,
    val measuredAt: Long,
    val glucoseValue: Float,
)
