package com.meldano.global.data.model

import com.squareup.moshi.JsonClass

/**
 * An absent key gets the default shown ("", 0f or false), but an explicit JSON null is kept as
 * null.
 */
@JsonClass(generateAdapter = true) data class PghdDataValue(
    val type: String? = "",                 // ex) glucose/status
    val label: String? = "",                // ex) 평균 혈당
    val value: String? = "",                // ex) 118
    val unit: String? = "",                 // ex) mg/dL
    val displayValue: String? = "",         // ex) "124 mg/dl"
    val numberValue: Float? = 0f,           // ex) 124.0
    val isWarning: Boolean? = false,        // ex) true or false
)
