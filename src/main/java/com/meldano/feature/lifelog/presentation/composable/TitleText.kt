/*
 * Draws a field title in the bold body style, with 24dp of space above and 16dp below, and adds an
 * error-coloured asterisk after it when the field is mandatory.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme

@Composable
fun TitleText(
    modifier: Modifier = Modifier,
    title: String,
    isMandatory: Boolean,
) {
    // These spacers sit outside the Row, so they go into the caller's layout and the passed
    // modifier does not reach them.
    Spacer(Modifier.size(24.dp))
    // Top alignment keeps the asterisk level with the first line when the title wraps.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = title,
            style = VCTheme.typo.bodyB.copy(
                color = VCTheme.colors.onSurface0
            ),
        )
        // When false, only the title shows; when true, a 1dp gap separates it from the asterisk.
        if (isMandatory) {
            Spacer(Modifier.width(1.dp))
            Text(
                text = stringResource(R.string.asterisk),
                style = VCTheme.typo.bodyB.copy(
                    color = VCTheme.colors.error
                )
            )
        }
    }
    Spacer(Modifier.size(16.dp))
}
