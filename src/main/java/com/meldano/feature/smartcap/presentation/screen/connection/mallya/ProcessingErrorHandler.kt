/*
 * Maps a SmartCap processing error code to one of three dialog flags shared through Compose state:
 * data error, registration error or UTC time check error. Each listed code raises exactly one
 * flag, and this handler only ever sets flags to true, so clearing them is left to the dialogs'
 * owners.
 */
package com.meldano.feature.smartcap.presentation.screen.connection.mallya

import androidx.compose.runtime.MutableState
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapProcessingError

internal class ProcessingErrorHandler(
    private val showDataErrorDialog: MutableState<Boolean>,
    private val showRegistrationErrorDialog: MutableState<Boolean>,
    private val showUtcTimeCheckErrorDialog: MutableState<Boolean>,
) : suspend (SmartCapProcessingError) -> Unit {
    override suspend operator fun invoke(error: SmartCapProcessingError) {
        // Codes are matched as exact strings, and any unlisted code leaves every flag unchanged.
        // For example, CONNECTION_TIMEOUT and REGISTRATION_ERROR both end up raising the
        // registration error flag.
        when (error.errorCode) {
            "SERVICE_NOT_FOUND" -> {
                showDataErrorDialog.value = true
            }
            "REGISTRATION_ABORTED_BY_DISCONNECTION" -> {
                showRegistrationErrorDialog.value = true
            }
            "CONNECTION_TIMEOUT" -> {
                showRegistrationErrorDialog.value = true
            }
            "UTC_TIME_ACCURACY_CHECK_FAILED" -> {
                showUtcTimeCheckErrorDialog.value = true
            }
            "INCOMPLETE_EVENTS_FETCH" -> {
                showDataErrorDialog.value = true
            }
            "REGISTRATION_ERROR" -> {
                showRegistrationErrorDialog.value = true
            }
        }
    }
}
