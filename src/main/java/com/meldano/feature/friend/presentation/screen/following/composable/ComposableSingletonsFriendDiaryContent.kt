/*
 * Holds two composable item lambdas for a lazy list: a title row followed by a 2.dp gap, and an
 * empty-state item drawn on the theme background with a fixed grey illustration.
 */
package com.meldano.feature.friend.presentation.screen.following.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.shared_feature.lifelog.ui.common.PghdFeedNoRecordItem
import com.meldano.shared_feature.lifelog.ui.common.PghdFeedTitleItem

/**
 * Because the lambdas are vals of an object, each is built once and the same instance is handed to
 * every caller, so they capture no per-call state.
 */
object ComposableSingletonsFriendDiaryContentKt {
    // Sticky header of the friend's diary feed.
    internal val titleHeader: @Composable LazyItemScope.() -> Unit = {
        PghdFeedTitleItem()
        Spacer(Modifier.height(2.dp))
    }

    // Shown when the friend has no records.
    internal val noRecordItem: @Composable LazyItemScope.() -> Unit = {
        PghdFeedNoRecordItem(
            Modifier
                .background(VCTheme.colors.background)
                .fillMaxWidth()
                .padding(top = 6.dp),
            R.drawable.img_96_choonsik_grey_1,
        )
    }
}
