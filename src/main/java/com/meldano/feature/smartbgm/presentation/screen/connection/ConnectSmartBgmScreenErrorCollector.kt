/*
 * Suspending error handler that maps two SmartBgmError kinds to dialog flags, setting the matching
 * MutableState to true so that dialog can be shown.
 */
package com.meldano.feature.smartbgm.presentation.screen.connection

import androidx.compose.runtime.MutableState
import com.meldano.feature.smartbgm.data.model.SmartBgmError

internal class ConnectSmartBgmScreenErrorCollector(
    private val showUnsupportedSwVersionErrorDialog: MutableState<Boolean>,
    private val showPairingErrorDialog: MutableState<Boolean>,
) : suspend (SmartBgmError) -> Unit {
    override suspend fun invoke(error: SmartBgmError) {
        // Errors other than these two are ignored, and no branch ever sets a flag back to false.
        when (error) {
            SmartBgmError.UNSUPPORTED_SOFTWARE_VERSION -> {
                showUnsupportedSwVersionErrorDialog.value = true
            }

            SmartBgmError.PAIRING_ERROR -> {
                showPairingErrorDialog.value = true
            }

            else -> {}
        }
    }
}
