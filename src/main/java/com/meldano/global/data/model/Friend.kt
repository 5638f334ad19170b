/*
 * Pairs a friend's UserInfo with an optional latest glucose reading and target range.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Friend(
    val id: Long,
    val friend: UserInfo,
    val recentGlucose: BloodGlucoseInfo? = null,
    // 혈당 목표 범위
    val diabetesPresetTarget: TargetValue?
)
