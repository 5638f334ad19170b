/*
 * Forwards sleep record operations to the lifelog services and returns their ApiResponse
 * unchanged. Single records are created and edited through the upload service with an optional
 * image part. Batch recording, loads and deletes use the plain service with typed or id-only
 * arguments.
 */
package com.meldano.feature.lifelog.data.remote

import com.meldano.feature.lifelog.data.dto.MultipleSleepsRecordRequest
import com.meldano.feature.lifelog.data.dto.RecordSleepResponse
import com.meldano.feature.lifelog.data.dto.SleepDetailResponse
import com.meldano.feature.lifelog.data.service.PghdService
import com.meldano.feature.lifelog.data.service.PghdUploadService
import com.meldano.foundation.retrofit2.response.ApiResponse
import javax.inject.Inject
import okhttp3.MultipartBody
import okhttp3.RequestBody

class SleepRemoteDataSource @Inject constructor(
    private val pghdService: PghdService,
    private val uploadService: PghdUploadService,
) {
    suspend fun record(
        image: MultipartBody.Part?,
        request: RequestBody,
    ): ApiResponse<RecordSleepResponse> {
        return uploadService.recordSleep(image, request)
    }

    suspend fun modify(
        id: Long,
        image: MultipartBody.Part?,
        request: RequestBody,
    ): ApiResponse<RecordSleepResponse> {
        return uploadService.modifySleep(id, image, request)
    }

    /**
     * Several sleeps are sent as one typed request through the plain service rather than as
     * multipart. Only success or failure comes back.
     */
    suspend fun recordMultiple(request: MultipleSleepsRecordRequest): ApiResponse<Unit> {
        return pghdService.recordMultipleSleeps(request)
    }

    suspend fun load(id: Long): ApiResponse<SleepDetailResponse> {
        return pghdService.loadSleep(id)
    }

    /**
     * The service receives feedId first and the sleep id second, the reverse of this method's
     * parameters.
     */
    suspend fun loadCommunitySleep(id: Long, feedId: Long): ApiResponse<SleepDetailResponse> {
        return pghdService.loadCommunitySleep(feedId, id)
    }

    suspend fun delete(id: Long): ApiResponse<Unit> {
        return pghdService.deleteSleep(id)
    }
}
