/*
 * Builds the transparent title bar of a friend's diary screen from an optional UserInfo. The back
 * button closes the screen, and the title and a round profile image come from the user. The
 * cheer-up and settings actions appear only when user info is present. The caller owns all
 * behaviour through the three callbacks, and this code holds no state.
 */
package com.meldano.feature.friend.presentation.screen.following.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.common_ui.design_system.widget.VCAsyncImage
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.feature.friend.presentation.R
import com.meldano.global.data.model.UserInfo

@Composable
fun FriendDiaryHeader(
    onClose: () -> Unit,
    onCheerUp: () -> Unit = {},
    onClickSetting: () -> Unit = {},
    userInfo: UserInfo?,
) {
    // The let is typed explicitly so that a non-null profileUrl becomes a RowScope composable,
    // while a null user or null URL leaves titleIcon null. With a null user the title is null and
    // the trailing slot is empty, so no action can be tapped.
    TitleBar(
        navigationButton = NavigationButton.Back,
        onNavigationClick = onClose,
        title = userInfo?.username,
        titleIcon = userInfo?.profileUrl?.let<String, @Composable RowScope.() -> Unit> { imageUrl -> { ProfileImage(imageUrl = imageUrl) } },
        backgroundColor = Color.Transparent,
        trailingButtons = if (userInfo != null) {
            {
                // The background comes before the click and padding modifiers, so the rounded pill
                // covers the padded area and the whole pill is clickable.
                Text(
                    text = stringResource(com.meldano.common_ui.R.string.cheer_up_short),
                    modifier = Modifier
                        .background(VCTheme.colors.primaryContainer, RoundedCornerShape(12.dp))
                        .noRippleClickable { onCheerUp() }
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    color = VCTheme.colors.onPrimaryContainer,
                    style = VCTheme.typo.subhead,
                )

                // With a null contentDescription the icon is treated as decorative, and taps go
                // straight to onClickSetting without a ripple.
                Icon(
                    painter = painterResource(R.drawable.ic_24_more),
                    contentDescription = null,
                    modifier = Modifier.noRippleClickable { onClickSetting() },
                    tint = VCTheme.colors.onSurface0,
                )
            }
        } else {
            {}
        },
    )
}

@Composable
private fun ProfileImage(imageUrl: String) {
    // One painter is passed as both placeholder and fallback, so both states show the same
    // empty-profile icon.
    val errorPainter = painterResource(R.drawable.ic_72_emptyprofile)
    VCAsyncImage(
        model = imageUrl,
        modifier = Modifier
            .size(32.dp)
            .clip(CircleShape)
            .background(VCTheme.colors.surface90),
        placeholder = errorPainter,
        fallback = errorPainter,
        contentScale = ContentScale.Crop,
    )
}
