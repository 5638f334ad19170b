/*
 * Registers the speech-recording modal, which closes on cancel and, on success, replaces itself
 * with the speech-record selection screen for the returned id.
 */
package com.meldano.feature.lifelog.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder

import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.lifelog.presentation.screen.speech.RecordSpeechScreen

object RecordSpeechDestination : ModalDestination {
    override val route: String = "record-speech"
    override val showBottomNavigation: Boolean = false

    fun NavGraphBuilder.addRecordSpeechDestination(navController: NavController, popBack: () -> Unit) {
        animatedComposable(RecordSpeechDestination) {
            RecordSpeechScreen(
                onClose = popBack,
                onSuccess = { id ->
                    popBack()
                    with(SelectSpeechRecordsDestination) { navController.navigateToSelectSpeechRecords(id) }
                }
            )
        }
    }
}
