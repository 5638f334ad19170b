/*
 * Forwards insulin record operations to InsulinRemoteDataSource unchanged and keeps a
 * share-tooltip flag in PghdLocalDataSource under FeedItemDataType.INSULIN. Besides create, read,
 * modify and delete, it lists drugs and reads favorite, community and friend views of a record. It
 * also creates or removes a temporary record by id, and it holds no state between calls.
 */
package com.meldano.feature.lifelog.data.repository

import com.meldano.feature.lifelog.data.local.PghdLocalDataSource
import com.meldano.feature.lifelog.data.remote.InsulinRemoteDataSource
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType
import javax.inject.Inject
import okhttp3.MultipartBody
import okhttp3.RequestBody

class InsulinRepository @Inject constructor(
    private val remoteDataSource: InsulinRemoteDataSource,
    private val localDataSource: PghdLocalDataSource
) {
    suspend fun loadDrugs() = remoteDataSource.loadDrugs()

    /**
     * Unlike BgmRepository.record, the remote response is returned as is rather than reduced to a
     * Boolean.
     */
    suspend fun record(image: MultipartBody.Part?, request: RequestBody) =
        remoteDataSource.record(image, request)

    suspend fun load(id: Long) = remoteDataSource.load(id)

    suspend fun loadCommunityInsulin(id: Long, feedId: Long) =
        remoteDataSource.loadCommunityInsulin(id, feedId)

    /**
     * The friend read takes a sharingId, whereas loadCommunityInsulin takes a feedId.
     */
    suspend fun loadFriend(id: Long, sharingId: Long) = remoteDataSource.loadFriend(id, sharingId)

    suspend fun modify(id: Long, image: MultipartBody.Part?, request: RequestBody) =
        remoteDataSource.modify(id, image, request)

    suspend fun delete(id: Long) = remoteDataSource.delete(id)

    suspend fun loadFavoriteInsulin(id: Long) = remoteDataSource.loadFavoriteInsulin(id)

    suspend fun deleteTemp(recordId: Long) = remoteDataSource.deleteTemp(recordId)

    suspend fun recordTemp(recordId: Long) = remoteDataSource.recordTemp(recordId)

    /**
     * The flag is keyed by both type and record id, so the same id under GLUCOSE or WORKOUT is a
     * separate flag.
     */
    suspend fun getShareToolTipShown(recordId: Long) =
        localDataSource.getShareToolTipShown(
            FeedItemDataType.INSULIN,
            recordId
        )

    suspend fun setShareToolTipShown(recordId: Long) =
        localDataSource.setShareToolTipShown(
            FeedItemDataType.INSULIN,
            recordId
        )
}
