package com.meldano.appwidget.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.glance.text.FontWeight
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider

/**
 * Arguments are positional, so each entry's place must match the parameter order of CustomColors,
 * and inserting one shifts every later color. The top byte is alpha: 0x29 is 41/255, about 16%
 * opacity; 0x14 is about 8%; 0x8C is about 55%.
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
 * This holds the same values in the same order as DarkColorScheme, so darkTheme picks between two
 * identical palettes. Editing one list does not change the other.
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
 * Sizes are in sp, so they scale with the user's font-size setting. Most sizes come as a Bold and
 * Normal pair, running from 44 down to 11.
 */
val customTypography = CustomTypography(
    display1Bold = TextStyle(
        fontSize = 44.sp,
        fontWeight = FontWeight.Bold,
    ),
    display1Primary = TextStyle(
        fontSize = 44.sp,
        fontWeight = FontWeight.Normal,
    ),

    title1Bold = TextStyle(
        fontSize = 40.sp,
        fontWeight = FontWeight.Bold,
    ),
    title2Bold = TextStyle(
        fontSize = 34.sp,
        fontWeight = FontWeight.Bold,
    ),
    title2Contrast = TextStyle(
        fontSize = 34.sp,
        fontWeight = FontWeight.Normal,
    ),
    title3Bold = TextStyle(
        fontSize = 28.sp,
        fontWeight = FontWeight.Bold,
    ),
    body1Bold = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
    ),
    body1Contrast = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.Normal,
    ),
    body2Bold = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
    ),
    body2Contrast = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
    ),
    callout1Bold = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
    ),
    callout1Contrast = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
    ),
    callout2Bold = TextStyle(
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
    ),
    callout2Contrast = TextStyle(
        fontSize = 13.sp,
        fontWeight = FontWeight.Normal,
    ),
    captionBold = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
    ),
    captionReact = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
    ),
    microBold = TextStyle(
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold,
    ),
    microContrasr = TextStyle(
        fontSize = 11.sp,
        fontWeight = FontWeight.Normal,
    )
)

/**
 * This wraps widget content so that LocalCustomColors and LocalCustomTypography resolve to the
 * values below. darkTheme defaults to true, so callers that pass nothing get DarkColorScheme.
 */
@Composable
fun AppWidgetTheme(
    darkTheme: Boolean = true,
    content: @Composable () -> Unit,
) {
    val colorScheme = when {
        darkTheme -> {
            DarkColorScheme
        }
        else -> {
            LightColorScheme
        }
    }

    // Only code inside content sees these values. Text composed outside this provider reads the
    // fallback defined for LocalCustomTypography.
    CompositionLocalProvider(
        LocalCustomColors provides colorScheme,
        LocalCustomTypography provides customTypography,
        content = content
    )
}
