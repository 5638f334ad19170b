package com.meldano.common_ui.design_system.token

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Spacing steps of the design system, named by their size in dp. */
enum class SpaceToken(private val size: Int) {
    Size008(8),
    Size012(12);

    val dp: Dp get() = size.dp
}
