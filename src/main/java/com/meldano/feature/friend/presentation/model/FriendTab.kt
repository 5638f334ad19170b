/*
 * Defines the two friend tabs, each bundling its title, empty-list guide and call-to-action button
 * resources, and finds a tab by its string key.
 */
package com.meldano.feature.friend.presentation.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.meldano.common_ui.R

enum class FriendTab(
    private val key: String,
    @StringRes val titleRes: Int,
    @StringRes val emptyGuideRes: Int,
    @DrawableRes val buttonIconRes: Int,
    @StringRes val buttonTitleRes: Int,
    @StringRes val buttonDescRes: Int,
) {
    FOLLOWING(
        key = "following",
        titleRes = R.string.following_tab,
        emptyGuideRes = R.string.no_following_guide,
        buttonIconRes = com.meldano.feature.friend.presentation.R.drawable.ic_request_data,
        buttonTitleRes = R.string.request_friend_data_button,
        buttonDescRes = R.string.request_friend_data_description
    ),
    FOLLOWER(
        key = "follower",
        titleRes = R.string.follower_tab,
        emptyGuideRes = R.string.no_follower_guide,
        buttonIconRes = R.drawable.img_40_choonsik_chu,
        buttonTitleRes = R.string.share_my_data_button,
        buttonDescRes = R.string.share_my_data_description
    );

    companion object {
        /**
         * Matches the exact, case-sensitive key. An unknown key such as "Follower" falls back to
         * FOLLOWING instead of throwing, so callers always get a tab.
         */
        fun get(key: String): FriendTab {
            return values().firstOrNull { it.key == key } ?: FOLLOWING
        }
    }
}
