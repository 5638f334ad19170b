/*
 * Routes a record by data type: one exact type goes to input mode through the injected callback,
 * and every other type opens record detail on the nav controller.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.lifelog.presentation.navigation.navigateToRecordDetail
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class RecordDetailOrInputMode(
    private val onInputMode: (Long) -> Unit,
    private val appState: PastaAppState
) : (String, Long, Long) -> Unit {
    override fun invoke(dataType: String, detailId: Long, inputModeId: Long) {
        // The match is exact and case-sensitive; for example ("PGHD_FEED_PROMPT", 5, 9) calls
        // onInputMode(9), while any other type with detailId 5 opens detail 5 and ignores 9.
        if(dataType == "PGHD_FEED_PROMPT")
            onInputMode(inputModeId)
        else
            appState.navController.navigateToRecordDetail(dataType, detailId)
    }
}
