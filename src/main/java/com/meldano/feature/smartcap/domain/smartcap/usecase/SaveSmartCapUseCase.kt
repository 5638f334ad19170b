/*
 * Registers a scanned smart cap. It clears any local record, gives the cap the next order number
 * and a name from it, then saves it to the remote server. Only when that succeeds does it store
 * the cap and its default drug locally and announce the cap on saveSuccessDevice. Being a
 * singleton, every collector shares one success flow.
 */
package com.meldano.feature.smartcap.domain.smartcap.usecase

import com.meldano.feature.smartcap.domain.smartcap.SmartCapRepository
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCap
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapDrug
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.domain.usecase.AccessResourceUseCase

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@Singleton
class SaveSmartCapUseCase @Inject constructor(
    private val smartCapRepository: SmartCapRepository,
    private val resource: AccessResourceUseCase
) {
    /**
     * No replay and no buffer. A success emitted while nothing collects is dropped, and emit waits
     * for each active collector.
     */
    private val _saveSuccessDevice = MutableSharedFlow<SmartCap>()
    val saveSuccessDevice: SharedFlow<SmartCap> = _saveSuccessDevice.asSharedFlow()
    /**
     * param [smartCap] The smart cap scanned by the smart phone
     * param [drug] The smart cap's default drug
     * */
    suspend fun save(
        smartCap: SmartCap,
        drug: SmartCapDrug
    ): ApiResponse<Unit> {
        // The local record is removed before the remote call, so a failed save leaves the cap
        // absent locally.
        smartCapRepository.unregisterFromDatabase(smartCap.id)
        // The same order string is used for naming and later for the local record.
        val order = smartCapRepository.loadSmartCapNextOrder(smartCap.type)
        smartCap.initializeNameAndModel(resource, order.toString())

        val result = smartCapRepository.saveSmartCapToRemoteServer(
            smartCap = smartCap,
            drug = drug
        )
        if (result is ApiResponse.Success) {
            smartCapRepository.saveSmartCapToDatabase(
                smartCapId = smartCap.id, smartCapType = smartCap.type, smartCapOrder = order.toString()
            )
            smartCapRepository.saveDefaultDrugToDatabase(
                smartCapId = smartCap.id,
                drug = drug
            )
            // save returns only after current collectors have received the cap.
            _saveSuccessDevice.emit(smartCap)
        }
        return result
    }
}
