/*
 * Acts as a thin data layer for reports. Each network method forwards its arguments unchanged to
 * the matching ReportService call and returns the ApiResponse as is, with no caching, mapping or
 * retry. The network methods are suspend functions that keep no state between calls, so they may
 * be called in any order. The only local state is one millisecond timestamp, kept in the injected
 * DataStore under a single key. One method writes the current wall-clock time there, and another
 * exposes the stored value as a flow that callers can observe.
 */
package com.meldano.feature.report.data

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
import com.meldano.feature.report.data.service.ReportService
import com.meldano.foundation.datastore.DataStore
import com.meldano.foundation.retrofit2.response.ApiResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ReportRepository @Inject constructor(
    private val reportService: ReportService,
    private val dataStore: DataStore,
) {
    // 리포트 분석 API
    suspend fun analysisDailyMeal(
        companyName: String?,
        endAt: String,
    ): ApiResponse<DailyMealAnalysisDto> = reportService.analysisDailyMeal(
        companyName = companyName,
        endAt = endAt,
    )

    /**
     * Arguments are passed by position, so their order here must match the parameter order of
     * ReportService.analysisMeal. Both deviceId and cursorId may be null.
     */
    suspend fun analysisMeal(
        companyName: String?,
        deviceId: Long?,
        cursorId: Long?,
        sortingType: String,
    ): ApiResponse<MealDto> = reportService.analysisMeal(
        companyName,
        deviceId,
        cursorId,
        sortingType,
    )

    suspend fun analysisSleep(
        companyName: String?,
        endAt: String,
        size: Int,
    ): ApiResponse<SleepDto> = reportService.analysisSleep(companyName, endAt, size)

    suspend fun analysisWeight(
        companyName: String?,
        endAt: String,
        size: Int,
        bodyComposeType: String?,
    ): ApiResponse<WeightDto> = reportService.analysisWeight(companyName, endAt, size, bodyComposeType)

    /**
     * Unlike the daily meal, meal, sleep, weight and report calls, this method and the next three
     * require a non-null companyName.
     */
    suspend fun analysisCV(
        companyName: String,
        endAt: String,
        size: Int,
    ): ApiResponse<CvDto> = reportService.analysisCV(companyName, endAt, size)

    suspend fun analysisGmi(
        companyName: String,
        endAt: String,
    ): ApiResponse<GmiDto> = reportService.analysisGmi(companyName, endAt)

    suspend fun analysisMean(
        companyName: String,
        endAt: String,
        size: Int,
    ): ApiResponse<MeanDto> = reportService.analysisMean(companyName, endAt, size)

    suspend fun analysisTir(
        companyName: String,
        endAt: String,
        size: Int,
    ): ApiResponse<TirDto> = reportService.analysisTir(companyName, endAt, size)


    suspend fun report(companyName: String?): ApiResponse<ReportDto> = reportService.reports(companyName)

    // 리포트가 있는 날
    suspend fun getRecordDates(types: List<String>?): ApiResponse<List<RecordDateDto>> = reportService.getRecordDates(types)


    // 신규 디바이스 기록된 시간 : 리포트 생성 가이드 툴팁 사용
    private val last_device_saved_time = "lastest_device_saved_time"
    /**
     * Overwrites any earlier value with System.currentTimeMillis(), which is epoch milliseconds
     * from the device clock. The stored value therefore shifts if the user changes that clock.
     */
    suspend fun updateLastReportCreationTooltipShownTimeMillis() {
        dataStore.setLongData(last_device_saved_time, System.currentTimeMillis())
    }

    /**
     * Reads the same key string that the update method writes. The flow type admits null, so
     * callers must handle a missing value.
     */
    fun lastReportCreationTooltipShownTimeMillis(): Flow<Long?> = dataStore.getLongDataFlow(last_device_saved_time)
}
