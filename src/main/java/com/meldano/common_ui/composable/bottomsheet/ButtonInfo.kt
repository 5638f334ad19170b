/*
 * Describes a button's label, enabled state, optional color and click handlers; disabled clicks do
 * nothing by default.
 */
package com.meldano.common_ui.composable.bottomsheet

import androidx.compose.ui.graphics.Color

data class ButtonInfo(
    val text: String,
    val enabled: Boolean = true,
    val color: Color? = null,
    val onDisabledClick: () -> Unit = {},
    val onClick: () -> Unit
)
