/*
 * Draws a rounded, outlined text button with a fixed label that passes taps straight to the
 * caller's onClick. Its colors, border and 20 dp corner radius come from VCTheme, so it follows
 * the active theme.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme

@Composable
fun AppUpdateButton(
    onClick: () -> Unit,
) {
    // TextButton gets filled-button colors from ButtonDefaults.buttonColors, so the surface
    // container color shows inside the 1 dp line-colored border.
    TextButton(
        onClick = onClick,
        shape = RoundedCornerShape(20.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = VCTheme.colors.surface,
            contentColor = VCTheme.colors.onSurface0,
        ),
        border = BorderStroke(1.dp, VCTheme.colors.line),
        contentPadding = PaddingValues(
            horizontal = 24.dp,
            vertical = 16.dp,
        ),
    ) {
        Text(text = "업데이트 하고")
    }
}
