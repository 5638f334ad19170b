/*
 * Keeps two composable lambdas as top-level values for the speech-recording screen. Each lambda's
 * receiver type limits where it can be invoked.
 */
package com.meldano.feature.lifelog.presentation.screen.speech

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.feature.lifelog.presentation.composable.speech.BetaBadge

internal val recordSpeechTitleBarBadge: @Composable RowScope.() -> Unit = {
    BetaBadge()
}

/**
 * Needs an AnimatedVisibilityScope receiver, so it runs only inside animated-visibility content.
 * The text is resolved from common_ui resources during composition.
 */
internal val recordSpeechDescription: @Composable AnimatedVisibilityScope.() -> Unit = {
    Text(
        text = stringResource(R.string.record_speech_description),
        color = VCTheme.colors.onSurface0,
        style = VCTheme.typo.subhead,
    )
}
