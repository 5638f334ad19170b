/*
 * Places lambda2 as floating content over lambda8 inside
 * FloatingTransparentGradientBackgroundLayout.
 */
package com.meldano.feature.onboarding.presentation.screen

import androidx.compose.runtime.Composable

import com.meldano.common_ui.design_system.widget.layout.FloatingTransparentGradientBackgroundLayout

/**
 * Reads both blocks from ComposableSingletonsInsertUserInfoScreen on each composition rather than
 * capturing them once.
 */
internal val InsertUserInfoScreenLambda9: @Composable () -> Unit = {
    FloatingTransparentGradientBackgroundLayout(
        floatingContent = ComposableSingletonsInsertUserInfoScreen.lambda2,
        content = ComposableSingletonsInsertUserInfoScreen.lambda8,
    )
}
