/*
 * Forwards record, load, modify and delete calls for this record kind to BgmRemoteDataSource, and
 * keeps a per-record share-tooltip flag in PghdLocalDataSource under FeedItemDataType.GLUCOSE. The
 * class holds no state of its own, so each call stands alone.
 */
package com.meldano.feature.lifelog.data.repository

import com.meldano.feature.lifelog.data.local.PghdLocalDataSource
import com.meldano.feature.lifelog.data.remote.BgmRemoteDataSource
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType
import javax.inject.Inject
import okhttp3.MultipartBody
import okhttp3.RequestBody

class BgmRepository @Inject constructor(
    private val bgmRemoteDataSource: BgmRemoteDataSource,
    private val pghdLocalDataSource: PghdLocalDataSource
) {
    /**
     * Unlike modify and delete, record reduces the response to a Boolean. It is true only when the
     * remote call returns ApiResponse.Success, so callers get no error detail or body.
     */
    suspend fun record(
        image: MultipartBody.Part?,
        request: RequestBody
    ) = bgmRemoteDataSource.record(image, request) is ApiResponse.Success

    suspend fun load(id: Long) = bgmRemoteDataSource.load(id)

    suspend fun loadCommunity(id: Long, feedId: Long) = bgmRemoteDataSource.loadCommunity(id, feedId)

    suspend fun modify(
        id: Long,
        image: MultipartBody.Part?,
        request: RequestBody
    ) = bgmRemoteDataSource.modify(id, image, request)

    suspend fun delete(id: Long) = bgmRemoteDataSource.delete(id)

    /**
     * Get and set must pass the same type constant. Changing GLUCOSE here alone would read a flag
     * that setShareToolTipShown never writes.
     */
    suspend fun getShareToolTipShown(recordId: Long) =
        pghdLocalDataSource.getShareToolTipShown(
            FeedItemDataType.GLUCOSE,
            recordId
        )

    suspend fun setShareToolTipShown(recordId: Long) =
        pghdLocalDataSource.setShareToolTipShown(
            FeedItemDataType.GLUCOSE,
            recordId
        )
}
