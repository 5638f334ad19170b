package com.meldano.feature.setting.presentation.viewmodel

/**
 * Top-level constant, so every caller shares the same placement key string.
 */
const val BANNER_PLACEMENT_SETTING_TOP = "SETTING_TOP"
