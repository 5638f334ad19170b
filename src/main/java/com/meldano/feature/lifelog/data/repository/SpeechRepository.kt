/*
 * Forwards every speech-related lifelog call to SpeechRemoteDataSource and hands back its
 * ApiResponse unchanged, with no caching, mapping or retries in between. The class keeps no state
 * beyond the injected data source, so its methods can be called in any order. Reads are keyed by a
 * speech id or a record id, and most edits send an optional image part plus a prebuilt request
 * body.
 */
package com.meldano.feature.lifelog.data.repository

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
import com.meldano.feature.lifelog.data.remote.SpeechRemoteDataSource
import com.meldano.foundation.retrofit2.response.ApiResponse
import javax.inject.Inject
import okhttp3.MultipartBody
import okhttp3.RequestBody

class SpeechRepository @Inject constructor(
    private val speechRemoteDataSource: SpeechRemoteDataSource
){
    /**
     * Fetches the records tied to one speech entry by speechId; the id is passed through without
     * any check here.
     */
    suspend fun getRecords(speechId: Long): ApiResponse<SpeechRecordsResponse> =
        speechRemoteDataSource.getRecords(speechId)

    /**
     * Takes no arguments; the list of guide strings comes back exactly as the data source returns
     * it, including when it is empty.
     */
    suspend fun getSpeechGuides(): ApiResponse<List<String>> =
        speechRemoteDataSource.getSpeechGuides()

    /**
     * Each load method fetches one record of its kind by recordId; the eight differ only in which
     * data source call they make and which response type they return.
     */
    suspend fun loadBgm(recordId: Long): ApiResponse<BgmRecordResponse> =
        speechRemoteDataSource.loadBgm(recordId)

    suspend fun loadExercise(recordId: Long): ApiResponse<ExerciseRecordResponse> =
        speechRemoteDataSource.loadExercise(recordId)

    suspend fun loadInsulin(recordId: Long): ApiResponse<InsulinRecordResponse> =
        speechRemoteDataSource.loadInsulin(recordId)

    suspend fun loadMeal(recordId: Long): ApiResponse<MealRecordResponse> =
        speechRemoteDataSource.loadMeal(recordId)

    suspend fun loadMedication(recordId: Long): ApiResponse<MedicationRecordResponse> =
        speechRemoteDataSource.loadMedication(recordId)

    suspend fun loadMemo(recordId: Long): ApiResponse<MemoRecordResponse> =
        speechRemoteDataSource.loadMemo(recordId)

    suspend fun loadSleep(recordId: Long): ApiResponse<RecordSleepResponse> =
        speechRemoteDataSource.loadSleep(recordId)

    suspend fun loadWeight(recordId: Long): ApiResponse<WeightRecordResponse> =
        speechRemoteDataSource.loadWeight(recordId)

    /**
     * Each multipart edit takes a nullable image part, so an edit without a photo passes null,
     * alongside a request body already built by the caller.
     */
    suspend fun modifyBgm(
        recordId: Long,
        image: MultipartBody.Part?,
        request: RequestBody,
    ): ApiResponse<BgmRecordResponse> =
        speechRemoteDataSource.modifyBgm(recordId, image, request)

    suspend fun modifyExercise(
        recordId: Long,
        image: MultipartBody.Part?,
        request: RequestBody,
    ): ApiResponse<ExerciseRecordResponse> =
        speechRemoteDataSource.modifyExercise(recordId, image, request)

    /**
     * The edit result is typed RecordInsulinResponse, not the InsulinRecordResponse that
     * loadInsulin returns, so callers reading both must handle two types.
     */
    suspend fun modifyInsulin(
        recordId: Long,
        image: MultipartBody.Part?,
        request: RequestBody,
    ): ApiResponse<RecordInsulinResponse> =
        speechRemoteDataSource.modifyInsulin(recordId, image, request)

    /**
     * Unlike the other edits, meal changes carry no image part and take a typed MealRecordRequest
     * instead of a raw body.
     */
    suspend fun modifyMeal(
        recordId: Long,
        request: MealRecordRequest,
    ): ApiResponse<MealRecordResponse> =
        speechRemoteDataSource.modifyMeal(recordId, request)

    suspend fun modifyMedication(
        recordId: Long,
        image: MultipartBody.Part?,
        request: RequestBody,
    ): ApiResponse<MedicationRecordResponse> =
        speechRemoteDataSource.modifyMedication(recordId, image, request)

    suspend fun modifyMemo(
        recordId: Long,
        image: MultipartBody.Part?,
        request: RequestBody,
    ): ApiResponse<MemoRecordResponse> =
        speechRemoteDataSource.modifyMemo(recordId, image, request)

    suspend fun modifySleep(
        recordId: Long,
        image: MultipartBody.Part?,
        request: RequestBody
    ): ApiResponse<RecordSleepResponse> =
        speechRemoteDataSource.modifySleep(recordId, image, request)

    suspend fun modifyWeight(
        recordId: Long,
        image: MultipartBody.Part?,
        request: RequestBody
    ): ApiResponse<WeightRecordResponse> =
        speechRemoteDataSource.modifyWeight(recordId, image, request)

    /**
     * Sends a SpeechResultRequest to the data source's parse call and returns its
     * SpeechResultResponse; it does not call postRecords, so posting is a separate step for the
     * caller.
     */
    suspend fun parseToResult(request: SpeechResultRequest): ApiResponse<SpeechResultResponse> =
        speechRemoteDataSource.parseToResult(request)

    /**
     * Posts a RecordSpeechRequest and returns the RecordSpeechResponse without reading or altering
     * either.
     */
    suspend fun postRecords(request: RecordSpeechRequest): ApiResponse<RecordSpeechResponse> =
        speechRemoteDataSource.postRecords(request)
}
