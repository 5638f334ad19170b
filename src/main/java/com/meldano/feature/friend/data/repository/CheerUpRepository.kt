/*
 * Gives callers cheer-up operations by handing each call and its arguments, unchanged, to the
 * injected CheerUpRemoteDataSource and returning the ApiResponse it yields. The class keeps no
 * state and does no caching or error handling, so success and failure both reach the caller as
 * returned.
 */
package com.meldano.feature.friend.data.repository

import com.meldano.feature.friend.data.dto.CheerMessageDetailResponse
import com.meldano.feature.friend.data.dto.CheerUpMessagesResponse
import com.meldano.feature.friend.data.dto.CheerUpRequest
import com.meldano.feature.friend.data.remote.CheerUpRemoteDataSource
import com.meldano.foundation.retrofit2.response.ApiResponse
import javax.inject.Inject

class CheerUpRepository @Inject constructor(
    private val remoteDataSource: CheerUpRemoteDataSource
) {

    /**
     * sharingId picks which sharing the cheer targets, and the request body is passed along with
     * it untouched.
     */
    suspend fun cheerUp(sharingId: Long, request: CheerUpRequest): ApiResponse<Unit> =
        remoteDataSource.cheerUp(sharingId, request)

    suspend fun loadCheerUpMessages(): ApiResponse<CheerUpMessagesResponse> = remoteDataSource.loadCheerUpMessages()

    suspend fun loadCheerMessageDetail(cheeringId: Long): ApiResponse<CheerMessageDetailResponse> =
        remoteDataSource.loadCheerMessageDetail(cheeringId)
}
