/*
 * Renders the friends screen: a title and tab row over a horizontal pager, where each page lists
 * paged follower or following friends and the non-follower pages also list pending share
 * invitations. FriendList picks the starting page and keeps the tab row and the pager in step
 * through one PagerState. It hands each page its own LazyPagingItems, error message and callbacks
 * through FriendsPage. FriendsPage shows either an error view or a LazyColumn whose rows come from
 * FollowerFriend or FollowingFriend, with friendModifier joining the rows into one rounded card.
 * Friend and invitation actions leave only through callbacks carrying a sharingId or an invitation
 * code, and the only state this code writes is the disconnectRefreshing flag and the pager
 * position.
 */
package com.meldano.feature.friend.presentation.screen.home

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.meldano.common_ui.R as CommonUiR
import com.meldano.common_ui.composable.NetworkError
import com.meldano.common_ui.composable.ServerError
import com.meldano.common_ui.composable.TabIndicator
import com.meldano.common_ui.composable.getNetworkErrorMessage
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.common_ui.design_system.widget.VCAsyncImage
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.util.singleClickable
import com.meldano.feature.friend.data.dto.Inviter
import com.meldano.feature.friend.presentation.R
import com.meldano.feature.friend.presentation.model.FriendState
import com.meldano.feature.friend.presentation.model.FriendTab
import com.meldano.feature.friend.presentation.model.FriendsState
import com.meldano.global.data.model.GlucoseTargetRange
import com.meldano.global.domain.cgm.model.DisplayGlucose
import kotlinx.coroutines.launch

/**
 * Hosts the tabs and the pager and routes each tab to its data. The caller owns
 * disconnectRefreshing: setting it to true makes this composable move to the follower tab and then
 * set it back to false.
 */
@Composable
@OptIn(ExperimentalFoundationApi::class)
fun FriendList(
    friendsState: FriendsState,
    onShareClick: () -> Unit,
    onRequestClick: () -> Unit,
    onCheerUp: (Long) -> Unit,
    navigateToDiary: (Long) -> Unit,
    onModifyConfig: (Long) -> Unit,
    onDisconnect: (Long) -> Unit,
    onClose: (() -> Unit)?,
    invitations: List<Inviter>,
    onAcceptInvitation: (String) -> Unit,
    onHideInvitation: (String) -> Unit,
    initialTab: FriendTab? = null,
    disconnectRefreshing: MutableState<Boolean>
) {
    // Page indexes follow the declaration order of FriendTab, so reordering the enum changes which
    // page each tab sits on and which page is 0.
    val tabs = FriendTab.entries.toTypedArray()
    val followerTabIndex = tabs.indexOf(FriendTab.FOLLOWER)
    // An explicit initialTab wins. Without one, the follower tab is chosen only when the following
    // side has no error, no loaded items and no invitations; otherwise the pager starts on page 0.
    // For example, no error, itemCount 0 and an empty invitation list gives followerTabIndex. One
    // invitation gives 0.
    val initialPage = initialTab?.let { tabs.indexOf(it) }
        ?: if (friendsState.followingsErrorMessage == null
            && friendsState.followingFriends.itemCount == 0
            && invitations.isEmpty()
        ) followerTabIndex
        else 0
    // rememberPagerState uses initialPage only when the state is first created, so a later change
    // to the counts or to initialTab does not move a pager that already exists. The page count is
    // the number of FriendTab entries.
    val pageState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { tabs.count() }
    )
    // Tab clicks need this scope because animateScrollToPage is a suspend call and cannot run from
    // a plain onClick.
    val coroutineScope = rememberCoroutineScope()
    // This is read once per composition, so the tab row's selection and its indicator both use the
    // same page while the pager is being swiped.
    val currentPage = pageState.currentPage

    // After a disconnect, return to the follower tab before clearing the flag.
    if (disconnectRefreshing.value) {
        // When the pager was created on the follower tab, or already shows it, the flag is cleared
        // straight away during composition, without any scroll.
        if (initialPage == followerTabIndex || currentPage == followerTabIndex) {
            // Writing the state here causes a recomposition in which the outer check is false, so
            // this branch is not taken again until the caller sets the flag once more.
            disconnectRefreshing.value = false
        } else {
            // Keyed on Unit, so it runs once for as long as this branch stays in composition.
            LaunchedEffect(Unit) {
                // The jump is instant rather than animated. The flag is cleared only after
                // scrollToPage returns, so if the effect is cancelled first, the flag stays true.
                pageState.scrollToPage(followerTabIndex)
                disconnectRefreshing.value = false
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.background(VCTheme.colors.surface)
            ) {
                // This start padding matches the 16.dp horizontal padding that FriendsPage gives
                // its list.
                FriendTitle(startPadding = 16.dp)
                Spacer(modifier = Modifier.height(16.dp))
                // The default divider is replaced by an empty slot. The indicator indexes the tab
                // positions by currentPage, which is valid because both lists are built from the
                // same tabs array.
                TabRow(
                    selectedTabIndex = currentPage,
                    containerColor = VCTheme.colors.surface,
                    indicator = {
                        TabIndicator(currentTabPosition = it[currentPage])
                    },
                    divider = {}
                ) {
                    // Each click launches a separate animated scroll, so the highlighted tab
                    // changes only as currentPage changes during the animation.
                    tabs.forEachIndexed { index, tab ->
                        FriendTab(
                            selected = index == currentPage,
                            onClick = { coroutineScope.launch { pageState.animateScrollToPage(index) } },
                            text = stringResource(tab.titleRes)
                        )
                    }
                }
            }
            // The back and share bar is drawn only when a close action is given. It sits in the
            // same Box after the title column, so it is laid over the top-start corner of that
            // column rather than stacked below it.
            onClose?.let {
                TitleBar(
                    navigationButton = NavigationButton.Back,
                    onNavigationClick = it,
                    trailingButtons = {
                        Text(
                            modifier = Modifier.singleClickable(onShareClick),
                            text = stringResource(CommonUiR.string.share_button),
                            color = VCTheme.colors.onSurface0,
                            style = VCTheme.typo.body
                        )
                    }
                )
            }
        }
        // Each page index maps back to a FriendTab. The follower tab gets the follower list, its
        // error message and the share action, and every other tab gets the following list, the
        // request action and the invitations.
        HorizontalPager(
            state = pageState,
            verticalAlignment = Alignment.Top
        ) { index ->
            val friendTab = tabs[index]
            // onRefresh reloads both paged lists whichever tab triggered it. Passing null
            // invitations to the follower page keeps the invitation card off that tab.
            FriendsPage(
                friendTab = friendTab,
                friends =  when (friendTab) {
                    FriendTab.FOLLOWER -> friendsState.followerFriends
                    else -> friendsState.followingFriends
                },
                onShareOrRequestClick = when (friendTab) {
                    FriendTab.FOLLOWER -> onShareClick
                    else -> onRequestClick
                },
                onCheerUp = onCheerUp,
                navigateToDiary = navigateToDiary,
                onModifyConfig = onModifyConfig,
                onDisconnect = onDisconnect,
                onRefresh = {
                    friendsState.followerFriends.refresh()
                    friendsState.followingFriends.refresh()
                },
                errorMessage = if (friendTab == FriendTab.FOLLOWER) {
                    friendsState.followersErrorMessage
                } else {
                    friendsState.followingsErrorMessage
                },
                invitations = if (friendTab == FriendTab.FOLLOWER) null else invitations,
                onAcceptInvitation = onAcceptInvitation,
                onHideInvitation = onHideInvitation
            )
        }
    }
}

/**
 * A single tab whose label colour and weight show selection. The minimum height of 50.dp holds
 * even when the text is shorter.
 */
@Composable
fun FriendTab(selected: Boolean, onClick: () -> Unit, text: String) {
    Tab(
        selected = selected,
        onClick = onClick,
        modifier = Modifier.requiredHeightIn(min = 50.dp),
        text = {
            Text(
                modifier = Modifier.padding(vertical = 12.dp),
                text = text,
                color = if (selected) {
                    VCTheme.colors.onSurface0
                } else {
                    VCTheme.colors.onSurface40
                },
                style = if (selected) {
                    VCTheme.typo.bodyB
                } else {
                    VCTheme.typo.body
                },
                textAlign = TextAlign.Center
            )
        },
        selectedContentColor = VCTheme.colors.surface
    )
}

/**
 * Picks one of three views. A null errorMessage shows the list. A message equal to
 * getNetworkErrorMessage() shows the retryable network view. Any other message shows the server
 * error text.
 */
@Composable
fun FriendsPage(
    friendTab: FriendTab,
    friends: LazyPagingItems<out FriendState>,
    onShareOrRequestClick: () -> Unit,
    onCheerUp: (Long) -> Unit,
    navigateToDiary: (Long) -> Unit,
    onModifyConfig: (Long) -> Unit,
    onDisconnect: (Long) -> Unit,
    onRefresh: () -> Unit,
    errorMessage: String? = null,
    invitations: List<Inviter>?,
    onAcceptInvitation: (String) -> Unit,
    onHideInvitation: (String) -> Unit
) {
    // The list is shown only when there is no error, so a page with an error shows no share button
    // and no invitations.
    if (errorMessage == null) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(VCTheme.colors.background)
                .padding(horizontal = 16.dp),
        ) {
            // Item order is a top spacer, then the tab-specific header, then either the
            // empty-state row or the friend rows followed by a trailing spacer.
            item { Spacer(modifier = Modifier.height(16.dp)) }
            when (friendTab) {
                FriendTab.FOLLOWER -> {
                    item { ShareButton(friendTab, onShareOrRequestClick) }
                    item { Spacer(modifier = Modifier.height(16.dp)) }
                }

                else -> {
                    // This check treats a null list and an empty list alike, so the invitation
                    // card and its spacer appear only when there is at least one invitation.
                    if (!invitations.isNullOrEmpty()) {
                        item {
                            Invitations(
                                invitations = invitations,
                                onAcceptInvitation = onAcceptInvitation,
                                onHideInvitation = onHideInvitation
                            )
                        }
                        item { Spacer(modifier = Modifier.height(16.dp)) }
                    }
                }
            }

            // itemCount is 0 both before the first page loads and when the list is truly empty, so
            // the no-result row can show briefly during loading.
            if (friends.itemCount == 0) {
                item {
                    FriendListNoResult(friendTab)
                }
            } else {
                // Keys come from sharingId, so a row keeps its identity when items are inserted or
                // removed above it. A null entry (a placeholder not yet loaded) renders nothing.
                // Reading friends[index] is also what lets the paging library know which positions
                // are in view.
                items(
                    count = friends.itemCount,
                    key = friends.itemKey { it.sharingId }
                ) { index ->
                    friends[index]?.let { friend ->
                        when (friend) {
                            is FriendState.Follower -> FollowerFriend(
                                modifier = friendModifier(index, friends.itemCount),
                                friend = friend,
                                onModifyConfig = onModifyConfig,
                                onDisconnect = onDisconnect
                            )

                            is FriendState.Following -> FollowingFriend(
                                modifier = friendModifier(index, friends.itemCount),
                                friend = friend,
                                onCheerUp = onCheerUp,
                                navigateToDiary = navigateToDiary
                            )
                        }
                    }
                }
                // This bottom spacer is added only after real rows, not after the no-result row.
                item { Spacer(modifier = Modifier.height(16.dp)) }
            }
        }
    } else if (errorMessage == getNetworkErrorMessage()) {
        NetworkError(onRefresh = onRefresh)
    } else {
        ServerError(errorMessage = errorMessage)
    }
}

// Rounds only the outer corners of the first and last item of the list.
@Composable
fun friendModifier(index: Int, count: Int): Modifier {
    // This needs composition only to read the theme colour, and it returns a background-only
    // Modifier that the row composables extend.
    val background = VCTheme.colors.surface99
    // The branches are tested in order, so a single-item list (count 1, index 0) skips the first
    // case and gets all four corners rounded. With count 3, index 0 gets a rounded top, index 1 is
    // square and index 2 gets a rounded bottom.
    val shape = when {
        index == 0 && count > 1 -> RoundedCornerShape(
            topStart = 12.dp,
            topEnd = 12.dp,
            bottomStart = 0.dp,
            bottomEnd = 0.dp
        )

        index == 0 -> RoundedCornerShape(12.dp)
        index == count - 1 -> {
            RoundedCornerShape(
                topStart = 0.dp,
                topEnd = 0.dp,
                bottomStart = 12.dp,
                bottomEnd = 12.dp
            )
        }

        else -> RectangleShape
    }
    return Modifier.background(background, shape)
}

/**
 * A follower row with avatar, name and two outline buttons. Both buttons report the friend's
 * sharingId, either to change what is shared or to disconnect.
 */
@Composable
@OptIn(ExperimentalLayoutApi::class)
fun FollowerFriend(
    modifier: Modifier,
    friend: FriendState.Follower,
    onModifyConfig: (Long) -> Unit,
    onDisconnect: (Long) -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 22.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        FriendProfileImage(profileUrl = friend.profileUrl)
        Spacer(modifier = Modifier.width(12.dp))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            FriendName(friend.name)
            Spacer(modifier = Modifier.height(6.dp))
            // At most two items fit in each row, and a button that does not fit the width wraps
            // below. The top and end padding on each Box provides the gaps between the buttons.
            FlowRow(
                maxItemsInEachRow = 2,
                horizontalArrangement = Arrangement.Start,
                verticalArrangement = Arrangement.Top
            ) {
                Box(
                    modifier = Modifier.padding(top = 6.dp, end = 6.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    VCButton(
                        text = stringResource(CommonUiR.string.modify_sharing_data),
                        size = ButtonSize.Small,
                        style = ButtonStyle.Outline,
                        onClick = { onModifyConfig(friend.sharingId) }
                    )
                }
                Box(
                    modifier = Modifier.padding(top = 6.dp, end = 6.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    VCButton(
                        text = stringResource(CommonUiR.string.disconnect_friend),
                        size = ButtonSize.Small,
                        style = ButtonStyle.Outline,
                        onClick = { onDisconnect(friend.sharingId) }
                    )
                }
            }
        }
    }
}

/**
 * A following row. Tapping anywhere on it opens the friend's diary, and it shows the name, a
 * using-CGM label when CGM data exists, the current glucose with unit and trend, and a cheer-up
 * button.
 */
@Composable
@OptIn(ExperimentalLayoutApi::class)
fun FollowingFriend(
    modifier: Modifier,
    friend: FriendState.Following,
    onCheerUp: (Long) -> Unit,
    navigateToDiary: (Long) -> Unit
) {
    // singleClickable comes before padding, so the tappable area covers the padded region inside
    // the row's shaped background.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .singleClickable { navigateToDiary(friend.sharingId) }
            .padding(horizontal = 16.dp, vertical = 22.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        FriendProfileImage(friend.profileUrl)
        Spacer(modifier = Modifier.width(12.dp))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The name and the CGM label share a flow row, so a long name pushes the label onto
            // the next line, and the 6.dp vertical spacing separates the two lines.
            FlowRow(
                maxItemsInEachRow = Int.MAX_VALUE,
                horizontalArrangement = Arrangement.Start,
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                FriendName(friend.name)
                if (friend.cgm != null) {
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(
                        text = stringResource(CommonUiR.string.using_cgm),
                        color = VCTheme.colors.onSurface40,
                        style = VCTheme.typo.subhead,
                        maxLines = 1
                    )
                }
            }
            Spacer(modifier = Modifier.height(6.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A missing cgm or a missing reading falls back to an Empty glucose carrying only
                // the unit string. The colour is judged against the friend's target range, or
                // GlucoseTargetRange.default when there is no CGM data.
                val glucose = friend.cgm?.bloodGlucose
                    ?.let { with(DisplayGlucose) { it.toDisplayGlucose() } }
                    ?: DisplayGlucose.Empty(stringResource(CommonUiR.string.blood_glucose_unit))
                val color = glucose.getGlucoseColor(
                    friend.cgm?.glucoseTargetRange ?: GlucoseTargetRange.default
                )
                Text(
                    text = glucose.getDisplayValue(LocalContext.current),
                    color = color,
                    style = VCTheme.typo.title3B
                )
                // The unit is drawn as its own text only when displayUnit is non-null, in the same
                // colour but in the non-bold style.
                glucose.displayUnit?.let {
                    Text(
                        text = it,
                        color = color,
                        style = VCTheme.typo.title3
                    )
                }
                // The trend arrow needs both a glucose that allows a trend and a trend that has a
                // drawable. The 4.dp spacer sits inside the let, so no gap is left when the arrow
                // is missing.
                if (glucose.visibleTrend) {
                    friend.cgm?.trend?.drawableRes?.let { drawableRes ->
                        Spacer(modifier = Modifier.width(4.dp))
                        Icon(
                            modifier = Modifier.size(20.dp),
                            painter = painterResource(drawableRes),
                            tint = color,
                            contentDescription = null
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            VCButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(CommonUiR.string.cheer_up),
                size = ButtonSize.Small,
                style = ButtonStyle.Filled,
                onClick = { onCheerUp(friend.sharingId) }
            )
        }
    }
}

/**
 * Shared name text for follower and following rows, with no line limit.
 */
@Composable
private fun FriendName(name: String) {
    Text(
        text = name,
        color = VCTheme.colors.onSurface0,
        style = VCTheme.typo.body
    )
}

/**
 * The empty-profile drawable is used for both loading and failure. clip comes before background so
 * the background fill is also circular. The default size is 72.dp, and invitation rows pass 40.dp.
 */
@Composable
private fun FriendProfileImage(profileUrl: String, size: Dp = 72.dp) {
    val errorPainter = painterResource(R.drawable.ic_72_emptyprofile)
    VCAsyncImage(
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .background(color = VCTheme.colors.background),
        model = profileUrl,
        contentScale = ContentScale.Crop,
        placeholder = errorPainter,
        error = errorPainter
    )
}

/**
 * A tappable card whose icon, title and description all come from the tab's resource fields, so
 * each tab can show its own wording.
 */
@Composable
fun ShareButton(friendTab: FriendTab, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .background(
                color = VCTheme.colors.surface99,
                shape = RoundedCornerShape(12.dp)
            )
            .singleClickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(friendTab.buttonIconRes),
            contentDescription = null,
            modifier = Modifier.size(40.dp)
        )
        Spacer(modifier = Modifier.width(8.dp))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(friendTab.buttonTitleRes),
                color = VCTheme.colors.onSurface0,
                style = VCTheme.typo.subhead
            )
            Text(
                text = stringResource(friendTab.buttonDescRes),
                color = VCTheme.colors.onSurface40,
                style = VCTheme.typo.footnote
            )
        }
        Spacer(modifier = Modifier.width(16.dp))
        Icon(
            painter = painterResource(CommonUiR.drawable.ic_16_arr_next),
            contentDescription = null,
            tint = VCTheme.colors.onSurface0
        )
    }
}

/**
 * A card listing each inviter with accept and delete buttons. Both buttons pass that inviter's
 * invitationCode, and delete goes to the hide callback.
 */
@Composable
@OptIn(ExperimentalLayoutApi::class)
internal fun Invitations(
    invitations: List<Inviter>,
    onAcceptInvitation: (String) -> Unit,
    onHideInvitation: (String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = VCTheme.colors.surface99,
                shape = RoundedCornerShape(20.dp)
            )
            .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(CommonUiR.string.new_share_arrived),
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.subhead
        )
        Spacer(modifier = Modifier.height(24.dp))
        // Each inviter row is followed by a 16.dp spacer, and together with the card's 4.dp bottom
        // padding it forms the space below the last row.
        invitations.forEach {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                FriendProfileImage(it.friend.profileUrl, size = 40.dp)
                Spacer(modifier = Modifier.width(10.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    // The weight lets the name take only the width left after the buttons, cutting
                    // it to one line with an ellipsis instead of squeezing the buttons.
                    Text(
                        text = it.friend.username,
                        modifier = Modifier
                            .weight(1f)
                            .padding(vertical = 6.dp, horizontal = 0.dp),
                        color = VCTheme.colors.onSurface0,
                        style = VCTheme.typo.body,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    // No limit on items per row, so both buttons stay on one line while they fit
                    // and wrap only when the width runs out.
                    FlowRow(
                        horizontalArrangement = Arrangement.Start,
                        verticalArrangement = Arrangement.Top,
                        maxItemsInEachRow = Int.MAX_VALUE
                    ) {
                        VCButton(
                            text = stringResource(CommonUiR.string.accept_share),
                            size = ButtonSize.Small,
                            style = ButtonStyle.Outline,
                            onClick = {
                                onAcceptInvitation(
                                    it.invitationCode
                                )
                            }
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        VCButton(
                            text = stringResource(CommonUiR.string.delete),
                            size = ButtonSize.Small,
                            style = ButtonStyle.Outline,
                            onClick = { onHideInvitation(it.invitationCode) }
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
