/*
 * Declares a Retrofit endpoint fetching banner data for one placement, passed as the placement
 * query parameter.
 */
package com.meldano.global.data.service

import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.model.BannerDto
import retrofit2.http.GET
import retrofit2.http.Query

interface BannerService {
    @GET("common/v1/banners")
    suspend fun banner(
        @Query("placement") placement: String
    ) : ApiResponse<BannerDto>
}
