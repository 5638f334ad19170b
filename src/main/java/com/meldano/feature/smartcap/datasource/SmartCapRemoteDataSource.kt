/*
 * Wraps SmartCapService calls for listing drugs, registering and unregistering caps, changing a
 * cap's drug and uploading injection and error logs. It converts between domain models and request
 * or response types. Each method is a suspend call that returns the service's ApiResponse to the
 * caller, who handles success and failure from that wrapper.
 */
package com.meldano.feature.smartcap.datasource

import com.meldano.feature.smartcap.domain.smartcap.model.DrugInjection
import com.meldano.feature.smartcap.domain.smartcap.model.MallyaCap
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapDrug
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapLoggingError
import com.meldano.feature.smartcap.domain.smartcap.model.mapper.toSmartCapDrug
import com.meldano.feature.smartcap.model.mapper.toSmartCapInjectionRequest
import com.meldano.feature.smartcap.model.mapper.toSmartCapLoggingErrorRequest
import com.meldano.feature.smartcap.model.toRequestDto
import com.meldano.feature.smartcap.network.SmartCapService
import com.meldano.foundation.retrofit2.response.ApiResponse
import javax.inject.Inject

class SmartCapRemoteDataSource @Inject constructor(
    private val smartCapService: SmartCapService,
) {

    suspend fun getDrugs(model: String): ApiResponse<List<SmartCapDrug>> {
        // The outer map works on the ApiResponse, and the inner one converts each response item,
        // so a list of three items yields three SmartCapDrug values in the same order.
        return smartCapService.getDrugs(model).map { it.map { item -> item.toSmartCapDrug() } }
    }

    suspend fun changeDrug(smartCapId: String, drugId: Int): ApiResponse<Unit> {
        return smartCapService.changeDrug(smartCapId, drugId)
    }

    suspend fun unregisterSmartCap(smartCapId: String): ApiResponse<Unit> {
        return smartCapService.unregister(smartCapId)
    }

    suspend fun registerNewMallyaCap(mallyaCap: MallyaCap, drugId: Int): ApiResponse<Unit> {
        // The drug id goes into the request built from the cap, so registration and drug choice
        // travel in one call.
        return smartCapService.registerMallyaCap(mallyaCap.toRequestDto(drugId))
    }

    suspend fun recordInjections(injections: List<DrugInjection>): ApiResponse<Unit> {
        // Injections whose mapper returns null are dropped rather than sent. For example, two
        // injections where one maps to null produce a one-item request, and if all of them map to
        // null an empty list is still sent.
        return smartCapService.recordInjections(injections.mapNotNull { it.toSmartCapInjectionRequest() })
    }

    /**
     * Unlike recordInjections, every error is converted and none is dropped.
     */
    suspend fun recordLoggingErrors(errors: List<SmartCapLoggingError>): ApiResponse<Unit> {
        return smartCapService.recordLoggingErrors(errors.map { it.toSmartCapLoggingErrorRequest() })
    }
}
