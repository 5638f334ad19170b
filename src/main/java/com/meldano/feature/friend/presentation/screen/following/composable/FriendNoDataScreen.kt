/*
 * Shows a centred grey line of text saying there are no records, inset from the edges.
 */
package com.meldano.feature.friend.presentation.screen.following.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme

/** A friend's diary day with no records. */
@Composable
internal fun FriendNoDataScreen() {
    // The 40dp vertical padding keeps the empty message away from surrounding content.
    Text(
        text = stringResource(R.string.no_data_feeds),
        modifier = Modifier.fillMaxWidth().padding(vertical = 40.dp, horizontal = 16.dp),
        color = VCTheme.colors.onSurface40,
        style = VCTheme.typo.body,
        textAlign = TextAlign.Center,
    )
}
