/*
 * Registers the exercise record detail modal without bottom navigation. Close pops back, edit
 * opens the exercise record form with the record, and share opens community writing with WORKOUT
 * and the record id. Selection is disabled, so its callback does nothing.
 */
package com.meldano.feature.lifelog.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.lifelog.presentation.screen.exercise.ExerciseDetailScreen
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType

/**
 * 운동 상세: opened by navigateToRecordDetail; edit opens RecordExerciseDestination with the record.
 */
object ExerciseDetailDestination : ModalDestination {
    override val route = detailRoute("exercise-detail")
    override val showBottomNavigation = false

    /**
     * Extension on NavGraphBuilder; call it while building the nav graph, with the host's
     * controller.
     */
    fun NavGraphBuilder.addExerciseDetailDestination(
        navController: NavController,
        popBack: () -> Unit,
        navigateToCommunityWrite: (String, Long) -> Unit,
    ) {
        animatedComposable(destination = this@ExerciseDetailDestination, arguments = detailArgs) {
            // Here the record is passed straight to navigateToModifyRecord, with no null check.
            ExerciseDetailScreen(
                isSelectable = false,
                onSelectPghd = { _, _ -> },
                onClose = popBack,
                onModify = { record -> navController.navigateToModifyRecord(RecordExerciseDestination.route, record) },
                onShare = { id -> navigateToCommunityWrite(FeedItemDataType.WORKOUT.name, id) },
            )
        }
    }
}
