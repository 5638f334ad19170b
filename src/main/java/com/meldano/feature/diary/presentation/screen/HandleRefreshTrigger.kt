/*
 * Reloads when any refresh signal fires, picking the feed tab loader or the diary loader based on
 * the view model's loadFeedTab flag.
 */
package com.meldano.feature.diary.presentation.screen

import com.meldano.feature.diary.presentation.model.RefreshTriggerEvent

fun handleRefreshTrigger(
    viewModel: DiaryViewModel,
    event: RefreshTriggerEvent
) {
    // An event with both counts at zero and no calibration success is ignored.
    if (event.syncInjectionsEvent > 0
        || event.syncBgmReadingsEvent > 0
        || event.calibrationSuccessEvent
    ) {
        viewModel.apply {
            if (loadFeedTab) {
                loadFeedTab(FeedTabLoadingState.LOAD)
            } else {
                loadDiary(DiaryLoadingState.LOAD)
            }
        }
    }
}
