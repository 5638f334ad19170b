/*
 * Maps each WeightState to a fixed singleton that supplies a string resource for its label and two
 * theme colours, one for chart drawing and one for value text. The colour getters read VCTheme, so
 * they must be called during composition and follow the active theme.
 */
package com.meldano.feature.lifelog.presentation.model

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.feature.lifelog.data.dto.WeightState

/**
 * Normal is the only state whose chart and value colours differ; Under and Over each use one
 * colour for both.
 */
sealed interface WeightStateResources {
    @get:StringRes
    val title: Int

    @Composable
    fun getChartColor(): Color

    @Composable
    fun getValueColor(): Color

    data object Under : WeightStateResources {
        override val title = R.string.under_standard

        @Composable
        override fun getChartColor() = VCTheme.colors.onSurface40

        @Composable
        override fun getValueColor() = VCTheme.colors.onSurface40
    }

    data object Normal : WeightStateResources {
        override val title = R.string.standard

        @Composable
        override fun getChartColor() = VCTheme.colors.graphSafety40

        @Composable
        override fun getValueColor() = VCTheme.colors.graphSafety10
    }

    data object Over : WeightStateResources {
        override val title = R.string.over_standard

        @Composable
        override fun getChartColor() = VCTheme.colors.error

        @Composable
        override fun getValueColor() = VCTheme.colors.error
    }
}

/**
 * The when lists UNDER, NORMAL and OVER, and each maps to the matching singleton.
 */
fun WeightState.getResources(): WeightStateResources {
    return when (this) {
        WeightState.UNDER -> WeightStateResources.Under
        WeightState.NORMAL -> WeightStateResources.Normal
        WeightState.OVER -> WeightStateResources.Over
    }
}
