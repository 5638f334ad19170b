/*
 * Holds the text and text colour that a Badge draws.
 */
package com.meldano.shared_feature.lifelog.ui.common

import androidx.compose.ui.graphics.Color

data class BadgeData(
    val text: String,
    val textColor: Color,
)
