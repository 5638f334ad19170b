/*
 * Registers the sleep record screen as a modal with one optional speech record id. The record date
 * and any sleep record to edit are read from the back stack entry's saved state.
 */
package com.meldano.feature.lifelog.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.lifelog.data.dto.RecordSleepResponse
import com.meldano.feature.lifelog.presentation.screen.sleep.RecordSleepScreen

/**
 * 수면 기록/수정: prefilled from a speech record, or edits the record handed over by the detail screen.
 */
object SleepDestination : ModalDestination {
    override val route = "record-sleep?$speechRecordIdArgs={$speechRecordIdArgs}"
    override val showBottomNavigation = false

    fun NavGraphBuilder.addRecordSleepDestination(navController: NavController, popBack: () -> Unit) {
        // Close and complete both pop the back stack. A modified speech record sends the user back
        // to speech record selection.
        animatedComposable(
            destination = this@SleepDestination,
            arguments = optionalArgs(speechRecordIdArgs),
        ) { entry ->
            RecordSleepScreen(
                onClose = popBack,
                onComplete = popBack,
                onModifiedSpeechRecord = {
                    with(SelectSpeechRecordsDestination) { navController.backToSelectSpeechRecords() }
                },
                recordDate = entry.savedStateHandle.get<Long>(recordDateKey),
                record = entry.savedStateHandle.get<RecordSleepResponse>(recordKey),
            )
        }
    }
}
