/*
 * Passes photo recognition and record loading straight to VisionRemoteDataSource and returns each
 * ApiResponse unchanged, keeping no state between calls. Each of the four load methods fetches one
 * record kind by recordId.
 */
package com.meldano.feature.lifelog.data.repository

import com.meldano.feature.lifelog.data.dto.BgmRecordResponse
import com.meldano.feature.lifelog.data.dto.MealRecordResponse
import com.meldano.feature.lifelog.data.dto.MemoRecordResponse
import com.meldano.feature.lifelog.data.dto.RecognizePhotoResponse
import com.meldano.feature.lifelog.data.dto.WeightRecordResponse
import com.meldano.feature.lifelog.data.remote.VisionRemoteDataSource
import com.meldano.foundation.retrofit2.response.ApiResponse
import javax.inject.Inject
import okhttp3.MultipartBody
import okhttp3.RequestBody

class VisionRepository @Inject constructor(
    private val remoteDatasource: VisionRemoteDataSource
) {
    suspend fun loadBgm(recordId: Long): ApiResponse<BgmRecordResponse> =
        remoteDatasource.loadBgm(recordId)

    suspend fun loadMeal(recordId: Long): ApiResponse<MealRecordResponse> =
        remoteDatasource.loadMeal(recordId)

    suspend fun loadMemo(recordId: Long): ApiResponse<MemoRecordResponse> =
        remoteDatasource.loadMemo(recordId)

    suspend fun loadWeight(recordId: Long): ApiResponse<WeightRecordResponse> =
        remoteDatasource.loadWeight(recordId)

    /**
     * Unlike the edit methods in the other repositories, the image part here is non-null, so a
     * photo is required; it is sent for recognition together with the request body.
     */
    suspend fun recognize(
        image: MultipartBody.Part,
        request: RequestBody,
    ): ApiResponse<RecognizePhotoResponse> = remoteDatasource.recognize(image, request)
}
