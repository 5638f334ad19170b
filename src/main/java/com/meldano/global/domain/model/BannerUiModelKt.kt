/*
 * Maps a banner DTO to its UI model, copying every field as-is except the color string, which
 * colorStringToColor parses.
 */
package com.meldano.global.domain.model

import com.meldano.common_ui.util.colorStringToColor
import com.meldano.global.data.model.BannerDto

fun BannerDto.toBannerUiModel(): BannerUiModel =
    BannerUiModel(
        id = id,
        backgroundColor = backgroundColor.colorStringToColor(),
        accessibilityText = accessibilityText,
        deepLink = deepLink,
        imageUrl = imageUrl,
        logging = logging
    )
