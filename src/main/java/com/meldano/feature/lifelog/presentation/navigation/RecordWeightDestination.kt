/*
 * Registers the weight record screen as a modal with one optional speech record id argument. The
 * record date and the record being edited are read from the back stack entry's saved state.
 */
package com.meldano.feature.lifelog.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.lifelog.data.dto.WeightRecordResponse
import com.meldano.feature.lifelog.presentation.screen.weight.RecordWeightScreen

/**
 * 체중 기록/수정: prefilled from a speech record, or edits the record handed over by the detail screen.
 */
object RecordWeightDestination : ModalDestination {
    override val route = "record-weight?$speechRecordIdArgs={$speechRecordIdArgs}"
    override val showBottomNavigation = false

    fun NavGraphBuilder.addRecordWeightDestination(navController: NavController, popBack: () -> Unit) {
        // The saved state reads give null for a missing key instead of failing. Closing and
        // completing both pop the back stack.
        animatedComposable(
            destination = this@RecordWeightDestination,
            arguments = optionalArgs(speechRecordIdArgs),
        ) { entry ->
            RecordWeightScreen(
                onClose = popBack,
                onComplete = popBack,
                onModifiedSpeechRecord = {
                    with(SelectSpeechRecordsDestination) { navController.backToSelectSpeechRecords() }
                },
                recordDate = entry.savedStateHandle.get<Long>(recordDateKey),
                record = entry.savedStateHandle.get<WeightRecordResponse>(recordKey),
            )
        }
    }
}
