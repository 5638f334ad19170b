/*
 * Adds the medication detail screen to the navigation graph as a modal without the bottom bar. Its
 * close action pops the stack, its edit action opens the medication record screen with the record,
 * and its share action goes to community writing.
 */
package com.meldano.feature.lifelog.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.lifelog.presentation.screen.medication.MedicationDetailScreen
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType

/**
 * 복약 상세: opened by navigateToRecordDetail; edit opens RecordMedicationDestination with the record.
 */
object MedicationDetailDestination : ModalDestination {
    override val route = detailRoute("medication-detail")
    override val showBottomNavigation = false

    fun NavGraphBuilder.addMedicationDetailDestination(
        navController: NavController,
        popBack: () -> Unit,
        navigateToCommunityWrite: (String, Long) -> Unit,
    ) {
        animatedComposable(destination = this@MedicationDetailDestination, arguments = detailArgs) {
            // Selection is off, so the PGHD selection callback does nothing. Edit passes the
            // loaded record to navigateToModifyRecord together with the medication record route.
            // Share sends the enum name, here "MEDICATION", with the record id.
            MedicationDetailScreen(
                isSelectable = false,
                onSelectPghd = { _, _ -> },
                onClose = popBack,
                onModify = { record -> navController.navigateToModifyRecord(RecordMedicationDestination.route, record) },
                onShare = { id -> navigateToCommunityWrite(FeedItemDataType.MEDICATION.name, id) },
            )
        }
    }
}
