/*
 * Routes weight reads, deletes and multi-record submissions through PghdService, and multipart
 * single-record create and modify calls through PghdUploadService. Each method returns the
 * service's ApiResponse untouched and holds no state.
 */
package com.meldano.feature.lifelog.data.remote

import com.meldano.feature.lifelog.data.dto.MultipleWeightsRecordRequest
import com.meldano.feature.lifelog.data.dto.WeightRecordResponse
import com.meldano.feature.lifelog.data.service.PghdService
import com.meldano.feature.lifelog.data.service.PghdUploadService
import com.meldano.foundation.retrofit2.response.ApiResponse

import javax.inject.Inject

import kotlin.Unit

import okhttp3.MultipartBody
import okhttp3.RequestBody

class WeightRemoteDataSource @Inject constructor(
    private val pghdService: PghdService,
    private val uploadService: PghdUploadService,
) {
    suspend fun load(id: Long): ApiResponse<WeightRecordResponse> =
        pghdService.loadWeight(id)

    /**
     * Arguments reach the service reversed, feedId then id; both are Long, so a swap compiles
     * silently.
     */
    suspend fun loadCommunity(id: Long, feedId: Long): ApiResponse<WeightRecordResponse> =
        pghdService.loadCommunityWeight(feedId, id)

    suspend fun delete(id: Long): ApiResponse<Unit> =
        pghdService.deleteWeight(id)

    suspend fun record(image: MultipartBody.Part?, request: RequestBody): ApiResponse<WeightRecordResponse> =
        uploadService.recordWeight(image, request)

    suspend fun modify(id: Long, image: MultipartBody.Part?, request: RequestBody): ApiResponse<WeightRecordResponse> =
        uploadService.modifyWeight(id, image, request)

    /**
     * Sends several weights in one typed request with no image parts; only Unit comes back, so no
     * record data returns.
     */
    suspend fun recordMultiple(request: MultipleWeightsRecordRequest): ApiResponse<Unit> =
        pghdService.recordMultipleWeights(request)
}
