/*
 * Registers the insulin record detail modal without bottom navigation. Close pops back, edit opens
 * the insulin record form with the record, and share opens community writing with INSULIN and the
 * record id. Selection is off, so its callback is a no-op.
 */
package com.meldano.feature.lifelog.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.lifelog.presentation.screen.insulin.InsulinDetailScreen
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType

/**
 * 인슐린 상세: opened by navigateToRecordDetail; edit opens RecordInsulinDestination with the record.
 */
object InsulinDetailDestination : ModalDestination {
    override val route = detailRoute("insulin-detail")
    override val showBottomNavigation = false

    /**
     * Extension on NavGraphBuilder; call it inside the graph builder with the app's NavController.
     */
    fun NavGraphBuilder.addInsulinDetailDestination(
        navController: NavController,
        popBack: () -> Unit,
        navigateToCommunityWrite: (String, Long) -> Unit,
    ) {
        animatedComposable(destination = this@InsulinDetailDestination, arguments = detailArgs) {
            // The record goes directly to navigateToModifyRecord, with no null check.
            InsulinDetailScreen(
                isSelectable = false,
                onSelectPghd = { _, _ -> },
                onClose = popBack,
                onModify = { record -> navController.navigateToModifyRecord(RecordInsulinDestination.route, record) },
                onShare = { id -> navigateToCommunityWrite(FeedItemDataType.INSULIN.name, id) },
            )
        }
    }
}
