/*
 * Supplies the colors and text styles that Glance widget composables read through composition
 * locals. Two CustomColors lists and one CustomTypography are built once, when the file is loaded.
 * AppWidgetTheme picks a color list from its darkTheme flag. It then provides that list, together
 * with customTypography, to the content it wraps. Composables get these values only when they run
 * inside that wrapper; elsewhere they get whatever the locals fall back to.
 */
package com.meldano.appwidget.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.glance.text.FontWeight
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider

/**
 * The arguments are positional, so each of the 37 entries fills the CustomColors parameter at the
 * same position; inserting or reordering one entry shifts every later color. Each ColorProvider
 * wraps a single fixed Color, so the widget shows that color whatever the system night setting is.
 */
private val DarkColorScheme = CustomColors(
    ColorProvider(Color(0xFFFFCA00)),
    ColorProvider(Color(0xFFFFCA00)),
    ColorProvider(Color(0xFFE1EFFF)),
    ColorProvider(Color(0xFF000000)),
    ColorProvider(Color(0xFF01081F)),
    ColorProvider(Color(0xFF01081F)),
    ColorProvider(Color(0xFF10192E)),
    ColorProvider(Color(0xFF202A3D)),
    ColorProvider(Color(0x29FFFFFF)),
    ColorProvider(Color(0x14FFFFFF)),
    ColorProvider(Color(0xFFF0F1F5)),
    ColorProvider(Color(0xFFC9CCD6)),
    ColorProvider(Color(0xFFAFB2BA)),
    ColorProvider(Color(0xFF4F535E)),
    ColorProvider(Color(0xFFF5F6FA)),
    ColorProvider(Color(0xFFCED1DB)),
    ColorProvider(Color(0xFFB6B8C2)),
    ColorProvider(Color(0xFF585C69)),
    ColorProvider(Color(0xFF000000)),
    ColorProvider(Color(0xFF64656B)),
    ColorProvider(Color(0x8C00030A)),
    ColorProvider(Color(0x1400030A)),
    ColorProvider(Color(0xFFFFFFFF)),
    ColorProvider(Color(0xFFFF575C)),
    ColorProvider(Color(0xFFFF961F)),
    ColorProvider(Color(0xFFFF5B1F)),
    ColorProvider(Color(0xFF472314)),
    ColorProvider(Color(0xFF472F1A)),
    ColorProvider(Color(0xFF4076B5)),
    ColorProvider(Color(0xFFA3CFFF)),
    ColorProvider(Color(0xFF5094E2)),
    ColorProvider(Color(0xFF0C233D)),
    ColorProvider(Color(0xFF001833)),
    ColorProvider(Color(0xFFF01952)),
    ColorProvider(Color(0xFFFF578F)),
    ColorProvider(Color(0xFF67001D)),
    ColorProvider(Color(0xFF91002C)),
)

/**
 * Chosen when darkTheme is false. It takes 37 positional arguments in the same parameter order as
 * DarkColorScheme, so a newly added color must go at the matching position in both lists.
 */
private val LightColorScheme = CustomColors(
    ColorProvider(Color(0xFFFFCA00)),
    ColorProvider(Color(0xFFFFCA00)),
    ColorProvider(Color(0xFFE1EFFF)),
    ColorProvider(Color(0xFF000000)),
    ColorProvider(Color(0xFF01081F)),
    ColorProvider(Color(0xFF01081F)),
    ColorProvider(Color(0xFF10192E)),
    ColorProvider(Color(0xFF202A3D)),
    ColorProvider(Color(0x29FFFFFF)),
    ColorProvider(Color(0x14FFFFFF)),
    ColorProvider(Color(0xFFF0F1F5)),
    ColorProvider(Color(0xFFC9CCD6)),
    ColorProvider(Color(0xFFAFB2BA)),
    ColorProvider(Color(0xFF4F535E)),
    ColorProvider(Color(0xFFF5F6FA)),
    ColorProvider(Color(0xFFCED1DB)),
    ColorProvider(Color(0xFFB6B8C2)),
    ColorProvider(Color(0xFF585C69)),
    ColorProvider(Color(0xFF000000)),
    ColorProvider(Color(0xFF64656B)),
    ColorProvider(Color(0x8C00030A)),
    ColorProvider(Color(0x1400030A)),
    ColorProvider(Color(0xFFFFFFFF)),
    ColorProvider(Color(0xFFFF575C)),
    ColorProvider(Color(0xFFFF961F)),
    ColorProvider(Color(0xFFFF5B1F)),
    ColorProvider(Color(0xFF472314)),
    ColorProvider(Color(0xFF472F1A)),
    ColorProvider(Color(0xFF4076B5)),
    ColorProvider(Color(0xFFA3CFFF)),
    ColorProvider(Color(0xFF5094E2)),
    ColorProvider(Color(0xFF0C233D)),
    ColorProvider(Color(0xFF001833)),
    ColorProvider(Color(0xFFF01952)),
    ColorProvider(Color(0xFFFF578F)),
    ColorProvider(Color(0xFF67001D)),
    ColorProvider(Color(0xFF91002C)),
)

/**
 * Public and shared by every AppWidgetTheme call, whichever color list is chosen. Named arguments
 * keep each style tied to its field regardless of order. Sizes run from 44 sp down to 11 sp, and
 * most sizes come as a Bold and Normal pair. The exceptions are titleLarge2B at 40 sp and title1B
 * at 28 sp, which exist only in Bold. Only size and weight are set, so every other attribute keeps
 * the TextStyle defaults.
 */
val customTypography = CustomTypography(
    h1B = TextStyle(
        fontSize = 44.sp,
        fontWeight = FontWeight.Bold,
    ),
    h1 = TextStyle(
        fontSize = 44.sp,
        fontWeight = FontWeight.Normal,
    ),

    titleLarge2B = TextStyle(
        fontSize = 40.sp,
        fontWeight = FontWeight.Bold,
    ),
    titleLargeB = TextStyle(
        fontSize = 34.sp,
        fontWeight = FontWeight.Bold,
    ),
    titleLarge = TextStyle(
        fontSize = 34.sp,
        fontWeight = FontWeight.Normal,
    ),
    title1B = TextStyle(
        fontSize = 28.sp,
        fontWeight = FontWeight.Bold,
    ),
    title3B = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
    ),
    title3 = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.Normal,
    ),
    bodyB = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
    ),
    body = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
    ),
    subheadB = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
    ),
    subhead = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
    ),
    footnoteB = TextStyle(
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
    ),
    footnote = TextStyle(
        fontSize = 13.sp,
        fontWeight = FontWeight.Normal,
    ),
    caption1B = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
    ),
    caption1 = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
    ),
    caption2B = TextStyle(
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold,
    ),
    caption2 = TextStyle(
        fontSize = 11.sp,
        fontWeight = FontWeight.Normal,
    )
)

/**
 * darkTheme defaults to true, so callers that pass nothing get DarkColorScheme.
 */
@Composable
fun AppWidgetTheme(
    darkTheme: Boolean = true,
    content: @Composable () -> Unit,
) {
    // For example, AppWidgetTheme(darkTheme = false) { ... } yields LightColorScheme, while true,
    // including the default, yields DarkColorScheme.
    val colorScheme = when {
        darkTheme -> {
            DarkColorScheme
        }
        else -> {
            LightColorScheme
        }
    }

    // Both values are visible only to composables called inside content. Code outside this call
    // reads whatever the locals hold higher up in the tree, or their defaults.
    CompositionLocalProvider(
        LocalCustomColors provides colorScheme,
        LocalCustomTypography provides customTypography,
        content = content
    )
}
