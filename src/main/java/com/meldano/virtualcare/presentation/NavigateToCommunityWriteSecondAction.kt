/*
 * Sends a record type and record id to the community write destination; the body matches every
 * other numbered NavigateToCommunityWrite action.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.community.presentation.navigation.CommunityWriteDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class NavigateToCommunityWriteSecondAction(
    private val appState: PastaAppState
) : (String, Long) -> Unit {
    override fun invoke(recordType: String, recordId: Long) {
        // CommunityWriteDestination is the receiver here, which lets navigateToCommunityWrite
        // resolve.
        with(CommunityWriteDestination) {
            appState.navController.navigateToCommunityWrite(recordType, recordId)
        }
    }
}
