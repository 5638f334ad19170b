package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

/**
 * There are no defaults, so foodId, reasonType and memo must all be present and non-null.
 */
@JsonClass(generateAdapter = true)
data class FoodModifyRequest(
    val foodId : Long,         // 음식 아이디
    val reasonType : String,   // 음식 수정 사유 타입
    val memo : String          // 메모
)
