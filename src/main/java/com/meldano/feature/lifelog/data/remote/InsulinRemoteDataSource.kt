/*
 * Forwards insulin calls and returns each service's result unchanged. The drug list, reads,
 * deletes and temp-record actions go to PghdService. Record and modify, which send an optional
 * image part with a request body, go to PghdUploadService.
 */
package com.meldano.feature.lifelog.data.remote

import com.meldano.feature.lifelog.data.service.PghdService
import com.meldano.feature.lifelog.data.service.PghdUploadService

import javax.inject.Inject

import okhttp3.MultipartBody
import okhttp3.RequestBody

class InsulinRemoteDataSource @Inject constructor(
    private val pghdService: PghdService,
    private val uploadService: PghdUploadService
) {
    suspend fun loadDrugs() = pghdService.loadDrugs()

    suspend fun load(id: Long) = pghdService.loadInsulin(id)

    suspend fun loadFavoriteInsulin(id: Long) = pghdService.loadFavoriteInsulin(id)

    /**
     * PghdService receives feedId first and id second, reversed from this method's parameters.
     */
    suspend fun loadCommunityInsulin(
        id: Long,
        feedId: Long,
    ) = pghdService.loadCommunityInsulin(feedId, id)

    /**
     * Argument order is kept here: id, then sharingId.
     */
    suspend fun loadFriend(id: Long, sharingId: Long) =
        pghdService.loadFriendInsulin(id, sharingId)

    /**
     * A null image records the insulin entry without a picture.
     */
    suspend fun record(image: MultipartBody.Part?, request: RequestBody) =
        uploadService.recordInsulin(image, request)

    suspend fun modify(id: Long, image: MultipartBody.Part?, request: RequestBody) =
        uploadService.modifyInsulin(id, image, request)

    suspend fun delete(id: Long) = pghdService.deleteInsulin(id)

    /**
     * The temp actions address a temp insulin entry by its record id.
     */
    suspend fun deleteTemp(recordId: Long) = pghdService.deleteTempInsulin(recordId)

    suspend fun recordTemp(recordId: Long) = pghdService.recordTempInsulin(recordId)
}
