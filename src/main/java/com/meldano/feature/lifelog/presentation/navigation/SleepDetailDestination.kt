/*
 * Adds the sleep detail screen as a modal without the bottom bar. Its edit action goes to
 * SleepDestination with the record, and its share action goes to community writing.
 */
package com.meldano.feature.lifelog.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.lifelog.presentation.screen.sleep.SleepDetailScreen
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType

/**
 * 수면 상세: opened by navigateToRecordDetail; edit opens SleepDestination with the record.
 */
object SleepDetailDestination : ModalDestination {
    override val route = detailRoute("sleep-detail")
    override val showBottomNavigation = false

    fun NavGraphBuilder.addSleepDetailDestination(
        navController: NavController,
        popBack: () -> Unit,
        navigateToCommunityWrite: (String, Long) -> Unit,
    ) {
        animatedComposable(destination = this@SleepDetailDestination, arguments = detailArgs) {
            // With selection off, the PGHD selection callback does nothing. Share sends
            // FeedItemDataType.SLEEP.name, "SLEEP", together with the record id.
            SleepDetailScreen(
                isSelectable = false,
                onSelectPghd = { _, _ -> },
                onClose = popBack,
                onModify = { record -> navController.navigateToModifyRecord(SleepDestination.route, record) },
                onShare = { id -> navigateToCommunityWrite(FeedItemDataType.SLEEP.name, id) },
            )
        }
    }
}
