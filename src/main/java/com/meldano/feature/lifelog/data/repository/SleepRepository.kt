/*
 * Forwards sleep record calls to SleepRemoteDataSource and keeps the share-tooltip flag in
 * SleepLocalDataSource. Unlike the meal, medication and memo repositories, the tooltip calls here
 * pass only the record id with no feed type, since SleepLocalDataSource's methods are called with
 * the id alone. Nothing is cached, and results come back as the sources return them.
 */
package com.meldano.feature.lifelog.data.repository

import com.meldano.feature.lifelog.data.dto.MultipleSleepsRecordRequest
import com.meldano.feature.lifelog.data.dto.RecordSleepResponse
import com.meldano.feature.lifelog.data.dto.SleepDetailResponse
import com.meldano.feature.lifelog.data.local.SleepLocalDataSource
import com.meldano.feature.lifelog.data.remote.SleepRemoteDataSource
import com.meldano.foundation.retrofit2.response.ApiResponse
import javax.inject.Inject
import okhttp3.MultipartBody
import okhttp3.RequestBody

class SleepRepository @Inject constructor(
    private val remoteDataSource: SleepRemoteDataSource,
    private val localDataSource: SleepLocalDataSource
) {
    suspend fun load(id: Long): ApiResponse<SleepDetailResponse> = remoteDataSource.load(id)

    suspend fun loadCommunitySleep(id: Long, feedId: Long): ApiResponse<SleepDetailResponse> =
        remoteDataSource.loadCommunitySleep(id, feedId)

    /**
     * Uses a block body but still just returns the remote result; the image part may be null.
     */
    suspend fun record(image: MultipartBody.Part?, request: RequestBody): ApiResponse<RecordSleepResponse> {
        return remoteDataSource.record(image, request)
    }

    suspend fun modify(
        id: Long,
        image: MultipartBody.Part?,
        request: RequestBody
    ): ApiResponse<RecordSleepResponse> =
        remoteDataSource.modify(id, image, request)

    suspend fun delete(id: Long): ApiResponse<Unit> = remoteDataSource.delete(id)

    /**
     * Sends several sleep entries in one request and yields Unit, so this call returns no result
     * for each entry.
     */
    suspend fun recordMultiple(request: MultipleSleepsRecordRequest): ApiResponse<Unit> =
        remoteDataSource.recordMultiple(request)

    suspend fun getShareToolTipShown(recordId: Long): Boolean =
        localDataSource.getShareToolTipShown(recordId)

    suspend fun setShareToolTipShown(recordId: Long) {
        localDataSource.setShareToolTipShown(recordId)
    }
}
