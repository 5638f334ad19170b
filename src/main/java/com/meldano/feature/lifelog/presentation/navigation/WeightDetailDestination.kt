/*
 * Adds the weight detail screen as a modal without the bottom bar. Its edit action goes to
 * RecordWeightDestination with the record, and its share action goes to community writing.
 */
package com.meldano.feature.lifelog.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.lifelog.presentation.screen.weight.WeightDetailScreen
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType

/**
 * 체중 상세: opened by navigateToRecordDetail; edit opens RecordWeightDestination with the record.
 */
object WeightDetailDestination : ModalDestination {
    override val route = detailRoute("weight-detail")
    override val showBottomNavigation = false

    fun NavGraphBuilder.addWeightDetailDestination(
        navController: NavController,
        popBack: () -> Unit,
        navigateToCommunityWrite: (String, Long) -> Unit,
    ) {
        animatedComposable(destination = this@WeightDetailDestination, arguments = detailArgs) {
            // With selection off, the PGHD selection callback does nothing. Share sends
            // FeedItemDataType.WEIGHT.name, the string "WEIGHT", together with the record id.
            WeightDetailScreen(
                isSelectable = false,
                onSelectPghd = { _, _ -> },
                onClose = popBack,
                onModify = { record -> navController.navigateToModifyRecord(RecordWeightDestination.route, record) },
                onShare = { id -> navigateToCommunityWrite(FeedItemDataType.WEIGHT.name, id) },
            )
        }
    }
}
