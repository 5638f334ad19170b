package com.meldano.virtualcare.presentation

import com.meldano.feature.lifelog.presentation.navigation.navigateToRecordDetail
import com.meldano.virtualcare.presentation.app.PastaAppState

/**
 * A friend's record: the friend diary passes the sharing id it reads the record through.
 */
internal class PastaNavHostNavigateToRecordDetailAlt(val appState: PastaAppState) : (String, Long, Long) -> Unit {
    override fun invoke(dataType: String, id: Long, sharingId: Long) = appState.navController.navigateToRecordDetail(dataType, id, sharingId = sharingId)
}
