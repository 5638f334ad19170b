/*
 * Keeps a ready-made composable that shows WelcomeMemberScreen with null as its first argument and
 * ignores its more, warning-question and next clicks.
 */
package com.meldano.feature.onboarding.presentation.screen

import androidx.compose.runtime.Composable

object ComposableSingletonsWelcomeMemberScreen {

    // Welcome screen with no-op callbacks.
    internal val lambda1: @Composable () -> Unit = {
        WelcomeMemberScreen(
            null,
            onMoreClick = {},
            onWarningQuestionClick = {},
            onNextClick = {},
        )
    }
}
