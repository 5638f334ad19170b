/*
 * Declares the Retrofit endpoints for voice records. They post records, turn requests into
 * results, fetch guide strings, read each kind of record by id, and update it. Lookup and load
 * calls send only a path id or a converted @Body object. Most modify calls are multipart like
 * those in PghdUploadService, with an optional image and a named request part. All paths sit under
 * pghd/v1/voice or pghd/v2/voice, apart from the non-voice record paths, and every call returns
 * ApiResponse.
 */
package com.meldano.feature.lifelog.data.service

import com.meldano.feature.lifelog.data.dto.BgmRecordResponse
import com.meldano.feature.lifelog.data.dto.ExerciseRecordResponse
import com.meldano.feature.lifelog.data.dto.InsulinRecordResponse
import com.meldano.feature.lifelog.data.dto.MealRecordRequest
import com.meldano.feature.lifelog.data.dto.MealRecordResponse
import com.meldano.feature.lifelog.data.dto.MedicationRecordResponse
import com.meldano.feature.lifelog.data.dto.MemoRecordResponse
import com.meldano.feature.lifelog.data.dto.RecordInsulinResponse
import com.meldano.feature.lifelog.data.dto.RecordSleepResponse
import com.meldano.feature.lifelog.data.dto.RecordSpeechRequest
import com.meldano.feature.lifelog.data.dto.RecordSpeechResponse
import com.meldano.feature.lifelog.data.dto.SpeechRecordsResponse
import com.meldano.feature.lifelog.data.dto.SpeechResultRequest
import com.meldano.feature.lifelog.data.dto.SpeechResultResponse
import com.meldano.feature.lifelog.data.dto.WeightRecordResponse
import com.meldano.foundation.retrofit2.response.ApiResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

interface SpeechService {

    //
    // 조회
    //

    @POST("pghd/v1/voice/records")
    suspend fun postRecords(
        @Body request: RecordSpeechRequest,
    ): ApiResponse<RecordSpeechResponse>

    /**
     * Takes no parameters, so the same request goes out on every call, and the guide texts come
     * back as a plain list of strings.
     */
    @GET("pghd/v1/voice/guide")
    suspend fun getSpeechGuides(): ApiResponse<List<String>>

    @GET("pghd/v1/voice/results/{pghdVoiceResultId}")
    suspend fun getRecords(
        @Path("pghdVoiceResultId") speechId: Long,
    ): ApiResponse<SpeechRecordsResponse>

    /**
     * Posts a SpeechResultRequest to the same results collection that getRecords reads from by id,
     * and decodes the reply as SpeechResultResponse.
     */
    @POST("pghd/v1/voice/results")
    suspend fun parseToResult(
        @Body request: SpeechResultRequest,
    ): ApiResponse<SpeechResultResponse>

    //
    // 실제 데이터 로딩
    //

    @GET("pghd/v1/voice/weight/records/{recordId}")
    suspend fun loadWeight(
        @Path("recordId") recordId: Long,
    ): ApiResponse<WeightRecordResponse>

    @GET("pghd/v1/voice/sleep/records/{recordId}")
    suspend fun loadSleep(
        @Path("recordId") recordId: Long,
    ): ApiResponse<RecordSleepResponse>

    @GET("pghd/v1/voice/glucose/records/{recordId}")
    suspend fun loadBgm(
        @Path("recordId") recordId: Long,
    ): ApiResponse<BgmRecordResponse>

    @GET("pghd/v1/voice/workout/records/{recordId}")
    suspend fun loadExercise(
        @Path("recordId") recordId: Long,
    ): ApiResponse<ExerciseRecordResponse>

    /**
     * Meal records can be loaded here and in VisionService, but PghdUploadService declares no
     * create or update call for them.
     */
    @GET("pghd/v1/voice/meal/records/{recordId}")
    suspend fun loadMeal(
        @Path("recordId") recordId: Long,
    ): ApiResponse<MealRecordResponse>

    /**
     * Loading insulin decodes into InsulinRecordResponse, while modifyInsulin decodes into
     * RecordInsulinResponse, so callers get two different types for the same kind of record.
     */
    @GET("pghd/v1/voice/insulin/records/{recordId}")
    suspend fun loadInsulin(
        @Path("recordId") recordId: Long,
    ): ApiResponse<InsulinRecordResponse>

    @GET("pghd/v1/voice/medication/records/{recordId}")
    suspend fun loadMedication(
        @Path("recordId") recordId: Long,
    ): ApiResponse<MedicationRecordResponse>

    @GET("pghd/v1/voice/memo/records/{recordId}")
    suspend fun loadMemo(
        @Path("recordId") recordId: Long,
    ): ApiResponse<MemoRecordResponse>

    //
    // Modify
    //

    @Multipart
    @PUT("pghd/v2/voice/weight/records/{recordId}")
    suspend fun modifyWeight(
        @Path("recordId") recordId: Long,
        @Part image: MultipartBody.Part?,
        @Part("updateRequest") request: RequestBody,
    ): ApiResponse<WeightRecordResponse>

    @Multipart
    @PUT("pghd/v2/voice/sleep/records/{recordId}")
    suspend fun modifySleep(
        @Path("recordId") recordId: Long,
        @Part image: MultipartBody.Part?,
        @Part("updateRequest") request: RequestBody,
    ): ApiResponse<RecordSleepResponse>

    @Multipart
    @PUT("pghd/v2/voice/glucose/records/{recordId}")
    suspend fun modifyBgm(
        @Path("recordId") recordId: Long,
        @Part image: MultipartBody.Part?,
        @Part("updateRequest") request: RequestBody,
    ): ApiResponse<BgmRecordResponse>

    @Multipart
    @PUT("pghd/v2/voice/workout/records/{recordId}")
    suspend fun modifyExercise(
        @Path("recordId") recordId: Long,
        @Part image: MultipartBody.Part?,
        @Part("updateRequest") request: RequestBody,
    ): ApiResponse<ExerciseRecordResponse>

    @PUT("pghd/v1/voice/meal/records/{recordId}")
    suspend fun modifyMeal(
        @Path("recordId") recordId: Long,
        @Body request: MealRecordRequest,
    ): ApiResponse<MealRecordResponse>

    @Multipart
    @PUT("pghd/v2/voice/insulin/records/{recordId}")
    suspend fun modifyInsulin(
        @Path("recordId") recordId: Long,
        @Part image: MultipartBody.Part?,
        @Part("updateRequest") request: RequestBody,
    ): ApiResponse<RecordInsulinResponse>

    @Multipart
    @PUT("pghd/v2/voice/medication/records/{recordId}")
    suspend fun modifyMedication(
        @Path("recordId") recordId: Long,
        @Part image: MultipartBody.Part?,
        @Part("updateRequest") request: RequestBody,
    ): ApiResponse<MedicationRecordResponse>

    /**
     * Memo stays on the v1 voice path and keeps the updateMemoRecordRequestDto part name, the same
     * name the non-voice memo update uses.
     */
    @Multipart
    @PUT("pghd/v1/voice/memo/records/{recordId}")
    suspend fun modifyMemo(
        @Path("recordId") recordId: Long,
        @Part image: MultipartBody.Part?,
        @Part("updateMemoRecordRequestDto") request: RequestBody,
    ): ApiResponse<MemoRecordResponse>

}
