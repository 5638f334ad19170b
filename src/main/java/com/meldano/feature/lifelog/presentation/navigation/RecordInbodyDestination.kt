/*
 * Registers the body composition record screen as a modal without the bottom bar. The vision
 * record id and image URI come as optional route arguments, while the record date and a weight
 * record come from saved state.
 */
package com.meldano.feature.lifelog.presentation.navigation

import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.lifelog.data.dto.WeightRecordResponse
import com.meldano.feature.lifelog.presentation.screen.weight.RecordInbodyScreen

/**
 * 체성분(InBody) 기록: opened by navigateToEditVisionRecord for a WEIGHT vision record.
 */
object RecordInbodyDestination : ModalDestination {
    override val route = "record-inbody?$visionRecordIdArgs={$visionRecordIdArgs}" +
        "&$selectedImageUriArgs={$selectedImageUriArgs}"
    override val showBottomNavigation = false

    fun NavGraphBuilder.addRecordInbodyDestination(popBack: () -> Unit) {
        // Closing and completing both just pop the back stack. Both saved state reads yield null
        // when the opener stored nothing.
        animatedComposable(
            destination = this@RecordInbodyDestination,
            arguments = optionalArgs(visionRecordIdArgs, selectedImageUriArgs),
        ) { entry ->
            RecordInbodyScreen(
                onClose = popBack,
                onComplete = popBack,
                recordDate = entry.savedStateHandle.get<Long>(recordDateKey),
                record = entry.savedStateHandle.get<WeightRecordResponse>(recordKey),
            )
        }
    }
}
