/*
 * Registers the modal share-acceptance screen under a route that carries an invitation code. The
 * screen is reached either through that route or through a deep link with the same query. Its only
 * outward action is closing through popBack.
 */
package com.meldano.feature.friend.presentation.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.navArgument

import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.friend.presentation.screen.share.AcceptShareScreen
import com.meldano.global.domain.navigation.createDeepLinks

object AcceptShareDestination : ModalDestination {

    /**
     * There is no helper here that fills this template, so callers must substitute the placeholder
     * themselves.
     */
    override val route: String =
        "accept-share?$invitationCodeArgs={$invitationCodeArgs}"

    override val showBottomNavigation: Boolean = false

    fun addAcceptShareDestination(
        navGraphBuilder: NavGraphBuilder,
        popBack: () -> Unit,
    ) {
        navGraphBuilder.animatedComposable(
            destination = this,
            arguments = listOf(
                navArgument(invitationCodeArgs) {},
            ),
            deepLinks = createDeepLinks(
                path = "accept-share",
                hasKakaoLink = false,
                queries = *arrayOf(
                    invitationCodeArgs to "{$invitationCodeArgs}",
                ),
            ),
        ) {
            AcceptShareScreen(onClose = popBack)
        }
    }
}
