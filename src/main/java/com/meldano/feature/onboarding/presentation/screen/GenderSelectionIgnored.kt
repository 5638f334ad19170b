package com.meldano.feature.onboarding.presentation.screen

import com.meldano.common_ui.composable.picker.Gender

/**
 * Passed as onSelectionChanged; the chosen Gender is dropped, nothing recorded.
 */
internal val GenderSelectionIgnored: (Gender) -> Unit = {}
