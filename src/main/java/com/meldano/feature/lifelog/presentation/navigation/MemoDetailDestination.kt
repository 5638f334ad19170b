/*
 * Adds the memo detail screen to the navigation graph as a modal without the bottom bar. Close is
 * routed to popBack, edit to the memo record screen with the record, and share to community
 * writing.
 */
package com.meldano.feature.lifelog.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.lifelog.presentation.screen.memo.MemoDetailScreen
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType

/**
 * 메모 상세: opened by navigateToRecordDetail; edit opens RecordMemoDestination with the record.
 */
object MemoDetailDestination : ModalDestination {
    override val route = detailRoute("memo-detail")
    override val showBottomNavigation = false

    fun NavGraphBuilder.addMemoDetailDestination(
        navController: NavController,
        popBack: () -> Unit,
        navigateToCommunityWrite: (String, Long) -> Unit,
    ) {
        animatedComposable(destination = this@MemoDetailDestination, arguments = detailArgs) {
            // Selection is off here. Share passes FeedItemDataType.MEMO.name, the string "MEMO",
            // as the feed type together with the record id.
            MemoDetailScreen(
                isSelectable = false,
                onSelectPghd = { _, _ -> },
                onClose = popBack,
                onModify = { record -> navController.navigateToModifyRecord(RecordMemoDestination.route, record) },
                onShare = { id -> navigateToCommunityWrite(FeedItemDataType.MEMO.name, id) },
            )
        }
    }
}
