/*
 * Every field is non-null, and its adapter requires all three keys.
 */
package com.meldano.feature.setting.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectedGroupDto(
    val groupName: String,
    val registeredAt: String,
    val staffId: Long
)
