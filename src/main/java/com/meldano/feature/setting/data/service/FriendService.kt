/*
 * Declares one suspend GET call that fetches the friend sharing summary wrapped in ApiResponse.
 */
package com.meldano.feature.setting.data.service

import com.meldano.feature.setting.data.dto.FriendsSummaryResponse
import com.meldano.foundation.retrofit2.response.ApiResponse
import retrofit2.http.GET

interface FriendService {
    @GET("social/v1/sharing/summary")
    suspend fun getFriendsSummary(): ApiResponse<FriendsSummaryResponse>
}
