/*
 * Forwards memo create, edit, load and delete calls. Create and edit go through the upload service
 * with an optional image part, and the rest go through the plain service, each returning the
 * service's ApiResponse unchanged.
 */
package com.meldano.feature.lifelog.data.remote

import com.meldano.feature.lifelog.data.dto.MemoRecordResponse
import com.meldano.feature.lifelog.data.service.PghdService
import com.meldano.feature.lifelog.data.service.PghdUploadService
import com.meldano.foundation.retrofit2.response.ApiResponse
import javax.inject.Inject
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MemoRemoteDataSource @Inject constructor(
    private val uploadService: PghdUploadService,
    private val service: PghdService,
) {
    /**
     * The image part may be null. The body is sent exactly as built by the caller.
     */
    suspend fun record(
        image: MultipartBody.Part?,
        request: RequestBody,
    ): ApiResponse<MemoRecordResponse> {
        return uploadService.recordMemo(image, request)
    }

    suspend fun modify(
        id: Long,
        image: MultipartBody.Part?,
        request: RequestBody,
    ): ApiResponse<MemoRecordResponse> {
        return uploadService.modifyMemo(id, image, request)
    }

    suspend fun load(id: Long): ApiResponse<MemoRecordResponse> {
        return service.loadMemo(id)
    }

    /**
     * feedId is passed to the service before the memo id, opposite to this method's parameter
     * order.
     */
    suspend fun loadCommunityMemo(id: Long, feedId: Long): ApiResponse<MemoRecordResponse> {
        return service.loadCommunityMemo(feedId, id)
    }

    suspend fun delete(id: Long): ApiResponse<Unit> {
        return service.deleteMemo(id)
    }
}
