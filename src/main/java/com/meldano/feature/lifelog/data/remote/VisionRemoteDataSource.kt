/*
 * Wraps the injected VisionService for photo recognition and for reading back meal, weight, Bgm
 * and memo records by id. Each method forwards its arguments unchanged and returns the service's
 * ApiResponse directly, with nothing cached or transformed.
 */
package com.meldano.feature.lifelog.data.remote

import com.meldano.feature.lifelog.data.dto.BgmRecordResponse
import com.meldano.feature.lifelog.data.dto.MealRecordResponse
import com.meldano.feature.lifelog.data.dto.MemoRecordResponse
import com.meldano.feature.lifelog.data.dto.RecognizePhotoResponse
import com.meldano.feature.lifelog.data.dto.WeightRecordResponse
import com.meldano.feature.lifelog.data.service.VisionService
import com.meldano.foundation.retrofit2.response.ApiResponse

import javax.inject.Inject

import okhttp3.MultipartBody
import okhttp3.RequestBody

class VisionRemoteDataSource @Inject constructor(
    private val service: VisionService,
) {
    /**
     * The image part is non-null here, unlike the optional images on modify calls, and the call
     * goes to recognizePhoto on the service.
     */
    suspend fun recognize(image: MultipartBody.Part, request: RequestBody): ApiResponse<RecognizePhotoResponse> =
        service.recognizePhoto(image, request)

    suspend fun loadMeal(recordId: Long): ApiResponse<MealRecordResponse> =
        service.loadMeal(recordId)

    suspend fun loadWeight(recordId: Long): ApiResponse<WeightRecordResponse> =
        service.loadWeight(recordId)

    suspend fun loadBgm(recordId: Long): ApiResponse<BgmRecordResponse> =
        service.loadBgm(recordId)

    suspend fun loadMemo(recordId: Long): ApiResponse<MemoRecordResponse> =
        service.loadMemo(recordId)
}
