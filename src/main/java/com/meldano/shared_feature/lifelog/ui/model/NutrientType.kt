/*
 * Lists the known nutrients with their title string, bar color and fallback gauge base, and
 * resolves a color from a type string.
 */
package com.meldano.shared_feature.lifelog.ui.model

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.DesignSystemColor
import com.meldano.common_ui.util.parseColor

internal enum class NutrientType(
    @StringRes val titleRes: Int,
    val color: Color,
    val defaultBase: Float
) {
    CARBOHYDRATE(R.string.nutrition_carbohydrate, "#FF6AAF70".parseColor(), 75f),
    PROTEIN(R.string.nutrition_protein, "#FFE1E47D".parseColor(), 65f),
    FAT(R.string.nutrition_fat, "#FFA5D0B4".parseColor(), 65f);

    companion object {
        /**
         * Matches case-insensitively by uppercasing the input. A null or unknown type falls back
         * to onSurface0.
         */
        fun toColor(type: String?): Color {
            return entries.find { it.name == type?.uppercase() }?.color ?: DesignSystemColor.onSurface0.color()
        }
    }
}
