/*
 * A multipreview annotation: putting it on a composable renders that composable in the FontScale
 * group at text scales 1.0, 1.5 and 2.0.
 */
package com.meldano.common_ui.util

import androidx.compose.ui.tooling.preview.Preview

@Retention(AnnotationRetention.RUNTIME)
@Preview(
    name = "x1.0",
    group = "FontScale",
    fontScale = 1.0f
)
@Preview(
    name = "x1.5",
    group = "FontScale",
    fontScale = 1.5f
)
@Preview(
    name = "x2.0",
    group = "FontScale",
    fontScale = 2.0f
)
annotation class FontScalePreview
