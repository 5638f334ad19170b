/*
 * Registers the blood glucose record screen. Its route carries three optional query placeholders,
 * and the record to edit comes from the back stack entry's saved state rather than from the route.
 */
package com.meldano.feature.lifelog.presentation.navigation

import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.lifelog.data.dto.BgmRecordResponse
import com.meldano.feature.lifelog.presentation.screen.bgm.RecordBgmScreen

/**
 * 혈당(BGM) 기록/수정: prefilled from a speech or vision record, or edits the record handed over
 * by the detail screen.
 */
object RecordBgmDestination : ModalDestination {
    /**
     * The three placeholder names must match the names given to optionalArgs below, or the query
     * values will not bind to arguments.
     */
    override val route = "record-bgm?$speechRecordIdArgs={$speechRecordIdArgs}" +
        "&$visionRecordIdArgs={$visionRecordIdArgs}&$selectedImageUriArgs={$selectedImageUriArgs}"
    override val showBottomNavigation = false

    fun NavGraphBuilder.addRecordBgmDestination(
        popBackStack: () -> Unit,
        navigateToBgmDetail: (String) -> Unit,
        backToSelectSpeechRecords: () -> Unit,
        navigateToConnectHealthDevice: () -> Unit,
    ) {
        // SavedStateHandle.get returns null when nothing was stored under recordKey, and the
        // screen then gets no record to edit. The String-taking detail navigation is passed on as
        // its deep link handler.
        animatedComposable(
            destination = this@RecordBgmDestination,
            arguments = optionalArgs(speechRecordIdArgs, visionRecordIdArgs, selectedImageUriArgs),
        ) { entry ->
            RecordBgmScreen(
                record = entry.savedStateHandle.get<BgmRecordResponse>(recordKey),
                navigateUp = popBackStack,
                handleDeepLink = navigateToBgmDetail,
                onModifiedSpeechRecord = backToSelectSpeechRecords,
                navigateToConnectHealthDevice = navigateToConnectHealthDevice,
            )
        }
    }
}
