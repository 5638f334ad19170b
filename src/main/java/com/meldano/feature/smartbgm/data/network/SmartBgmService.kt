/*
 * Retrofit declarations for the two server calls: registering the meter as a device, and posting a
 * batch of glucose readings in one request body.
 */
package com.meldano.feature.smartbgm.data.network

import com.meldano.feature.smartbgm.data.dto.BgmReadingRequest
import com.meldano.feature.smartbgm.data.dto.SmartBgmRequest
import com.meldano.feature.smartbgm.data.dto.SmartBgmResponse
import com.meldano.foundation.retrofit2.response.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface SmartBgmService {

    @POST("pghd/v1/bgm/device")
    suspend fun registerSmartBgm(
        @Body smartBgm: SmartBgmRequest,
    ): ApiResponse<SmartBgmResponse>

    /**
     * The whole list goes out as a single JSON array, and a success carries no payload.
     */
    @POST("pghd/v1/glucose/records/bulk")
    suspend fun recordBgmReadings(
        @Body bgmReadings: List<BgmReadingRequest>,
    ): ApiResponse<Unit>
}
