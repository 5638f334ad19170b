package com.meldano.common_ui.util

/**
 * Preview annotations that use the same group string show up together.
 */
const val DAY_NIGHT_PREVIEW_GROUP = "DayNight"
const val DAY_NIGHT_BACKGROUND_PREVIEW_GROUP = "DayNightBackground"
const val FONT_SCALE_PREVIEW_GROUP = "FontScale"
