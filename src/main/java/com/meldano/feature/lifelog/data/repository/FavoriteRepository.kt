/*
 * Wraps FavoriteRemoteDataSource for favorite records and routines. Before listing favorites it
 * checks the type, and when saving a routine it chooses between the create and modify calls.
 * Listing accepts null or one of four feed types, and null is sent as the string ALL.
 */
package com.meldano.feature.lifelog.data.repository

import com.meldano.feature.lifelog.data.dto.FavoriteRecordRequest
import com.meldano.feature.lifelog.data.dto.FavoriteRecordResponse
import com.meldano.feature.lifelog.data.dto.RoutineDto
import com.meldano.feature.lifelog.data.remote.FavoriteRemoteDataSource
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType
import javax.inject.Inject

class FavoriteRepository @Inject constructor(
    private val favoriteRemoteDataSource: FavoriteRemoteDataSource
) {
    /**
     * These are the types allowed as a listing filter. Any other FeedItemDataType, such as
     * GLUCOSE, fails the check in loadFavoriteRecords.
     */
    private val validPghdTypes = listOf(
        FeedItemDataType.MEAL,
        FeedItemDataType.WORKOUT,
        FeedItemDataType.INSULIN,
        FeedItemDataType.MEDICATION
    )

    suspend fun loadFavoriteRecords(
        type: FeedItemDataType? = null
    ): ApiResponse<FavoriteRecordResponse> {
        // check throws IllegalStateException before any network call. For example, type = GLUCOSE
        // fails with "Invalid type: GLUCOSE".
        check(type == null || type in validPghdTypes) { "Invalid type: $type" }
        // The enum name becomes the query value, so MEAL is sent as "MEAL" and null as "ALL".
        return favoriteRemoteDataSource.loadFavoriteRecords(type?.name ?: ALL)
    }

    // Favorite
    suspend fun recordFavorite(request: FavoriteRecordRequest) =
        favoriteRemoteDataSource.recordFavorite(request)

    suspend fun deleteFavorite(recordIds: List<Long>) = favoriteRemoteDataSource.deleteFavorite(recordIds)

    // Routine
    suspend fun loadRoutine(recordId: Long) = favoriteRemoteDataSource.loadRoutine(recordId)

    /**
     * This is the single entry point for saving a routine. isModify = true calls modifyRoutine and
     * false calls recordRoutine, with the same recordId and routine in both cases.
     */
    suspend fun recordRoutine(recordId: Long, routine: RoutineDto, isModify: Boolean) =
        if (isModify) {
            favoriteRemoteDataSource.modifyRoutine(recordId, routine)
        } else {
            favoriteRemoteDataSource.recordRoutine(recordId, routine)
        }

    suspend fun deleteRoutine(recordId: Long) = favoriteRemoteDataSource.deleteRoutine(recordId)

    companion object {
        private const val ALL = "ALL"
    }
    
}
