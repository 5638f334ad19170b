package com.meldano.global.data.model

import com.meldano.foundation.retrofit2.adapter.StyledString
import com.squareup.moshi.JsonClass

/**
 * 표시용 텍스트.
 * 한 줄은 styled segment 배열.
 */
@JsonClass(generateAdapter = true)
data class DisplayStyledText(
    val line1: List<StyledString>? = null,
    val line2: List<StyledString>? = null,
    val line3: List<StyledString>? = null,
    val detailPointer: StyledString? = null,
)
