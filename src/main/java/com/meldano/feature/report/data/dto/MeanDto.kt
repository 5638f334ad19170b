package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonClass

/**
 * 혈당 평균 데이터 DTO
 *
 * @property currentEndAt 현재 리포트 종료 날짜
 * @property nextEndAt 다음 리포트 종료 날짜 (nullable)
 * @property prevEndAt 이전 리포트 종료 날짜 (nullable)
 * @property date 리포트 기준 날짜
 * @property standard 혈당 기준값
 * @property deviceMax 기기 최대 측정값
 * @property deviceMin 기기 최소 측정값
 * @property diabetesTypeMax 당뇨 유형별 최대 기준값
 * @property diabetesTypeMin 당뇨 유형별 최소 기준값
 * @property detailDescriptions 혈당 요약
 * @property mean 날짜별 혈당 평균 데이터 리스트
 * @see [com.meldano.feature.report.data.dto.Mean]
 * @see [Message]
 */
@JsonClass(generateAdapter = true)
data class MeanDto(
    val currentEndAt: String,
    val nextEndAt: String?,
    val prevEndAt: String?,
    val date: String,
    val standard: Float,
    val deviceMax: Float,
    val deviceMin: Float,
    val diabetesTypeMax: Float,
    val diabetesTypeMin: Float,
    val detailDescriptions: List<Message>,
    val mean: List<Mean>,
)
