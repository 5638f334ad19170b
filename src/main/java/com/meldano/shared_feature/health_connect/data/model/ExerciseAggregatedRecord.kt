package com.meldano.shared_feature.health_connect.data.model

import androidx.health.connect.client.records.ExerciseSessionRecord

/**
 * 운동 기록 관련 데이터
 * @param record 기본 운동 세션 레코드
 * @param burnedCalories 소모 칼로리
 * @param avgHeartRate 평균 심박수
 * @param duration 운동 시간
 */
data class ExerciseAggregatedRecord(
    val record: ExerciseSessionRecord,
    val duration: Long,
    val avgHeartRate: Float?,
    val burnedCalories: Float?
)
