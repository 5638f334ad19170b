package com.meldano.common_ui.util

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview annotations that use the same group string show up together.
 */
const val DAY_NIGHT_PREVIEW_GROUP = "DayNight"
const val DAY_NIGHT_BACKGROUND_PREVIEW_GROUP = "DayNightBackground"
const val FONT_SCALE_PREVIEW_GROUP = "FontScale"

/**
 * Renders each annotated composable in the light and the dark system theme, in one preview group.
 */
@Retention(AnnotationRetention.RUNTIME)
@Preview(name = "Day", group = DAY_NIGHT_PREVIEW_GROUP, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(name = "Night", group = DAY_NIGHT_PREVIEW_GROUP, uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class DayNightPreview
