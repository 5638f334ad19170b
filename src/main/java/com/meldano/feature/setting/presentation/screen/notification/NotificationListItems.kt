package com.meldano.feature.setting.presentation.screen.notification

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.VCTheme

/** The gap between the toolbar and the first row of a notification option list. */
@Composable
internal fun RoundedCornerSpacer() {
    Spacer(modifier = Modifier.height(12.dp))
}

/** A guide line above a list of radio options. */
@Composable
internal fun NotificationRadioMessageItem(message: String) {
    Text(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        text = message,
        color = VCTheme.colors.onSurface40,
        style = VCTheme.typo.footnote,
    )
}
