/*
 * Describes a user record read from JSON with Moshi, mapping the keys "birthyear" and "isCGM" onto
 * the renamed properties.
 */
package com.meldano.global.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi builds this class's JSON adapter at compile time; if a non-null property such as id,
 * email, nickname, reveal or under14 is absent or null in the input, parsing fails.
 */
@JsonClass(generateAdapter = true)
data class UserDto(
    val id: Int,
    val state: String,
    val birthday: String?,
    @Json(name = "birthyear") val birthYear: String?,
    val email: String,
    val gender: String?,
    val height: Float?,
    @Json(name = "isCGM") val isCgm: Boolean?,
    val name: String?,
    val nickname: String,
    val profileImage: String,
    val principalName: String?,
    val status: String?,
    val weight: Float?,
    val createdAt: String?,
    val reveal: Reveal,
    val under14: Boolean,
    val needsOnboarding: Boolean,
    val diagnosisOnboarding: Boolean,
    val diagnosis: UserDiagnosisType?,
    val timeZoneId: String?
)
