/*
 * Declares the Retrofit calls the report feature makes: a summary report, a meal analysis list,
 * per-metric reports (CV, mean, TIR, GMI, sleep, weight, meal group) and the dates that have
 * records. Each call is a suspend function whose body is wrapped in ApiResponse. The per-metric
 * calls take currentEndAt as the end of the window. Most of them also take a size. Retrofit leaves
 * out any query parameter whose value is null, so the null defaults keep those keys out of the
 * URL.
 */
package com.meldano.feature.report.data.service

import com.meldano.feature.report.data.dto.CvDto
import com.meldano.feature.report.data.dto.DailyMealAnalysisDto
import com.meldano.feature.report.data.dto.GmiDto
import com.meldano.feature.report.data.dto.MealDto
import com.meldano.feature.report.data.dto.MeanDto
import com.meldano.feature.report.data.dto.RecordDateDto
import com.meldano.feature.report.data.dto.ReportDto
import com.meldano.feature.report.data.dto.SleepDto
import com.meldano.feature.report.data.dto.TirDto
import com.meldano.feature.report.data.dto.WeightDto
import com.meldano.foundation.retrofit2.response.ApiResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface ReportService {
    @GET("analysis/v2/reports")
    suspend fun reports(
        @Query("cgmDeviceCompanyName") companyName: String? = null
    ): ApiResponse<ReportDto>

    /**
     * cursorId is sent only when it is non-null. sort is always sent, and it is DESC unless the
     * caller gives another value.
     */
    @GET("analysis/v2/meals")
    suspend fun analysisMeal(
        @Query("cgmDeviceCompanyName") companyName: String? = null,
        @Query("deviceId") deviceId: Long? = null,
        @Query("cursorId") cursorId: Long? = null,
        @Query("sort") sort: String = "DESC"
    ): ApiResponse<MealDto>

    @GET("analysis/v2/reports/cv")
    suspend fun analysisCV(
        @Query("cgmDeviceCompanyName") companyName: String,
        @Query("currentEndAt") endAt: String,
        @Query("size") size: Int
    ): ApiResponse<CvDto>

    @GET("analysis/v2/reports/mean")
    suspend fun analysisMean(
        @Query("cgmDeviceCompanyName") companyName: String,
        @Query("currentEndAt") endAt: String,
        @Query("size") size: Int
    ): ApiResponse<MeanDto>

    @GET("analysis/v2/reports/tir")
    suspend fun analysisTir(
        @Query("cgmDeviceCompanyName") companyName: String,
        @Query("currentEndAt") endAt: String,
        @Query("size") size: Int
    ): ApiResponse<TirDto>

    /**
     * Unlike CV, mean and TIR, GMI takes no size, so only the company name and the window end are
     * sent.
     */
    @GET("analysis/v2/reports/gmi")
    suspend fun analysisGmi(
        @Query("cgmDeviceCompanyName") companyName: String,
        @Query("currentEndAt") endAt: String
    ): ApiResponse<GmiDto>

    
    /**
     * The company name and size are optional here, so a call with only endAt sends a single query
     * parameter.
     */
    @GET("analysis/v2/reports/sleep")
    suspend fun analysisSleep(
        @Query("cgmDeviceCompanyName") companyName: String?=null,
        @Query("currentEndAt") endAt: String,
        @Query("size") size: Int? = null
    ): ApiResponse<SleepDto>
    
    /**
     * Same as sleep, with an optional bodyComposeType filter that is omitted when it is null.
     */
    @GET("analysis/v2/reports/weight")
    suspend fun analysisWeight(
        @Query("cgmDeviceCompanyName") companyName: String?=null,
        @Query("currentEndAt") endAt: String,
        @Query("size") size: Int? = null,
        @Query("bodyComposeType") bodyComposeType: String? = null
    ): ApiResponse<WeightDto>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, so any path in the
     * base URL is dropped. The other paths here are relative to the base URL.
     */
    @GET("/analysis/v2/reports/meal-group")
    suspend fun analysisDailyMeal(
        @Query("cgmDeviceCompanyName") companyName: String? = null,
        @Query("currentEndAt") endAt: String,
    ): ApiResponse<DailyMealAnalysisDto>

    
    /**
     * Retrofit repeats the key for each element of the list, for example types=A&types=B. A null
     * list sends no types parameter.
     */
    @GET("pghd/v1/records/dates")
    suspend fun getRecordDates(
        @Query("types") types: List<String>?
    ): ApiResponse<List<RecordDateDto>>
}
