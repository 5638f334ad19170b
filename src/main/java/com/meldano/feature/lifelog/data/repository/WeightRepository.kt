/*
 * Combines weight record calls over the network with a locally stored tooltip flag. Delete, load,
 * edit, create and bulk create go straight to WeightRemoteDataSource and return its ApiResponse
 * unchanged. The share tooltip flag is read and written through PghdLocalDataSource, always under
 * FeedItemDataType.WEIGHT plus the record id.
 */
package com.meldano.feature.lifelog.data.repository

import com.meldano.feature.lifelog.data.dto.MultipleWeightsRecordRequest
import com.meldano.feature.lifelog.data.dto.WeightRecordResponse
import com.meldano.feature.lifelog.data.local.PghdLocalDataSource
import com.meldano.feature.lifelog.data.remote.WeightRemoteDataSource
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType
import javax.inject.Inject
import okhttp3.MultipartBody
import okhttp3.RequestBody

class WeightRepository @Inject constructor(
    private val weightRemoteDataSource: WeightRemoteDataSource,
    private val pghdLocalDataSource: PghdLocalDataSource
) {
    suspend fun delete(id: Long): ApiResponse<Unit> = weightRemoteDataSource.delete(id)

    /**
     * The flag is keyed by the WEIGHT type and recordId, so the same id under another feed type is
     * a separate flag; setShareToolTipShown writes this same key.
     */
    suspend fun getShareToolTipShown(recordId: Long) : Boolean =
        pghdLocalDataSource.getShareToolTipShown(FeedItemDataType.WEIGHT, recordId)

    suspend fun load(id: Long): ApiResponse<WeightRecordResponse> = weightRemoteDataSource.load(id)

    suspend fun loadCommunity(id: Long, feedId: Long): ApiResponse<WeightRecordResponse> =
        weightRemoteDataSource.loadCommunity(id, feedId)

    suspend fun modify(
        id: Long,
        image: MultipartBody.Part?,
        request: RequestBody,
    ): ApiResponse<WeightRecordResponse> = weightRemoteDataSource.modify(id, image, request)

    /**
     * Creating takes no id, unlike modify, and the image part may be null for a weight entry
     * without a photo.
     */
    suspend fun record(
        image: MultipartBody.Part?,
        request: RequestBody,
    ): ApiResponse<WeightRecordResponse> = weightRemoteDataSource.record(image, request)

    /**
     * Bulk create returns ApiResponse<Unit>, so no created records come back to the caller.
     */
    suspend fun recordMultiple(request: MultipleWeightsRecordRequest): ApiResponse<Unit> =
        weightRemoteDataSource.recordMultiple(request)

    suspend fun setShareToolTipShown(recordId: Long) {
        pghdLocalDataSource.setShareToolTipShown(FeedItemDataType.WEIGHT, recordId)
    }
}
