/*
 * Passes exercise calls straight through to the services. Reads, deletes, type and nudging
 * lookups, batch records and temp-record actions use PghdService. Single record and modify, which
 * carry an optional image part with a request body, use PghdUploadService. Nothing is cached or
 * changed on the way.
 */
package com.meldano.feature.lifelog.data.remote

import com.meldano.feature.lifelog.data.dto.MultipleExercisesRecordRequest
import com.meldano.feature.lifelog.data.service.PghdService
import com.meldano.feature.lifelog.data.service.PghdUploadService

import javax.inject.Inject

import okhttp3.MultipartBody
import okhttp3.RequestBody

class ExerciseRemoteDataSource @Inject constructor(
    private val pghdService: PghdService,
    private val uploadService: PghdUploadService
) {
    suspend fun loadExercise(id: Long) = pghdService.loadExercise(id)

    suspend fun loadFavoriteExercise(id: Long) = pghdService.loadFavoriteExercise(id)

    suspend fun deleteExercise(id: Long) = pghdService.deleteExercise(id)

    /**
     * The service receives feedId before id, the reverse of this method's parameters.
     */
    suspend fun loadCommunityExercise(id: Long, feedId: Long) =
        pghdService.loadCommunityExercise(feedId, id)

    /**
     * Unlike the community load, these arguments keep their order: id first, then sharingId.
     */
    suspend fun loadFriend(id: Long, sharingId: Long) =
        pghdService.loadFriendExercise(id, sharingId)

    suspend fun loadTypes() = pghdService.loadExerciseTypes()

    suspend fun loadNudgingBeforeExercise() = pghdService.loadNudgingBeforeExercise()

    /**
     * A null image sends the exercise without a picture.
     */
    suspend fun record(image: MultipartBody.Part?, request: RequestBody) =
        uploadService.recordExercise(image, request)

    suspend fun modify(id: Long, image: MultipartBody.Part?, request: RequestBody) =
        uploadService.modifyExercise(id, image, request)

    /**
     * Several exercises go as one DTO through PghdService rather than the upload service, so this
     * call carries no image.
     */
    suspend fun recordMultiple(request: MultipleExercisesRecordRequest) =
        pghdService.recordMultipleExercises(request)

    /**
     * deleteTemp and recordTemp both address a temp exercise by record id.
     */
    suspend fun deleteTemp(recordId: Long) = pghdService.deleteTempExercise(recordId)

    suspend fun recordTemp(recordId: Long) = pghdService.recordTempExercise(recordId)
}
