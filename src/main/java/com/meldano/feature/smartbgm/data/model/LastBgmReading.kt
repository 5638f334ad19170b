package com.meldano.feature.smartbgm.data.model

/**
 * 가장 최근 스마트 BGM 데이터
 *
 * @property sequence 시퀀스 번호
 * @property measuredAt 측정 일시
 * @property glucoseValue 혈당 값
 * @property serialNumber 기기 고유 번호
 * @property modelName 기기 모델명
 */
data class LastBgmReading(
    val sequence: Int,
    val measuredAt: Long,
    val glucoseValue: Float,
    val serialNumber: String,
    val modelName: String,
)
