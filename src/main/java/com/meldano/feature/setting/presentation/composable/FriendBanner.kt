/*
 * Renders the friends part of a settings screen from FriendsViewModel state. FriendBanner collects
 * the friends state and a progress flag, asks the view model to reload the summary on every
 * resume, and picks one of three bodies: loaded content, a progress indicator, or an error
 * fallback with a retry button. Loaded content shows a row of followed friends, each opening that
 * friend's diary by sharing id. When no one is followed, it shows an introduction banner that
 * opens the friend screen instead. Taps on the column that no inner handler consumes also open the
 * friend screen.
 */
package com.meldano.feature.setting.presentation.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.MenuItem
import com.meldano.common_ui.composable.ProgressIndicator
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.VCAsyncImage
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.util.LifecycleEventListener
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.common_ui.util.singleClickable
import com.meldano.feature.setting.presentation.model.FollowingFriend
import com.meldano.feature.setting.presentation.model.FriendsState
import com.meldano.feature.setting.presentation.viewmodel.FriendsViewModel

@Composable
fun FriendBanner(
    modifier: Modifier,
    navigateToFriend: () -> Unit,
    navigateToFriendDiary: (Long) -> Unit,
    viewModel: FriendsViewModel = hiltViewModel(),
) {
    // Both flows are collected only while the lifecycle is at least STARTED, so no updates arrive
    // while the screen is in the background.
    val friendsState by viewModel.friendsState.collectAsStateWithLifecycle()
    val showProgress by viewModel.showProgress.collectAsStateWithLifecycle()

    // Reloading on ON_RESUME refreshes the summary on first display and again after returning from
    // the friend or diary screens. All other lifecycle events are ignored.
    LifecycleEventListener { event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> viewModel.loadFriendsSummary()
            else -> {}
        }
    }
    Column(
        modifier = modifier
            .noRippleClickable { navigateToFriend() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Branch order matters. Success is checked first, so loaded data stays visible even while
        // showProgress is true. The spinner appears only for a non-success state that is Idle or
        // has progress running. Any other state falls through to the error body.
        when {
            (friendsState is UiState.Success) -> {
                // An explicit cast is needed because friendsState is a delegated property, which
                // Kotlin cannot smart cast after the `is` check.
                val data = (friendsState as UiState.Success<FriendsState>).data
                MenuItem(
                    title = stringResource(R.string.share_glucose),
                    subInfo = data.invitationCount?.let { stringResource(R.string.invitation_count_format, it) },
                    onClick = navigateToFriend,
                )
                // The list decides the body: a non-empty list shows friend cells, and an empty
                // list shows the introduction banner.
                if (data.followings.isNotEmpty()) {
                    FollowingFriends(
                        friends = data.followings,
                        navigateToFriendDiary = navigateToFriendDiary,
                    )
                } else {
                    IntroductionBanner(navigateToFriend)
                }
            }

            // showProgress matters only here, because a Success state has already matched above.
            showProgress || friendsState is UiState.Idle -> {
                ProgressIndicator(
                    modifier = Modifier.padding(vertical = 54.dp),
                )
            }

            else -> {
                MenuItem(
                    title = stringResource(R.string.share_glucose),
                    onClick = navigateToFriend,
                )
                // Retry calls the same load as the resume handler.
                Fallback(onRetry = viewModel::loadFriendsSummary)
            }
        }
    }
}

@Composable
private fun IntroductionBanner(
    navigateToFriend: () -> Unit,
) {
    // The first padding sets the outer margins, and the rounded background is drawn inside them.
    // The second padding insets the content. Because singleClickable comes after both paddings, it
    // covers only the inner content area. Taps on the card's inner 16dp padding reach the parent's
    // noRippleClickable, which opens the same friend screen.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            .background(VCTheme.colors.surface90, RoundedCornerShape(20.dp))
            .padding(16.dp)
            .singleClickable { navigateToFriend() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        val modifier = Modifier
            .size(40.dp)
        Image(
            painter = painterResource(R.drawable.img_40_choonsik_chu),
            contentDescription = null,
            modifier = modifier,
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(R.string.share_glucose_banner_title),
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.subhead,
        )
    }
}

@Composable
private fun FollowingFriends(
    friends: List<FollowingFriend>,
    navigateToFriendDiary: (Long) -> Unit,
) {
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        // This 8dp spacer and the one at the end each add a 20dp spacedBy gap. That gives 28dp of
        // inset before the first friend and after the last one.
        item {
            Spacer(modifier = Modifier.width(8.dp))
        }
        // No key is given, so items are tracked by position in the list.
        items(friends) { friend ->
            FollowingFriend(
                friend = friend,
                navigateToFriendDiary = navigateToFriendDiary,
            )
        }
        item {
            Spacer(modifier = Modifier.width(8.dp))
        }
    }
}

@Composable
private fun FollowingFriend(
    friend: FollowingFriend,
    navigateToFriendDiary: (Long) -> Unit,
) {
    // The fixed 52dp width matches the avatar. It bounds the name, which is cut to one ellipsized
    // line when it is longer.
    val modifier = Modifier
        .width(52.dp)
        .noRippleClickable {
            navigateToFriendDiary(friend.sharingId)
        }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // One color painter serves as both placeholder and error image, so an avatar that is
        // loading looks the same as one that failed.
        val placeholder = ColorPainter(VCTheme.colors.surface90)
        VCAsyncImage(
            modifier = Modifier
                .size(52.dp)
                .clip(CircleShape),
            model = friend.imageUrl,
            contentScale = ContentScale.Crop,
            contentDescription = null,
            placeholder = placeholder,
            error = placeholder,
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = friend.name,
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.caption2,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(modifier = Modifier.height(1.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The color is computed once from the display glucose and its target range. The value
            // text and the trend icon share it, so both always tint the same.
            val glucoseColor = friend.glucose.displayGlucose.getGlucoseColor(friend.glucose.glucoseTargetRange)
            val context = LocalContext.current
            Text(
                text = friend.glucose.displayGlucose.getDisplayValue(context),
                color = glucoseColor,
                style = VCTheme.typo.subheadB,
            )
            Spacer(modifier = Modifier.width(2.dp))
            // The icon is drawn only when the trend and its drawableRes are both non-null. The 2dp
            // spacer above is added either way.
            friend.glucose.trend?.drawableRes?.let {
                Icon(
                    modifier = Modifier
                        .size(16.dp),
                    painter = painterResource(id = it),
                    contentDescription = null,
                    tint = glucoseColor,
                )
            }
        }
    }
}

@Composable
private fun Fallback(
    onRetry: () -> Unit,
) {
    // This column is shown below a MenuItem that has no sub info, in place of the friend list.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.friends_summary_error),
            color = VCTheme.colors.onBackground40,
            style = VCTheme.typo.body,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(12.dp))
        // onRetry is not guarded against repeated taps here. Each press calls it again.
        VCButton(
            text = stringResource(R.string.refresh),
            style = ButtonStyle.Outline,
            size = ButtonSize.Small,
            onClick = onRetry,
        )
    }
}
