/*
 * Bundles a warning's drawable resource id, its headline and detail text, and a Compose background
 * color.
 */
package com.meldano.feature.cgm.presentation.model

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

data class WarningInfo(
    @DrawableRes val warningDrawableRes: Int,
    val warning: String,
    val warningDetail: String,
    val backgroundColor: Color,
)
