/*
 * Selects one of two fixed color schemes plus a shared typography, and publishes both to
 * composable content through composition locals. VirtualCareTheme picks the scheme from darkTheme.
 * It can recolor the hosting Activity's status and navigation bars after composition. It then
 * wraps content in a provider so descendants read the values through LocalCustomColors and
 * LocalCustomTypography.
 */
package com.meldano.common_ui.design_system.theme

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Arguments are positional, so each slot must stay aligned with the parameter order of
 * CustomColors and with the same slot in LightColorScheme.
 */
internal val DarkColorScheme = CustomColors(
    Color(0xFFFFCA00),
    Color(0xFFFFCA00),
    Color(0xFFE1EFFF),
    Color.Black,
    Color(0xFF01081F),
    Color(0xFF01081F),
    Color(0xFF202A3D),
    Color(0xFF10192E),
    Color(0x29FFFFFF),
    Color(0x14FFFFFF),
    Color(0xFFF0F1F5),
    Color(0xFFC9CCD6),
    Color(0xFFAFB2BA),
    Color(0xFF4F535E),
    Color(0xFFF5F6FA),
    Color(0xFFCED1DB),
    Color(0xFFB6B8C2),
    Color(0xFF585C69),
    Color(0xFFF3F4F6),
    Color.Black,
    Color(0xFF64656B),
    Color(0x8C00030A),
    Color(0x1400030A),
    Color.White,
    Color(0xFFFF575B),
    GradientColor(0xF501081F, 0x1081F),
    GradientColor(0xF501081F, 0x1081F),
    GradientColor(0xF510192E, 0x10192E),
    GradientColor(0xF501081F, 0x1081F),
    Color(0xFFFF961F),
    Color(0xFFFF5B1F),
    Color(0xFF472314),
    Color(0xFF472F1A),
    Color(0xFFFF8C00),
    Color(0xFF4D341D),
    Color(0xFF4076B5),
    Color(0xFFA3CFFF),
    Color(0xFF5094E2),
    Color(0xFF0C233D),
    Color(0xFF001833),
    Color(0xFFF01952),
    Color(0xFFFF578F),
    Color(0xFF67001D),
    Color(0xFF91002C),
)

internal val LightColorScheme = CustomColors(
    Color(0xFF175CE5),
    Color(0xFF175CE5),
    Color(0xFFE1EFFF),
    Color.White,
    Color(0xFFF3F4F6),
    Color.White,
    Color(0xFFF3F4F6),
    Color.White,
    Color(0x2914181F),
    Color(0x1414181F),
    Color(0xFF11141A),
    Color(0xFF6C6E73),
    Color(0xFF8A8D93),
    Color(0xFFABADB0),
    Color(0xFF11141A),
    Color(0xFF6C6E73),
    Color(0xFF92959B),
    Color(0xFFB5B7B9),
    Color(0xFFF3F4F6),
    Color.Black,
    Color(0xFF64656B),
    Color(0x8C00030A),
    Color(0x1400030A),
    Color.White,
    Color(0xFFE0001E),
    GradientColor(0xF5FFFFFF, 0xFFFFFF),
    GradientColor(0xF5FFFFFF, 0xFFFFFF),
    GradientColor(0xF5FFFFFF, 0xFFFFFF),
    GradientColor(0xF5FFFFFF, 0xFFFFFF),
    Color(0xFFF55905),
    Color(0xFFD12A00),
    Color(0xFFFFC7BA),
    Color(0xFFFFDAC7),
    Color(0xFFFF8C00),
    Color(0xFFFFE8CC),
    Color(0xFF00C608),
    Color(0xFF171F1E),
    Color(0xFF008A04),
    Color(0xFFD6F6D7),
    Color(0xFFF2FCF3),
    Color(0xFFEB004E),
    Color(0xFFAD002E),
    Color(0xFF67001D),
    Color(0xFF91002C),
)

/**
 * Built once when this file's top-level properties initialize and shared by both schemes, so
 * typography never varies with darkTheme.
 */
val customTypography: CustomTypography = CustomTypography.createCustomTypography()

@Composable
fun VirtualCareTheme(
    darkTheme: Boolean = true,
    preventSystemUiModification: Boolean = false,
    getSystemBarColor: (CustomColors) -> Color = { it.background },
    content: @Composable () -> Unit
) {
    val colors = if (darkTheme) DarkColorScheme else LightColorScheme

    val view = LocalView.current
    // Outside edit mode the view's context is cast straight to Activity, so the host must be an
    // Activity unless preventSystemUiModification is true.
    if (!view.isInEditMode && !preventSystemUiModification) {
        // SideEffect runs after each successful composition, which keeps the window bars in step
        // with the current darkTheme and color lambda.
        SideEffect {
            val window = (view.context as Activity).window
            // One color serves both bars; by default it is the chosen scheme's background.
            val barColor = getSystemBarColor(colors).toArgb()
            window.statusBarColor = barColor
            window.navigationBarColor = barColor
            // Light status-bar appearance (dark icons) is requested only for the light scheme, and
            // the navigation bar's appearance is left unchanged.
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars =
                !darkTheme
        }
    }

    CompositionLocalProvider(
        LocalCustomColors provides colors,
        LocalCustomTypography provides customTypography,
        content = content
    )
}
