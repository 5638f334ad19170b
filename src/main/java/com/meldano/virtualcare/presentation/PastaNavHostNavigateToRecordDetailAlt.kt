package com.meldano.virtualcare.presentation

import com.meldano.feature.lifelog.presentation.navigation.navigateToRecordDetail
import com.meldano.virtualcare.presentation.app.PastaAppState

/**
 * endTime is passed by name as the last parameter (feedId), so sharingId keeps its default.
 */
internal class PastaNavHostNavigateToRecordDetailAlt(val appState: PastaAppState) : (String, Long, Long) -> Unit {
    override fun invoke(dataType: String, id: Long, endTime: Long) = appState.navController.navigateToRecordDetail(dataType, id, feedId = endTime)
}
