/*
 * Holds four required boolean account flags and an optional diagnosis type, read and written as
 * JSON through Moshi.
 */
package com.meldano.feature.setting.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountConnectedInfoDto(
    val under14: Boolean,
    val isAuthenticated: Boolean,
    val hasConnectedHospital: Boolean,
    val hasConnectedGroup: Boolean,
    val diabetesType: DiagnosisTypeDto?
)
