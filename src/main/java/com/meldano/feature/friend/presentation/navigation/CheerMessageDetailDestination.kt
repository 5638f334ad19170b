/*
 * Registers a modal screen for a single cheer message, chosen by a cheeringId query argument that
 * comes from the route or from a deep link. The screen can only close itself through popBack.
 */
package com.meldano.feature.friend.presentation.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.navArgument

import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.friend.presentation.screen.cheer.CheerMessageDetailScreen
import com.meldano.global.domain.navigation.createDeepLinks

object CheerMessageDetailDestination : ModalDestination {

    /**
     * The constant serves as both the query key and the placeholder, so a filled route looks like
     * "cheer-detail?cheeringId=42".
     */
    override val route: String =
        "cheer-detail?$cheeringId={$cheeringId}"

    override val showBottomNavigation: Boolean = false

    fun addCheerMessageDetailDestination(
        navGraphBuilder: NavGraphBuilder,
        popBack: () -> Unit,
    ) {
        navGraphBuilder.animatedComposable(
            destination = this,
            arguments = listOf(
                navArgument(cheeringId) {},
            ),
            deepLinks = createDeepLinks(
                path = "cheer-detail",
                hasKakaoLink = false,
                queries = *arrayOf(
                    cheeringId to "{$cheeringId}",
                ),
            ),
        ) {
            CheerMessageDetailScreen(onClose = popBack)
        }
    }
}
