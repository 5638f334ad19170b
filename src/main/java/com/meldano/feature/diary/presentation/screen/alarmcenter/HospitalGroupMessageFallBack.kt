/*
 * Provides the error and loading items for the message list. Both sit in the same centred,
 * full-width row on the theme background at the page's non-content height, so swapping one for the
 * other does not shift the layout.
 */
package com.meldano.feature.diary.presentation.screen.alarmcenter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.NetworkError
import com.meldano.common_ui.composable.PAGE_NON_CONTENT_HEIGHT
import com.meldano.common_ui.composable.ProgressIndicator
import com.meldano.common_ui.design_system.theme.VCTheme

/** Full-width list item shown when the messages failed to load while online (no retry). */
@Composable
internal fun HospitalGroupMessageFallBackError() {
    FallBackRow {
        // Shows the generic unknown-error text; no retry action is offered here.
        NetworkError(Modifier.height(PAGE_NON_CONTENT_HEIGHT), stringResource(R.string.unknown_error))
    }
}

/** Full-width loading item, the same height as the error item. */
@Composable
internal fun HospitalGroupMessageFallBackLoading() {
    FallBackRow {
        ProgressIndicator(Modifier.fillMaxWidth().height(PAGE_NON_CONTENT_HEIGHT))
    }
}

/**
 * Centres its content horizontally and vertically and paints the theme background across the full
 * width.
 */
@Composable
private fun FallBackRow(content: @Composable () -> Unit) {
    Row(
        Modifier.fillMaxWidth().background(VCTheme.colors.background),
        Arrangement.Center,
        Alignment.CenterVertically,
    ) { content() }
}
