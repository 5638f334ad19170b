/*
 * Renders the friend banner as one lazy-list item, preceded by a 12 dp spacer, and passes the card
 * modifier and both navigation callbacks through unchanged.
 */
package com.meldano.feature.setting.presentation.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.meldano.feature.setting.presentation.composable.FriendBanner

internal class FriendBannerItem(
    private val cardModifier: Modifier,
    private val navigateToFriend: () -> Unit,
    private val navigateToFriendDiary: (Long) -> Unit,
) : @Composable (LazyItemScope) -> Unit {

    /**
     * The LazyItemScope argument goes unused; implementing the item-content function type lets an
     * instance serve as a lazy item body.
     */
    @Composable
    override fun invoke(item: LazyItemScope) {
        Spacer(modifier = Modifier.height(12.dp))
        FriendBanner(
            modifier = cardModifier,
            navigateToFriend = navigateToFriend,
            navigateToFriendDiary = navigateToFriendDiary,
        )
    }
}
