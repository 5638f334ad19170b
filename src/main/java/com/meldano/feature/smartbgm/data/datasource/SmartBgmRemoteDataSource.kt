/*
 * Sends a smart BGM registration and batches of readings to SmartBgmService, returning its
 * ApiResponse results unchanged.
 */
package com.meldano.feature.smartbgm.data.datasource

import com.meldano.feature.smartbgm.data.dto.BgmReadingRequest
import com.meldano.feature.smartbgm.data.dto.SmartBgmResponse
import com.meldano.feature.smartbgm.data.model.SmartBgm
import com.meldano.feature.smartbgm.data.model.toSmartBgmRequest
import com.meldano.feature.smartbgm.data.network.SmartBgmService
import com.meldano.foundation.retrofit2.response.ApiResponse

import javax.inject.Inject

internal class SmartBgmRemoteDataSource @Inject constructor(
    private val smartBgmService: SmartBgmService
) {

    /**
     * Converts the domain model to its request form before the call.
     */
    suspend fun registerSmartBgm(smartBgm: SmartBgm): ApiResponse<SmartBgmResponse> =
        smartBgmService.registerSmartBgm(smartBgm.toSmartBgmRequest())

    /**
     * Takes the same DTO list that the local failed-reading load returns, so stored readings can
     * be retried without conversion.
     */
    suspend fun recordBgmReadings(bgmReadings: List<BgmReadingRequest>): ApiResponse<Unit> =
        smartBgmService.recordBgmReadings(bgmReadings)
}
