package com.fendaria.cgmfoundation.systemstate.txsessionstate

import com.fendaria.cgmfoundation.unitofmeasure.Mgdl

sealed class UrgentLowState {
    object Active : UrgentLowState()
    object Soon : UrgentLowState()
    object Inactive : UrgentLowState()

    @Suppress("CyclomaticComplexMethod")
    companion object {
        fun createUrgentLowState(
            egvInfo: EgvInfo,
            urgentLowValue: Mgdl?,
            isUrgentLowEnabled: Boolean,
            isUrgentLowSoonEnabled: Boolean
        ) = createUrgentLowState(
            showEgv = egvInfo.showEgv,
            predictiveEgvValue = egvInfo.takeIf { it.isPredictiveEgvEnabled }?.rawPredictiveEgvValue,
            urgentLowValue = urgentLowValue,
            isUrgentLowEnabled = isUrgentLowEnabled,
            isUrgentLowSoonEnabled = isUrgentLowSoonEnabled
        )

        fun createUrgentLowState(
            showEgv: ShowEgv?,
            predictiveEgvValue: Mgdl?,
            urgentLowValue: Mgdl?,
            isUrgentLowEnabled: Boolean,
            isUrgentLowSoonEnabled: Boolean
        ): UrgentLowState {

            // Only active if Urgent Low alert is enabled and we have an Egv to compare the urgent
            // low sensor value with, and a valid urgent low value to compare the Egv with
            if (showEgv != null && isUrgentLowEnabled) {
                // If the Egv is Low in itself, return Active state immediately
                if (showEgv == ShowEgv.Low) {
                    return Active
                } else if (showEgv is ShowEgv.Value && urgentLowValue != null) {
                    // If the current Egv value is less or equal to the Urgent Low sensor value, state
                    // is immediately Urgent Low is Active
                    if (showEgv.mgdl <= urgentLowValue) {
                        return Active
                    }
                    if (isUrgentLowSoonEnabled) {
                        // If we have a predictive alert, check that condition
                        if (predictiveEgvValue != null && predictiveEgvValue <= urgentLowValue) {
                            return Soon
                        }
                    }
                }
            }
            return Inactive
        }
    }
}
