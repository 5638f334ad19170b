/*
 * Retrofit endpoint that fetches the diary's community contents; it takes no parameters and
 * returns a list wrapped in ApiResponse.
 */
package com.meldano.feature.diary.data.service

import com.meldano.feature.diary.data.dto.ContentsDto
import com.meldano.foundation.retrofit2.response.ApiResponse
import retrofit2.http.GET

interface CommunityService {

    @GET("community/v2/contents/diary")
    suspend fun getContents(): ApiResponse<List<ContentsDto>>
}
