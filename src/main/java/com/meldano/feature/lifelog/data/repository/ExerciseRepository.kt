/*
 * Forwards exercise record operations to ExerciseRemoteDataSource and returns each result
 * unchanged. It stores a per-record share-tooltip flag in PghdLocalDataSource under
 * FeedItemDataType.WORKOUT. Records are created one at a time from an optional image part and a
 * request body, or several at once through MultipleExercisesRecordRequest. Temporary records are
 * created and removed by record id, and no state is kept between calls.
 */
package com.meldano.feature.lifelog.data.repository

import com.meldano.feature.lifelog.data.dto.MultipleExercisesRecordRequest
import com.meldano.feature.lifelog.data.local.PghdLocalDataSource
import com.meldano.feature.lifelog.data.remote.ExerciseRemoteDataSource
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType
import javax.inject.Inject
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ExerciseRepository @Inject constructor(
    private val remoteDataSource: ExerciseRemoteDataSource,
    private val localDataSource: PghdLocalDataSource
) {
    suspend fun loadTypes() = remoteDataSource.loadTypes()

    /**
     * image is nullable, so a record can be sent without an attachment. Both the part and the body
     * are passed through exactly as the caller built them.
     */
    suspend fun record(
        image: MultipartBody.Part?,
        request: RequestBody
    ) = remoteDataSource.record(image, request)

    suspend fun recordMultiple(request: MultipleExercisesRecordRequest) =
        remoteDataSource.recordMultiple(request)

    /**
     * Repository names differ from the data source names here: loadRecord calls loadExercise, and
     * deleteRecord calls deleteExercise.
     */
    suspend fun loadRecord(id: Long) = remoteDataSource.loadExercise(id)

    suspend fun loadCommunityExercise(id: Long, feedId: Long) =
        remoteDataSource.loadCommunityExercise(id, feedId)

    /**
     * The friend variant pairs the record id with a sharingId, whereas loadCommunityExercise pairs
     * it with a feedId.
     */
    suspend fun loadFriend(id: Long, sharingId: Long) =
        remoteDataSource.loadFriend(id, sharingId)

    suspend fun modify(
        id: Long,
        image: MultipartBody.Part?,
        request: RequestBody
    ) = remoteDataSource.modify(id, image, request)

    suspend fun deleteRecord(id: Long) = remoteDataSource.deleteExercise(id)

    suspend fun loadFavoriteExercise(id: Long) = remoteDataSource.loadFavoriteExercise(id)

    suspend fun deleteTemp(recordId: Long) = remoteDataSource.deleteTemp(recordId)

    suspend fun recordTemp(recordId: Long) = remoteDataSource.recordTemp(recordId)

    suspend fun loadNudgingBeforeExercise() = remoteDataSource.loadNudgingBeforeExercise()

    /**
     * The flag is stored under WORKOUT, not an exercise-named type. setShareToolTipShown must pass
     * the same constant for the flag to round-trip.
     */
    suspend fun getShareToolTipShown(recordId: Long) =
        localDataSource.getShareToolTipShown(
            FeedItemDataType.WORKOUT,
            recordId
        )

    suspend fun setShareToolTipShown(recordId: Long) =
        localDataSource.setShareToolTipShown(
            FeedItemDataType.WORKOUT,
            recordId
        )
}
