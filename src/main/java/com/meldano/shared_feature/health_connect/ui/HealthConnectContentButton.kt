/*
 * Draws a full-width, 12dp-rounded tap target whose colours switch on isChecked: surface99 with
 * onSurface40 text and an outline added through conditional when checked, and primaryContainer
 * with onPrimaryContainer text otherwise. Taps call onClick through noRippleClickable. The
 * function holds no state, so the caller must change isChecked itself.
 */
package com.meldano.shared_feature.health_connect.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.common_ui.util.composable.conditional

@Composable
fun HealthConnectContentButton(
    isChecked: Boolean,
    text: String,
    onClick: () -> Unit,
) {
    // defaultMinSize sits before padding, so the 36dp minimum includes the 20dp bottom margin. The
    // coloured area alone is guaranteed only 16dp.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 36.dp)
            .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 20.dp)
            .background(
                if(isChecked) VCTheme.colors.surface99 else VCTheme.colors.primaryContainer,
                shape = RoundedCornerShape(12.dp),
            )
            .conditional(isChecked) {
                // Uses the same 12dp shape as the background so the stroke follows the filled
                // outline.
                border(1.dp, VCTheme.colors.secondaryLine, shape = RoundedCornerShape(12.dp))
            }
            .noRippleClickable { onClick() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The Column's centre arrangement and alignment put this label in the middle of the
        // button.
        Text(
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 8.dp),
            color = if(isChecked) VCTheme.colors.onSurface40 else VCTheme.colors.onPrimaryContainer,
            style = VCTheme.typo.subhead,
            text = text,
        )
    }
}
