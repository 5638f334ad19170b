/*
 * Models the navigation a tapped alarm can trigger, with one case per target: the diary for an
 * alarm type, a hospital group message, or a scheme with or without an entry point.
 */
package com.meldano.feature.diary.presentation.screen.alarmcenter

import com.meldano.common_ui.navigation.EntryPoint
import com.meldano.feature.diary.presentation.model.AlarmState
import com.meldano.global.data.alarm.model.AlarmType

sealed interface ClickAlarmEvent {

    data class NavigateToDiary(
        val type: AlarmType,
    ) : ClickAlarmEvent

    data class NavigateToHospitalGroupMessage(
        val state: AlarmState.HospitalGroup?,
    ) : ClickAlarmEvent

    data class NavigateToSchemeWithEntryPoint(
        val scheme: String,
        val entryPoint: EntryPoint,
    ) : ClickAlarmEvent {
        /**
         * Not stored as a field; it is recomputed on each read from
         * entryPoint.attachQueryParamToEntryPoint(scheme).
         */
        val schemeWithEntryPoint: String
            get() = entryPoint.attachQueryParamToEntryPoint(scheme)
    }

    data class NavigateToScheme(
        val scheme: String,
    ) : ClickAlarmEvent
}
