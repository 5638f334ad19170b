/*
 * Declares the Retrofit endpoints that create and update each kind of record on the server. Every
 * call is a multipart request. Create calls POST an optional image part plus a named request part,
 * and update calls PUT the same shape to a URL that carries the record id. Retrofit turns each
 * suspend method into an HTTP call once PghdUploadServiceModule builds the interface, and the
 * decoded result comes back wrapped in ApiResponse. The API version in the path differs by record
 * kind, so each path has to match its server endpoint on its own.
 */
package com.meldano.feature.lifelog.data.service

import com.meldano.feature.lifelog.data.dto.BgmRecordResponse
import com.meldano.feature.lifelog.data.dto.ExerciseRecordResponse
import com.meldano.feature.lifelog.data.dto.FoodShotResponse
import com.meldano.feature.lifelog.data.dto.MedicationRecordResponse
import com.meldano.feature.lifelog.data.dto.MemoRecordResponse
import com.meldano.feature.lifelog.data.dto.RecordInsulinResponse
import com.meldano.feature.lifelog.data.dto.RecordSleepResponse
import com.meldano.feature.lifelog.data.dto.WeightRecordResponse
import com.meldano.foundation.retrofit2.response.ApiResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

/**
 * Callers build every RequestBody part themselves, media type included, because Retrofit sends a
 * RequestBody part as given rather than passing it through a converter. analysisFoodShot takes a
 * whole array of parts and adds each one in order, so the caller sets the name and headers of
 * every part.
 */
interface PghdUploadService {

    //
    // Create
    //

    @Multipart
    @POST("pghd/v2/foods/shot")
    suspend fun analysisFoodShot(
        @Part request: Array<MultipartBody.Part>,
    ): ApiResponse<FoodShotResponse>

    /**
     * Retrofit skips a null image, so the request then carries only the createRequest part. This
     * is the only create call here whose result is decoded as Unit.
     */
    @Multipart
    @POST("pghd/v2/glucose/records")
    suspend fun recordBgmWithImage(
        @Part image: MultipartBody.Part?,
        @Part("createRequest") request: RequestBody,
    ): ApiResponse<Unit>

    @Multipart
    @POST("pghd/v2/activity/workout/record")
    suspend fun recordExercise(
        @Part image: MultipartBody.Part?,
        @Part("createRequest") request: RequestBody,
    ): ApiResponse<ExerciseRecordResponse>

    /**
     * Insulin create and update both use the v3 injection-record path, and update only appends the
     * id. The workout, sleep and weight paths instead move from record to records for update.
     */
    @Multipart
    @POST("pghd/v3/insulin/injection-record")
    suspend fun recordInsulin(
        @Part image: MultipartBody.Part?,
        @Part("createRequest") request: RequestBody,
    ): ApiResponse<RecordInsulinResponse>

    @Multipart
    @POST("pghd/v3/medication/records")
    suspend fun recordMedication(
        @Part image: MultipartBody.Part?,
        @Part("createRequest") request: RequestBody,
    ): ApiResponse<MedicationRecordResponse>

    /**
     * Memo uses its own part names: createMemoRecordRequestDto here and updateMemoRecordRequestDto
     * in modifyMemo. Each name becomes the part's Content-Disposition name, so changing it changes
     * what the server receives.
     */
    @Multipart
    @POST("pghd/v1/memo/record")
    suspend fun recordMemo(
        @Part image: MultipartBody.Part?,
        @Part("createMemoRecordRequestDto") request: RequestBody,
    ): ApiResponse<MemoRecordResponse>

    @Multipart
    @POST("pghd/v2/sleep/record")
    suspend fun recordSleep(
        @Part image: MultipartBody.Part?,
        @Part("createRequest") request: RequestBody,
    ): ApiResponse<RecordSleepResponse>

    @Multipart
    @POST("pghd/v2/weight/record")
    suspend fun recordWeight(
        @Part image: MultipartBody.Part?,
        @Part("createRequest") request: RequestBody,
    ): ApiResponse<WeightRecordResponse>

    //
    // Update
    //

    @Multipart
    @PUT("pghd/v2/glucose/records/{recordId}")
    suspend fun modifyBgm(
        @Path("recordId") id: Long,
        @Part image: MultipartBody.Part?,
        @Part("updateRequest") request: RequestBody,
    ): ApiResponse<BgmRecordResponse>

    /**
     * The Long id is turned into text and URL-encoded into the {recordId} segment. Because a null
     * image is dropped, an update can be sent with only the updateRequest part.
     */
    @Multipart
    @PUT("pghd/v2/activity/workout/records/{recordId}")
    suspend fun modifyExercise(
        @Path("recordId") id: Long,
        @Part image: MultipartBody.Part?,
        @Part("updateRequest") request: RequestBody,
    ): ApiResponse<ExerciseRecordResponse>

    @Multipart
    @PUT("pghd/v3/insulin/injection-record/{recordId}")
    suspend fun modifyInsulin(
        @Path("recordId") id: Long,
        @Part image: MultipartBody.Part?,
        @Part("updateRequest") request: RequestBody,
    ): ApiResponse<RecordInsulinResponse>

    @Multipart
    @PUT("pghd/v3/medication/records/{medicationRecordId}")
    suspend fun modifyMedication(
        @Path("medicationRecordId") id: Long,
        @Part image: MultipartBody.Part?,
        @Part("updateRequest") request: RequestBody,
    ): ApiResponse<MedicationRecordResponse>

    @Multipart
    @PUT("pghd/v1/memo/records/{recordId}")
    suspend fun modifyMemo(
        @Path("recordId") id: Long,
        @Part image: MultipartBody.Part?,
        @Part("updateMemoRecordRequestDto") request: RequestBody,
    ): ApiResponse<MemoRecordResponse>

    @Multipart
    @PUT("pghd/v2/sleep/records/{recordId}")
    suspend fun modifySleep(
        @Path("recordId") id: Long,
        @Part image: MultipartBody.Part?,
        @Part("updateRequest") request: RequestBody,
    ): ApiResponse<RecordSleepResponse>

    /**
     * Weight update follows the same rule with its own weightRecordId placeholder, so any rename
     * has to change the path and the annotation together.
     */
    @Multipart
    @PUT("pghd/v2/weight/records/{weightRecordId}")
    suspend fun modifyWeight(
        @Path("weightRecordId") id: Long,
        @Part image: MultipartBody.Part?,
        @Part("updateRequest") request: RequestBody,
    ): ApiResponse<WeightRecordResponse>
}
