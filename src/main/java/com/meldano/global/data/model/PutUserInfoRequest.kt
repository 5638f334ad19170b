/*
 * Request body of user profile data for Moshi; birthYear travels under the JSON key birthyear, and
 * only mdlTkn may be null.
 */
package com.meldano.global.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PutUserInfoRequest(
        // 생년월일
        val birthday: String,
        // 생년
        @Json(name = "birthyear")
        val birthYear: String,
        // 성별
        val gender: String,
        // 키
        val height: Float,
        // 몸무게
        val weight: Float,
        val mdlTkn: String?
)
