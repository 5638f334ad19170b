/*
 * Moves a multi-step diagnosis form forward one step each time it is invoked, and at the final
 * steps records analytics and submits the chosen data. It reads and writes the step and the
 * loading flag on the shared DiagnosisTypeState. It then either raises a confirmation dialog
 * through a shared MutableState flag or calls the submitData callback supplied by its owner.
 */
package com.meldano.feature.onboarding.presentation.screen

import androidx.compose.runtime.MutableState
import com.meldano.feature.onboarding.presentation.model.DiagnosisStep
import com.meldano.feature.onboarding.presentation.model.DiagnosisTypeState
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.manager.AmplitudeManager
import com.meldano.foundation.analytics.trackWithReceiver
import java.time.LocalDate

internal class DiagnosisStepNextAction(
    private val diagnosisTypeState: DiagnosisTypeState,
    private val submitData: (String, LocalDate?, LocalDate?, List<String>?) -> Unit,
    private val showDiagnosisTypeConfirmDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        val diagnosisStep = diagnosisTypeState.diagnosisStep

        // Steps advance DUE_DATE to DIAGNOSIS_DATE to COMPLICATION, and any other step value falls
        // through to the no-op branch.
        when (diagnosisStep) {
            DiagnosisStep.DUE_DATE -> {
                diagnosisTypeState.diagnosisStep = DiagnosisStep.DIAGNOSIS_DATE
            }

            DiagnosisStep.DIAGNOSIS_DATE -> {
                diagnosisTypeState.diagnosisStep = DiagnosisStep.COMPLICATION
            }

            // COMPLETE is entered directly for types that need no more info, so it shares the
            // submit path with COMPLICATION; the analytics event fires even when no type is
            // selected.
            DiagnosisStep.COMPLICATION, DiagnosisStep.COMPLETE -> {
                AnalyticsEventType.type_setting_confirm.trackWithReceiver()

                // With no selected type, nothing is submitted and no dialog is shown.
                diagnosisTypeState.selectedType?.let { selectedType ->
                    AmplitudeManager.setUserAttributes(mapOf("diabetes_type" to selectedType.type))

                    // A type that differs from the hospital's record needs confirmation before submitting
                    if (diagnosisTypeState.selectedTypeIsDifferentWithHospital) {
                        showDiagnosisTypeConfirmDialog.value = true
                    } else {
                        // Set before submitting so the button shows loading; this action never
                        // clears it again.
                        diagnosisTypeState.isButtonLoading = true
                        // These types submit only the type, with dates and complications passed as
                        // null even if values remain in the state.
                        if (selectedType.type in diagnosisTypeState.needsNoMoreInfoTypes) {
                            submitData(selectedType.type, null, null, null)
                        } else {
                            submitData(
                                selectedType.type,
                                diagnosisTypeState.selectedDueDate,
                                diagnosisTypeState.selectedDiagnosisDate,
                                diagnosisTypeState.selectedComplications.map { it.type },
                            )
                        }
                    }
                }
            }

            else -> Unit
        }
    }
}
