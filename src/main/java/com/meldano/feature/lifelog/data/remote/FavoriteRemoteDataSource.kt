/*
 * Forwards favorite and routine calls to PghdService and returns their results unchanged.
 * Favorites are listed by a type string, recorded from a request object and deleted in bulk by id
 * list. Routines are loaded, recorded, modified and deleted per record id.
 */
package com.meldano.feature.lifelog.data.remote

import com.meldano.feature.lifelog.data.dto.FavoriteRecordRequest
import com.meldano.feature.lifelog.data.dto.RoutineDto
import com.meldano.feature.lifelog.data.service.PghdService

import javax.inject.Inject

class FavoriteRemoteDataSource @Inject constructor(
    private val pghdService: PghdService
) {

    suspend fun loadFavoriteRecords(type: String) =
        pghdService.loadFavoriteRecords(type)

    /**
     * All ids go in one service call.
     */
    suspend fun deleteFavorite(recordIds: List<Long>) =
        pghdService.deleteFavorite(recordIds)

    /**
     * modifyRoutine and recordRoutine take the same record id and routine DTO, and differ only in
     * which service call they reach.
     */
    suspend fun modifyRoutine(recordId: Long, routine: RoutineDto) =
        pghdService.modifyRoutine(recordId, routine)

    suspend fun recordRoutine(recordId: Long, routine: RoutineDto) =
        pghdService.recordRoutine(recordId, routine)

    suspend fun loadRoutine(recordId: Long) =
        pghdService.loadRoutine(recordId)

    suspend fun deleteRoutine(recordId: Long) =
        pghdService.deleteRoutine(recordId)

    suspend fun recordFavorite(request: FavoriteRecordRequest) =
        pghdService.recordFavorite(request)
}
