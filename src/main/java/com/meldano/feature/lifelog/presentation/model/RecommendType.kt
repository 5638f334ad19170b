/*
 * Defines the visual style of each recommendation level: icon, main color, badge colors and
 * nudging text. getType turns a type string from the response into one of these entries.
 */
package com.meldano.feature.lifelog.presentation.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.DesignSystemColor

enum class RecommendType(
    @DrawableRes val icon: Int?,
    val color: Color,
    val badgeBackgroundColor: Color,
    val badgeStrokeColor: Color = color,
    @StringRes val nudgingText: Int?
) {
    /**
     * This is the fallback entry. It has no icon and no nudging text, so callers must handle both
     * nulls. Its color is also reused for the peer glucose chart.
     */
    NOT_ANALYZABLE(
        icon = null,
        color = DesignSystemColor.onSurface40.color(),
        badgeBackgroundColor = DesignSystemColor.secondarySurface50.color(),
        badgeStrokeColor = DesignSystemColor.onSurface60.color(),
        nudgingText = null
    ),
    /**
     * RECOMMEND and MODERATE draw their badge backgrounds at 70% alpha.
     */
    RECOMMEND(
        icon = R.drawable.img_24_choonsik_good,
        color = DesignSystemColor.graphSafety10.color(),
        badgeBackgroundColor = DesignSystemColor.graphSafety90.color().copy(alpha = 0.7f),
        nudgingText = R.string.blood_glucose_good
    ),
    MODERATE(
        icon = R.drawable.img_24_choonsik_normal,
        color = DesignSystemColor.graphHigh.color(),
        badgeBackgroundColor = DesignSystemColor.graphHigh80.color().copy(0.7f),
        nudgingText = R.string.blood_glucose_neutral
    ),
    CAUTION(
        icon = R.drawable.img_24_choonsik_bad,
        color = DesignSystemColor.graphLow.color(),
        badgeBackgroundColor = Color(0xB33B0513),
        nudgingText = R.string.blood_glucose_bad
    );

    companion object {
        /**
         * Matches enum constant names exactly and case-sensitively, and never returns null. For
         * example, "CAUTION" gives CAUTION, while "caution", an empty string or null give
         * NOT_ANALYZABLE.
         */
        fun getType(type: String?): RecommendType {
            return entries.firstOrNull { it.name == type } ?: NOT_ANALYZABLE
        }
    }
}
