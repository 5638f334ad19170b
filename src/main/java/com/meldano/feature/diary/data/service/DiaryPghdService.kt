/*
 * Retrofit endpoints for diary feeds and glucose values, each bounded by a time window passed as
 * query strings.
 */
package com.meldano.feature.diary.data.service

import com.meldano.feature.diary.data.dto.DiaryCgmDto
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.model.FeedsDto
import retrofit2.http.GET
import retrofit2.http.Query

interface DiaryPghdService {

    /**
     * A null endedAt, which is the default, is left out of the request by Retrofit, so only
     * startedAt is sent. getGlucoseValues handles endedAt the same way.
     */
    @GET("pghd/v2/diary/feeds")
    suspend fun getFeeds(
        @Query("startedAt") startedAt: String,
        @Query("endedAt") endedAt: String? = null
    ): ApiResponse<FeedsDto>

    @GET("pghd/v1/diary/glucoseValue")
    suspend fun getGlucoseValues(
        @Query("startedAt") startedAt: String,
        @Query("endedAt") endedAt: String? = null
    ): ApiResponse<DiaryCgmDto>
}
