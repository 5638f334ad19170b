/*
 * Registers the memo record screen as a modal without the bottom bar. The speech id, vision id and
 * image URI arrive as optional route arguments, while the record date and the record to edit come
 * from the entry's saved state.
 */
package com.meldano.feature.lifelog.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.lifelog.data.dto.MemoRecordResponse
import com.meldano.feature.lifelog.presentation.screen.memo.RecordMemoScreen

/**
 * 메모 기록/수정: prefilled from a speech or vision record, or edits the record handed over by the detail screen.
 */
object RecordMemoDestination : ModalDestination {
    override val route = "record-memo?$speechRecordIdArgs={$speechRecordIdArgs}&$visionRecordIdArgs={$visionRecordIdArgs}&$selectedImageUriArgs={$selectedImageUriArgs}"
    override val showBottomNavigation = false

    fun NavGraphBuilder.addRecordMemoDestination(navController: NavController, popBack: () -> Unit) {
        // Close and complete both pop the back stack. A modified speech record returns to the
        // speech record selection screen through that destination's NavController extension.
        animatedComposable(
            destination = this@RecordMemoDestination,
            arguments = optionalArgs(speechRecordIdArgs, visionRecordIdArgs, selectedImageUriArgs),
        ) { entry ->
            RecordMemoScreen(
                onClose = popBack,
                onComplete = popBack,
                onModifiedSpeechRecord = {
                    with(SelectSpeechRecordsDestination) { navController.backToSelectSpeechRecords() }
                },
                recordDate = entry.savedStateHandle.get<Long>(recordDateKey),
                record = entry.savedStateHandle.get<MemoRecordResponse>(recordKey),
            )
        }
    }
}
