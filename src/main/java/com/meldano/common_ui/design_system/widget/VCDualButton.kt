/*
 * Lays out two equal-width large buttons side by side across the full width: an outlined negative
 * action on the left and a filled positive action on the right. The inner corners are square and
 * the outer ones rounded, so the pair reads as one pill split down the middle. Only the positive
 * button takes enabled, loading and color settings. The negative button gets none of these, so it
 * uses VCButton's own defaults.
 */
package com.meldano.common_ui.design_system.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.DayNightPreview

@Composable
fun VCDualButton(
    modifier: Modifier = Modifier,
    negativeText: String,
    positiveText: String,
    isPositiveButtonLoading: Boolean = false,
    isPositiveButtonEnabled: Boolean = true,
    onNegativeClick: () -> Unit,
    onPositiveClick: () -> Unit,
    positiveContainerColor: Color = VCTheme.colors.primaryContainer,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Both children use weight(1f), which splits the Row's width evenly; a 360dp row gives
        // each button 180dp. Only this button's left corners are rounded, at 20dp.
        VCButton(
            negativeText,
            modifier = Modifier.weight(1f),
            size = ButtonSize.Large,
            style = ButtonStyle.Outline,
            shape = RoundedCornerShape(
                topStart = 20.dp,
                topEnd = 0.dp,
                bottomEnd = 0.dp,
                bottomStart = 20.dp,
            ),
            onClick = onNegativeClick
        )
        // The loading and enabled flags reach this button alone; the negative button above is
        // given no enabled or isLoading argument.
        VCButton(
            positiveText,
            modifier = Modifier.weight(1f),
            size = ButtonSize.Large,
            style = ButtonStyle.Filled,
            shape = RoundedCornerShape(
                topStart = 0.dp,
                topEnd = 20.dp,
                bottomEnd = 20.dp,
                bottomStart = 0.dp,
            ),
            filledColor = positiveContainerColor,
            enabled = isPositiveButtonEnabled,
            isLoading = isPositiveButtonLoading,
            onClick = onPositiveClick
        )
    }
}

@DayNightPreview
@Composable
private fun VCDualButtonPreview() {
    VirtualCareTheme(true) {
        // Only the required arguments are set, so the preview shows the default state: enabled,
        // not loading, with the theme's primaryContainer fill.
        VCDualButton(
            negativeText = "test",
            positiveText = "test",
            onNegativeClick = {},
            onPositiveClick = {},
        )
    }
}
