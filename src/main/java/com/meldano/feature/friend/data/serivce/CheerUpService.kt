/*
 * Declares the Retrofit endpoints for cheer-up messages. Two GETs read the message templates and
 * one message's detail, and a POST sends a cheer to a sharing. Each path is resolved against the
 * base URL set when the service is built.
 */
package com.meldano.feature.friend.data.serivce

import com.meldano.feature.friend.data.dto.CheerMessageDetailResponse
import com.meldano.feature.friend.data.dto.CheerUpMessagesResponse
import com.meldano.feature.friend.data.dto.CheerUpRequest
import com.meldano.foundation.retrofit2.response.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface CheerUpService {

    @GET("social/v1/cheer/message/template")
    suspend fun loadCheerUpMessages(): ApiResponse<CheerUpMessagesResponse>

    /**
     * cheeringId fills the path segment, so 42 yields social/v1/cheer/message/42.
     */
    @GET("social/v1/cheer/message/{cheeringId}")
    suspend fun loadCheerMessageDetail(
        @Path("cheeringId") cheeringId: Long
    ): ApiResponse<CheerMessageDetailResponse>

    @POST("social/v1/cheer/{sharingId}")
    suspend fun cheerUp(
        @Path("sharingId") sharingId: Long,
        @Body request: CheerUpRequest
    ): ApiResponse<Unit>
}
