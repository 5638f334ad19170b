/*
 * Shows the diagnosis-type bottom sheet by setting its shared visibility flag to true whenever it
 * is invoked as a callback.
 */
package com.meldano.feature.onboarding.presentation.screen

import androidx.compose.runtime.MutableState

private class OpenDiagnosisTypesBottomSheetAction(private val showDiagnosisTypesBottomSheet: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        showDiagnosisTypesBottomSheet.value = true
    }
}
