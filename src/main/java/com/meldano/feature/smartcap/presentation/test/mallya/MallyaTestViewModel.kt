/*
 * Debug screen state for Mallya smart caps: it exposes the shared scanning flag, injection stream
 * and cap list straight from SmartCapManagerCollection, and forwards scan, refresh, stop and
 * unregister actions with the cap type fixed to Mallya. The trigger methods build fixed
 * SmartCapLoggingError records and send them to SmartCapRepository on the IO dispatcher inside
 * viewModelScope, so the error upload path can be run by hand. Connection state comes only from
 * the collection, and errors go only to the repository.
 */
package com.meldano.feature.smartcap.presentation.test.mallya

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.feature.smartcap.domain.smartcap.SmartCapManagerCollection
import com.meldano.feature.smartcap.domain.smartcap.SmartCapRepository
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCap
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapLoggingError
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType
import com.meldano.global.data.extension.getCurrentUTCInstantString
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class MallyaTestViewModel @Inject constructor(
    private val smartCapManagerCollection: SmartCapManagerCollection,
    private val smartCapRepository: SmartCapRepository,
) : ViewModel() {

    /**
     * These are read from the collection once at construction, and the screen observes whatever
     * these references emit.
     */
    val isScanning = smartCapManagerCollection.isScanning
    val injections = smartCapManagerCollection.injections
    val smartCaps = smartCapManagerCollection.smartCaps

    /**
     * Called once when the ViewModel is created and stored, so the call is not repeated for the
     * life of this instance.
     */
    val registrationSlotCount = smartCapManagerCollection.getExtraSlotCount(SmartCapType.Mallya)

    /**
     * Starts a Mallya scan, which stopScan with the same type ends.
     */
    fun connect() {
        smartCapManagerCollection.scan(SmartCapType.Mallya)
    }

    fun refresh() {
        smartCapManagerCollection.refresh(SmartCapType.Mallya)
    }

    fun stopScan() {
        smartCapManagerCollection.stopScan(SmartCapType.Mallya)
    }

    /**
     * Unregisters by id alone, so the type of the passed cap plays no part.
     */
    fun delete(smartCap: SmartCap) {
        smartCapManagerCollection.unregister(smartCap.id)
    }

    // 테스트 용도
    suspend fun triggerDeviceError() =
        viewModelScope.launch(Dispatchers.IO) {
            // The launch returns its Job at once, so the caller does not wait for the upload, and
            // the work is cancelled if viewModelScope is cleared; this record carries the
            // DeviceError type and null duid and mountingId, stamped with the current UTC time.
            val error = SmartCapLoggingError(
                smartCapId = "",
                smartCapType = SmartCapType.Mallya,
                errorType = "DeviceError",
                errorCode = "10000",
                deviceInstanceId = 0,
                duid = null,
                mountingId = null,
                occurredAt = getCurrentUTCInstantString(),
            )
            // Wrapped in a one-element list because recordLoggingErrors takes a batch; its result
            // is ignored here, unlike in SmartCapLoggingErrorWorker, which retries and then saves
            // failed batches.
            smartCapRepository.recordLoggingErrors(listOf(error))
        }

    suspend fun triggerProcessingError() =
        viewModelScope.launch(Dispatchers.IO) {
            // Same shape as the device error, but typed as a processing error with the code for a
            // registration aborted by disconnection.
            val error = SmartCapLoggingError(
                smartCapId = "",
                smartCapType = SmartCapType.Mallya,
                errorType = "DeviceProcessingError",
                errorCode = "REGISTRATION_ABORTED_BY_DISCONNECTION",
                deviceInstanceId = 0,
                duid = null,
                mountingId = null,
                occurredAt = getCurrentUTCInstantString(),
            )
            smartCapRepository.recordLoggingErrors(listOf(error))
        }

    suspend fun triggerServiceNotFoundError() =
        viewModelScope.launch(Dispatchers.IO) {
            // Three identical SERVICE_NOT_FOUND records, each calling getCurrentUTCInstantString
            // on its own, so their timestamps can differ slightly.
            val errors = listOf(
                SmartCapLoggingError(
                    smartCapId = "",
                    smartCapType = SmartCapType.Mallya,
                    errorType = "DeviceProcessingError",
                    errorCode = "SERVICE_NOT_FOUND",
                    deviceInstanceId = 0,
                    duid = null,
                    mountingId = null,
                    occurredAt = getCurrentUTCInstantString(),
                ),
                SmartCapLoggingError(
                    smartCapId = "",
                    smartCapType = SmartCapType.Mallya,
                    errorType = "DeviceProcessingError",
                    errorCode = "SERVICE_NOT_FOUND",
                    deviceInstanceId = 0,
                    duid = null,
                    mountingId = null,
                    occurredAt = getCurrentUTCInstantString(),
                ),
                SmartCapLoggingError(
                    smartCapId = "",
                    smartCapType = SmartCapType.Mallya,
                    errorType = "DeviceProcessingError",
                    errorCode = "SERVICE_NOT_FOUND",
                    deviceInstanceId = 0,
                    duid = null,
                    mountingId = null,
                    occurredAt = getCurrentUTCInstantString(),
                ),
            )
            // All three go in one call, so the repository receives a single list of size 3.
            smartCapRepository.recordLoggingErrors(errors)
        }
}
