/*
 * Packs the three refresh signals into a RefreshTriggerEvent in this order; handleRefreshTrigger
 * reacts when the flag is true or either count is positive.
 */
package com.meldano.feature.diary.presentation.screen

import com.meldano.feature.diary.presentation.model.RefreshTriggerEvent

fun createRefreshTriggerEvent(
    calibrationSuccessEvent: Boolean,
    syncInjectionsEvent: Int,
    syncBgmReadingsEvent: Int
): RefreshTriggerEvent {
    return RefreshTriggerEvent(
        calibrationSuccessEvent,
        syncInjectionsEvent,
        syncBgmReadingsEvent
    )
}
