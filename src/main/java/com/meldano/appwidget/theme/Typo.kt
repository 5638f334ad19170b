package com.meldano.appwidget.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.glance.text.TextDefaults

/**
 * This is a static local, so changing the provided value recomposes the whole subtree rather than
 * only the readers. That suits a theme that rarely changes.
 */
val LocalCustomTypography = staticCompositionLocalOf<CustomTypography> {
    // This fallback applies when no AppWidgetTheme is above. Every style is the same default, so
    // size and weight differences disappear.
    CustomTypography(
        display1Bold = TextDefaults.defaultTextStyle,
        display1Primary = TextDefaults.defaultTextStyle,
        title1Bold = TextDefaults.defaultTextStyle,
        title2Bold = TextDefaults.defaultTextStyle,
        title2Contrast = TextDefaults.defaultTextStyle,
        title3Bold = TextDefaults.defaultTextStyle,
        body1Bold = TextDefaults.defaultTextStyle,
        body1Contrast = TextDefaults.defaultTextStyle,
        body2Bold = TextDefaults.defaultTextStyle,
        body2Contrast = TextDefaults.defaultTextStyle,
        callout1Bold = TextDefaults.defaultTextStyle,
        callout1Contrast = TextDefaults.defaultTextStyle,
        callout2Bold = TextDefaults.defaultTextStyle,
        callout2Contrast = TextDefaults.defaultTextStyle,
        captionBold = TextDefaults.defaultTextStyle,
        captionReact = TextDefaults.defaultTextStyle,
        microBold = TextDefaults.defaultTextStyle,
        microContrasr = TextDefaults.defaultTextStyle,
    )
}
