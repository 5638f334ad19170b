package com.meldano.feature.onboarding.presentation.screen

import com.meldano.common_ui.composable.picker.Gender

/**
 * Passed as onGenderSelected; the chosen Gender is dropped, nothing recorded.
 */
internal val InsertUserInfoLambda5_2: (Gender) -> Unit = {}
