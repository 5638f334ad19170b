/*
 * Shows a placeholder row saying there are no alarms. The text is centred and drawn in the theme's
 * muted onSurface40 colour and body style, with 16dp of vertical padding.
 */
package com.meldano.feature.diary.presentation.screen.alarmcenter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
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

@Composable
fun AlarmCenterNoRecordItem(
    modifier: Modifier = Modifier
) {
    // The caller's modifier goes on the Row rather than the Text, so the caller sets its size and
    // placement. Centre arrangement only moves the text when the Row is wider than it.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.no_data_alarms),
            modifier = Modifier
                .padding(vertical = 16.dp),
            color = VCTheme.colors.onSurface40,
            textAlign = TextAlign.Center,
            style = VCTheme.typo.body
        )
    }
}
