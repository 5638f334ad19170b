/*
 * Declares the Retrofit endpoints that send one photo with a viewRequest part for recognition, and
 * that read weight, glucose, meal or memo results back by id under pghd/v1/view/result. No update
 * calls are declared for these results.
 */
package com.meldano.feature.lifelog.data.service

import com.meldano.feature.lifelog.data.dto.BgmRecordResponse
import com.meldano.feature.lifelog.data.dto.MealRecordResponse
import com.meldano.feature.lifelog.data.dto.MemoRecordResponse
import com.meldano.feature.lifelog.data.dto.RecognizePhotoResponse
import com.meldano.feature.lifelog.data.dto.WeightRecordResponse
import com.meldano.foundation.retrofit2.response.ApiResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface VisionService {

    /**
     * Unlike the upload services, the image part is non-null, so a caller cannot send the
     * viewRequest part on its own.
     */
    @Multipart
    @POST("pghd/v1/view/result")
    suspend fun recognizePhoto(
        @Part image: MultipartBody.Part,
        @Part("viewRequest") request: RequestBody,
    ): ApiResponse<RecognizePhotoResponse>

    //
    // 조회 API
    //

    @GET("pghd/v1/view/result/weight/{recordId}")
    suspend fun loadWeight(
        @Path("recordId") recordId: Long,
    ): ApiResponse<WeightRecordResponse>

    /**
     * Glucose results decode into BgmRecordResponse, the same type that
     * PghdUploadService.modifyBgm returns.
     */
    @GET("pghd/v1/view/result/glucose/{recordId}")
    suspend fun loadBgm(
        @Path("recordId") recordId: Long,
    ): ApiResponse<BgmRecordResponse>

    @GET("pghd/v1/view/result/meal/{recordId}")
    suspend fun loadMeal(
        @Path("recordId") recordId: Long,
    ): ApiResponse<MealRecordResponse>

    @GET("pghd/v1/view/result/memo/{recordId}")
    suspend fun loadMemo(
        @Path("recordId") recordId: Long,
    ): ApiResponse<MemoRecordResponse>

}
