/*
 * Renders the body of the step-counter permission modal as a full-width, horizontally centered
 * column. It stacks a feed icon, a title and a description from top to bottom. Both texts take
 * their color and typography from VCTheme.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme

/**
 * The ColumnScope receiver means callers can only use this inside another Column's content, though
 * the body places its own Column there.
 */
@Composable
internal fun ColumnScope.StepCounterPermissionModalContent() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        StepCounterPermissionFeedIcon()
        // The 24dp top padding separates the title from the icon. Neither text has bottom padding,
        // so any space below comes from the caller.
        Text(
            modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 0.dp),
            text = stringResource(id = R.string.step_counter_on_dialog_title),
            color = VCTheme.colors.onSurface0,
            textAlign = TextAlign.Center,
            style = VCTheme.typo.title3B
        )
        // Same color and centering as the title, but with a 12dp top gap and body typography.
        Text(
            modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 0.dp),
            text = stringResource(id = R.string.step_counter_on_dialog_description),
            color = VCTheme.colors.onSurface0,
            textAlign = TextAlign.Center,
            style = VCTheme.typo.body
        )
    }
}
