/*
 * Shows the empty-list guide text that belongs to the given friend tab, centred and in grey.
 */
package com.meldano.feature.friend.presentation.screen.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.feature.friend.presentation.model.FriendTab

/** A tab with no friends yet: the tab's own guide text. */
@Composable
internal fun FriendListNoResult(friendTab: FriendTab) {
    // The text comes from the tab's emptyGuideRes, so each tab can show its own guide text without
    // a branch here.
    Text(
        text = stringResource(friendTab.emptyGuideRes),
        modifier = Modifier.fillMaxWidth().padding(vertical = 40.dp, horizontal = 16.dp),
        color = VCTheme.colors.onSurface40,
        style = VCTheme.typo.body,
        textAlign = TextAlign.Center,
    )
}
