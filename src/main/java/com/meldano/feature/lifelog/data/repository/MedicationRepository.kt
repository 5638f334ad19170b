/*
 * Forwards medication record calls to MedicationRemoteDataSource and keeps the share-tooltip flag
 * in PghdLocalDataSource with the type fixed to MEDICATION. Each ApiResponse result is returned
 * exactly as the remote source gives it; nothing is cached or retried here, and no call depends on
 * another having run first.
 */
package com.meldano.feature.lifelog.data.repository

import com.meldano.feature.lifelog.data.dto.FavoriteMedicationRecordResponse
import com.meldano.feature.lifelog.data.dto.MedicationRecordResponse
import com.meldano.feature.lifelog.data.dto.MedicationTypeResponse
import com.meldano.feature.lifelog.data.local.PghdLocalDataSource
import com.meldano.feature.lifelog.data.remote.MedicationRemoteDataSource
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType
import javax.inject.Inject
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MedicationRepository @Inject constructor(
    private val remoteDataSource: MedicationRemoteDataSource,
    private val localDataSource: PghdLocalDataSource
) {
    suspend fun loadTypes(): ApiResponse<MedicationTypeResponse> = remoteDataSource.loadTypes()

    /**
     * The image part may be null, so a record can be sent without a photo; the request body is
     * already built by the caller, and both go through unchanged.
     */
    suspend fun record(
        image: MultipartBody.Part?,
        request: RequestBody
    ): ApiResponse<MedicationRecordResponse> =
        remoteDataSource.record(image, request)

    suspend fun recordTemp(recordId: Long): ApiResponse<Unit> =
        remoteDataSource.recordTemp(recordId)

    /**
     * Takes the same inputs as record plus the id of the record to change, and returns the same
     * MedicationRecordResponse type.
     */
    suspend fun modify(
        id: Long,
        image: MultipartBody.Part?,
        request: RequestBody
    ): ApiResponse<MedicationRecordResponse> = remoteDataSource.modify(id, image, request)

    suspend fun deleteTemp(recordId: Long): ApiResponse<Unit> =
        remoteDataSource.deleteTemp(recordId)

    suspend fun delete(id: Long): ApiResponse<Unit> =
        remoteDataSource.delete(id)

    suspend fun load(id: Long): ApiResponse<MedicationRecordResponse> = remoteDataSource.load(id)

    suspend fun loadFriend(id: Long, sharingId: Long): ApiResponse<MedicationRecordResponse> =
        remoteDataSource.loadFriend(id, sharingId)

    /**
     * Loads a record through a feed id, where loadFriend uses a sharing id instead.
     */
    suspend fun loadCommunityMedication(id: Long, feedId: Long): ApiResponse<MedicationRecordResponse> =
        remoteDataSource.loadCommunityMedication(id, feedId)

    suspend fun loadFavoriteMedication(id: Long): ApiResponse<FavoriteMedicationRecordResponse> =
        remoteDataSource.loadFavoriteMedication(id)

    /**
     * Reads with the same MEDICATION type and record id that setShareToolTipShown writes, so the
     * two calls stay paired.
     */
    suspend fun getShareToolTipShown(recordId: Long): Boolean = localDataSource.getShareToolTipShown(
        type = FeedItemDataType.MEDICATION,
        recordId = recordId
    )

    suspend fun setShareToolTipShown(recordId: Long) {
        localDataSource.setShareToolTipShown(
            type = FeedItemDataType.MEDICATION,
            recordId = recordId
        )
    }
}
