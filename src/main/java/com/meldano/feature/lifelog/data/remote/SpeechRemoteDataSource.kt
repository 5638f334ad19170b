/*
 * Exposes the speech-driven lifelog record endpoints by delegating each call one-for-one to the
 * injected SpeechService. Every method is a suspend function that passes its arguments through
 * unchanged and returns the service's ApiResponse as-is, so callers handle success and failure.
 * The calls fall into groups: submitting a speech record, parsing a request into a result, loading
 * or modifying single records of each kind by record id, listing records for a speech id, and
 * fetching guide strings. No state is kept between calls, so nothing here forces an order on them.
 */
package com.meldano.feature.lifelog.data.remote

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
import com.meldano.feature.lifelog.data.service.SpeechService
import com.meldano.foundation.retrofit2.response.ApiResponse

import javax.inject.Inject

import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The service is the only field, so the injected binding decides where every call below goes.
 */
class SpeechRemoteDataSource @Inject constructor(
    private val speechService: SpeechService,
) {
    suspend fun postRecords(request: RecordSpeechRequest): ApiResponse<RecordSpeechResponse> =
        speechService.postRecords(request)

    /**
     * Meal edits take a typed request, while every other kind below takes a raw RequestBody plus
     * an optional image part, so callers must build those multipart pieces themselves.
     */
    suspend fun modifyMeal(recordId: Long, request: MealRecordRequest): ApiResponse<MealRecordResponse> =
        speechService.modifyMeal(recordId, request)

    /**
     * The image part is nullable and is forwarded exactly as given, including null.
     */
    suspend fun modifyWeight(recordId: Long, image: MultipartBody.Part?, request: RequestBody): ApiResponse<WeightRecordResponse> =
        speechService.modifyWeight(recordId, image, request)

    suspend fun modifyBgm(recordId: Long, image: MultipartBody.Part?, request: RequestBody): ApiResponse<BgmRecordResponse> =
        speechService.modifyBgm(recordId, image, request)

    suspend fun modifySleep(recordId: Long, image: MultipartBody.Part?, request: RequestBody): ApiResponse<RecordSleepResponse> =
        speechService.modifySleep(recordId, image, request)

    suspend fun modifyInsulin(recordId: Long, image: MultipartBody.Part?, request: RequestBody): ApiResponse<RecordInsulinResponse> =
        speechService.modifyInsulin(recordId, image, request)

    suspend fun modifyMedication(recordId: Long, image: MultipartBody.Part?, request: RequestBody): ApiResponse<MedicationRecordResponse> =
        speechService.modifyMedication(recordId, image, request)

    suspend fun modifyExercise(recordId: Long, image: MultipartBody.Part?, request: RequestBody): ApiResponse<ExerciseRecordResponse> =
        speechService.modifyExercise(recordId, image, request)

    suspend fun modifyMemo(recordId: Long, image: MultipartBody.Part?, request: RequestBody): ApiResponse<MemoRecordResponse> =
        speechService.modifyMemo(recordId, image, request)

    /**
     * Takes a SpeechResultRequest rather than a RecordSpeechRequest; nothing here ties this call
     * to postRecords, so any ordering between them is up to callers.
     */
    suspend fun parseToResult(request: SpeechResultRequest): ApiResponse<SpeechResultResponse> =
        speechService.parseToResult(request)

    suspend fun loadMeal(recordId: Long): ApiResponse<MealRecordResponse> =
        speechService.loadMeal(recordId)

    suspend fun loadWeight(recordId: Long): ApiResponse<WeightRecordResponse> =
        speechService.loadWeight(recordId)

    suspend fun loadBgm(recordId: Long): ApiResponse<BgmRecordResponse> =
        speechService.loadBgm(recordId)

    suspend fun loadSleep(recordId: Long): ApiResponse<RecordSleepResponse> =
        speechService.loadSleep(recordId)

    /**
     * Loading insulin yields InsulinRecordResponse while modifyInsulin yields
     * RecordInsulinResponse, so code handling both must map the two types separately.
     */
    suspend fun loadInsulin(recordId: Long): ApiResponse<InsulinRecordResponse> =
        speechService.loadInsulin(recordId)

    suspend fun loadMedication(recordId: Long): ApiResponse<MedicationRecordResponse> =
        speechService.loadMedication(recordId)

    suspend fun loadExercise(recordId: Long): ApiResponse<ExerciseRecordResponse> =
        speechService.loadExercise(recordId)

    suspend fun loadMemo(recordId: Long): ApiResponse<MemoRecordResponse> =
        speechService.loadMemo(recordId)

    /**
     * Keyed by a speech id rather than a record id; both are Long, so the compiler will not catch
     * one passed for the other.
     */
    suspend fun getRecords(speechId: Long): ApiResponse<SpeechRecordsResponse> =
        speechService.getRecords(speechId)

    /**
     * Takes no arguments and returns the guides as a plain list of strings inside the ApiResponse.
     */
    suspend fun getSpeechGuides(): ApiResponse<List<String>> =
        speechService.getSpeechGuides()
}
