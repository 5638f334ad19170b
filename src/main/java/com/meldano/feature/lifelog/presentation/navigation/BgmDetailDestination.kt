/*
 * Registers the glucose record detail as a modal without bottom navigation. Selection is off, so
 * the selection callback is a no-op. Close pops the stack, edit opens the glucose record form with
 * the record, and share passes the GLUCOSE type name and the record id to community writing.
 */
package com.meldano.feature.lifelog.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.lifelog.presentation.screen.bgm.BgmDetailScreen
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType

/**
 * 혈당 상세: opened by navigateToRecordDetail("GLUCOSE"); edit opens RecordBgmDestination.
 */
object BgmDetailDestination : ModalDestination {
    override val route = detailRoute("bgm-detail")
    override val showBottomNavigation = false

    /**
     * Extension on NavGraphBuilder, so it must be called inside a navigation graph builder block.
     */
    fun NavGraphBuilder.addBgmDetailDestination(
        navController: NavController,
        navigateToCommunityWrite: (String, Long) -> Unit,
        handleDeepLink: (String) -> Unit,
        popBackStack: () -> Unit,
    ) {
        // Registers the screen with the shared detail arguments for the detail route.
        animatedComposable(destination = this@BgmDetailDestination, arguments = detailArgs) {
            // onModify receives a nullable record, and a null record does nothing; deep links are
            // delegated to the caller.
            BgmDetailScreen(
                isSelectable = false,
                onSelectPghd = { _, _ -> },
                onClose = popBackStack,
                onModify = { record ->
                    record?.let { navController.navigateToModifyRecord(RecordBgmDestination.route, it) }
                },
                onShare = { id -> navigateToCommunityWrite(FeedItemDataType.GLUCOSE.name, id) },
                handleDeepLink = handleDeepLink,
            )
        }
    }
}
