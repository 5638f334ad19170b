/*
 * Holds one pop-up's fields read from JSON; only accessibilityText and deepLink may be null.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PopUpDto(
    val id: Long,
    val imageUrl: String,
    val accessibilityText: String?,
    val backgroundColor: String,
    val showOnOffSwitch: Boolean,
    val closeButtonColor: String,
    val deepLink: String?
)
