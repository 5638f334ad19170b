/*
 * Immutable banner data whose defaults give a transparent background, an empty image URL, and no
 * link, accessibility text or logging.
 */
package com.meldano.global.domain.model

import androidx.compose.ui.graphics.Color
import com.meldano.global.data.model.Logging

data class BannerUiModel(
    val id: Long = 0,
    val backgroundColor: Color = Color.Transparent,
    val accessibilityText: String? = null,
    val deepLink: String? = null,
    val imageUrl: String = "",
    val logging: Logging? = null
)
