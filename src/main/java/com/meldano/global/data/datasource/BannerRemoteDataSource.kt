/*
 * Fetches a banner for one placement by passing the call straight to the injected BannerService.
 */
package com.meldano.global.data.datasource

import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.model.BannerDto
import com.meldano.global.data.service.BannerService
import javax.inject.Inject

class BannerRemoteDataSource @Inject constructor(
    private val service: BannerService,
) {
    /**
     * The placement string is forwarded unchanged, and the service's ApiResponse is returned as
     * is.
     */
    suspend fun getBanner(placement: String): ApiResponse<BannerDto> = service.banner(placement)
}
