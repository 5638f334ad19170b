/*
 * Retrofit endpoints for direct notices; both calls suspend and return ApiResponse-wrapped DTOs,
 * and getMessages needs both a place type and a place id.
 */
package com.meldano.feature.diary.data.service

import com.meldano.feature.diary.data.dto.MessagesDto
import com.meldano.feature.diary.data.dto.PlacesDto
import com.meldano.foundation.retrofit2.response.ApiResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface DirectNoticeService {

    @GET("direct-notice/v1/messages")
    suspend fun getMessages(
        @Query("placeType") placeType: String,
        @Query("placeId") placeId: Int
    ): ApiResponse<MessagesDto>

    @GET("direct-notice/v1/places")
    suspend fun getPlaces(): ApiResponse<PlacesDto>
}
