/*
 * Names the two Kakao identifier kinds; Moshi maps each constant by its name.
 */
package com.meldano.feature.friend.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class KakaoIdType {
    KAKAO_ID,
    KAKAO_UUID
}
