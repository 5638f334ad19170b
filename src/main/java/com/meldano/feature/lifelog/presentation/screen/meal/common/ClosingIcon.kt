/*
 * Draws a 24dp close icon that calls onCloseClicked when tapped, with no ripple.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.common

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.noRippleClickable

@Composable
fun ClosingIcon(onCloseClicked: () -> Unit, modifier: Modifier = Modifier) {
    // The click modifier comes after padding and size, so the 16dp top gap does not respond to
    // taps. The caller's modifier is applied outside all of these.
    Icon(
        painter = painterResource(R.drawable.common_ui_ic_close_24),
        contentDescription = stringResource(R.string.close),
        modifier = modifier
            .padding(top = 16.dp)
            .size(24.dp)
            .noRippleClickable { onCloseClicked() },
        tint = VCTheme.colors.onSecondarySurface0
    )
}
