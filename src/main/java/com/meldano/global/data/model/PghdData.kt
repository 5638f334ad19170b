package com.meldano.global.data.model

import com.meldano.foundation.notification.dto.GlucoseValue
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Moshi rejects JSON that lacks recordId, type, recordAt, values or tempStatus. A missing title,
 * badge or imageUrl becomes empty, but an explicit null stays null.
 */
@JsonClass(generateAdapter = true)
data class PghdData(
    // record id
    val recordId: Long,

    // record type
    val type: String,

    val subType: String?,

    // 혈당 정보
    val glucoseValue: GlucoseValue? = null,

    // 기록 제목
    val title: String? = "",

    val badge: String? = "",

    // 기록 시간
    val recordAt: Date,

    // 썸네일 이미지 URL
    val imageUrl: String? = "",

    // 기록지표수치
    val values: List<PghdDataValue>,

    // 표시용 스타일 텍스트
    val displayStyledText: DisplayStyledText? = null,

    // 온도 상태
    val tempStatus: String
)
