/*
 * Forwards a data type, record id and start time to navigateToRecordDetail on one app state's
 * navController.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.lifelog.presentation.navigation.navigateToRecordDetail
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class PastaNavHostNavigateToRecordDetail(val appState: PastaAppState) : (String, Long, Long) -> Unit {
    /**
     * The third Long goes in by position as startTime, while the Alt variant passes it by name as
     * sharingId.
     */
    override fun invoke(dataType: String, id: Long, startTime: Long) = appState.navController.navigateToRecordDetail(dataType, id, startTime)
}
