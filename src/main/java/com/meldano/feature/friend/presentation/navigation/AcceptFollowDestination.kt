/*
 * Registers a modal screen with no bottom bar that reads an invitation code from its route or from
 * a deep link, and can move on to a friend's diary. navigateToAcceptFollow turns the route
 * template into a concrete route. addAcceptFollowDestination has to run while the graph is being
 * built, so the route, its single argument and the link pattern exist before anything navigates
 * here.
 */
package com.meldano.feature.friend.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navArgument

import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.friend.presentation.screen.share.AcceptFollowScreen
import com.meldano.global.domain.navigation.createDeepLinks

object AcceptFollowDestination : ModalDestination {

    /**
     * The query key and the placeholder share one argument name, so the template lines up with the
     * navArgument registered below.
     */
    override val route: String =
        "accept-follow?$invitationCodeArgs={$invitationCodeArgs}"

    fun NavController.navigateToAcceptFollow(invitationCode: String) {
        // Replaces the placeholder as plain text, so the code "AB12" gives
        // "accept-follow?invitationCode=AB12".
        navigate(route.replace("{$invitationCodeArgs}", invitationCode))
    }

    override val showBottomNavigation: Boolean = false

    fun addAcceptFollowDestination(
        navGraphBuilder: NavGraphBuilder,
        navController: NavController,
        popBack: () -> Unit,
        navigateToNotiSetting: () -> Unit,
    ) {
        navGraphBuilder.animatedComposable(
            destination = this,
            arguments = listOf(
                navArgument(invitationCodeArgs) {},
            ),
            deepLinks = createDeepLinks(
                path = "accept-follow",
                hasKakaoLink = true,
                queries = *arrayOf(
                    invitationCodeArgs to "{$invitationCodeArgs}",
                ),
            ),
        ) {
            AcceptFollowScreen(
                onClose = popBack,
                navigateToNotiSetting = navigateToNotiSetting,
                navigateToFriendDiary = {
                    popBack()
                    with(FriendDiaryDestination) {
                        navController.navigateToFriendDiary(it)
                    }
                },
            )
        }
    }
}
