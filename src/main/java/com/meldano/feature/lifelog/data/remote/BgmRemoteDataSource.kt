/*
 * Forwards Bgm calls to two services and returns each service's result unchanged. Load, delete and
 * community reads go to PghdService. Record and modify, which carry an optional image part with a
 * request body, go to PghdUploadService.
 */
package com.meldano.feature.lifelog.data.remote

import com.meldano.feature.lifelog.data.service.PghdService
import com.meldano.feature.lifelog.data.service.PghdUploadService

import javax.inject.Inject

import okhttp3.MultipartBody
import okhttp3.RequestBody

class BgmRemoteDataSource @Inject constructor(
    private val pghdService: PghdService,
    private val uploadService: PghdUploadService
) {
    suspend fun load(id: Long) = pghdService.loadBgm(id)

    /**
     * The image may be null, which sends the record without a picture.
     */
    suspend fun record(image: MultipartBody.Part?, request: RequestBody) =
        uploadService.recordBgmWithImage(image, request)

    suspend fun modify(id: Long, image: MultipartBody.Part?, request: RequestBody) =
        uploadService.modifyBgm(id, image, request)

    suspend fun delete(id: Long) = pghdService.deleteBgm(id)

    /**
     * PghdService receives feedId first and id second, the reverse of this method's parameter
     * order.
     */
    suspend fun loadCommunity(id: Long, feedId: Long) = pghdService.loadCommunityBgm(feedId, id)
}
