/*
 * Registers the friend list screen and connects its buttons to the other friend destinations
 * through the NavController. Each navigation lambda forwards the screen's id to an extension on a
 * sibling destination.
 */
package com.meldano.feature.friend.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.friend.presentation.navigation.AcceptFollowDestination.navigateToAcceptFollow
import com.meldano.feature.friend.presentation.navigation.FriendDiaryDestination.navigateToFriendDiary
import com.meldano.feature.friend.presentation.navigation.NotKakoTalkUserDestination.navigateToNotKakaoTalkUser
import com.meldano.feature.friend.presentation.navigation.ShareMyDataDestination.navigateToSharing
import com.meldano.feature.friend.presentation.screen.home.FriendScreen
import com.meldano.global.domain.navigation.createDeepLinks
import kotlinx.coroutines.flow.StateFlow

/** The friend list: following, followers and pending invitations. */
object FriendDestination : VCNavigationDestination {
    override val route: String = "friend"
    /**
     * Hides the bottom navigation while this screen is open.
     */
    override val showBottomNavigation: Boolean = false

    fun addFriendDestination(
        navGraphBuilder: NavGraphBuilder,
        navController: NavController,
        popBack: () -> Unit,
        isNetworkAvailableState: StateFlow<Boolean>,
        sendLogging: (String, Throwable) -> Unit,
    ) {
        // Deep links are built from the plain "friend" route, which has no arguments.
        navGraphBuilder.animatedComposable(destination = this, deepLinks = createDeepLinks(route)) {
            // Network availability is passed as a StateFlow so the screen can collect it itself.
            // Closing the screen uses the caller's popBack rather than the NavController passed
            // here.
            FriendScreen(
                isNetworkAvailableState = isNetworkAvailableState,
                // Not joined yet: the request message (sendMessageForShare) is still missing.
                onRequestClick = {},
                navigateToDiary = { navController.navigateToFriendDiary(it) },
                navigateToSharing = { navController.navigateToSharing(it) },
                navigateToNotKakaoTalkUser = { navController.navigateToNotKakaoTalkUser() },
                navigateToAcceptFollow = { navController.navigateToAcceptFollow(it) },
                onClose = popBack,
                sendLogging = { message, throwable -> throwable?.let { sendLogging(message, it) } },
            )
        }
    }
}
