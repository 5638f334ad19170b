/*
 * Forwards memo create, edit, delete and load calls to MemoRemoteDataSource and keeps the
 * share-tooltip flag in PghdLocalDataSource under the MEMO type. Unlike the meal and medication
 * repositories, it has no recordTemp or loadFriend calls.
 */
package com.meldano.feature.lifelog.data.repository

import com.meldano.feature.lifelog.data.dto.MemoRecordResponse
import com.meldano.feature.lifelog.data.local.PghdLocalDataSource
import com.meldano.feature.lifelog.data.remote.MemoRemoteDataSource
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType
import javax.inject.Inject
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MemoRepository @Inject constructor(
    private val remoteDataSource: MemoRemoteDataSource,
    private val localDataSource: PghdLocalDataSource
) {
    /**
     * The image is optional; a null part is passed on as null together with the already built
     * request body.
     */
    suspend fun record(
        image: MultipartBody.Part?,
        request: RequestBody
    ): ApiResponse<MemoRecordResponse> = remoteDataSource.record(image, request)

    suspend fun modify(
        id: Long,
        image: MultipartBody.Part?,
        request: RequestBody
    ): ApiResponse<MemoRecordResponse> = remoteDataSource.modify(id, image, request)

    suspend fun delete(id: Long): ApiResponse<Unit> = remoteDataSource.delete(id)

    suspend fun load(id: Long): ApiResponse<MemoRecordResponse> = remoteDataSource.load(id)

    suspend fun loadCommunityMemo(id: Long, feedId: Long): ApiResponse<MemoRecordResponse> =
        remoteDataSource.loadCommunityMemo(id, feedId)

    /**
     * The MEMO type and the record id are passed the same way in get and set, so both calls
     * address one flag.
     */
    suspend fun getShareToolTipShown(recordId: Long): Boolean = localDataSource.getShareToolTipShown(
        type = FeedItemDataType.MEMO,
        recordId = recordId
    )

    suspend fun setShareToolTipShown(recordId: Long) {
        localDataSource.setShareToolTipShown(
            type = FeedItemDataType.MEMO,
            recordId = recordId
        )
    }
}
