/*
 * Turns after-meal glucose statistics, the meal's glucose chart data and an optional analysis
 * message into AfterMealChartData. createData converts a Date and an integer reading into a
 * VCPointData carrying local-time date parts, and parseGlucoseList applies it to each measured
 * reading. createAfterMealChartData then builds the before-meal and peak points, the curve and
 * three labelled summaries. The guide-message mapping decides whether a finished analysis or a
 * waiting notice is shown.
 */
package com.meldano.shared_feature.lifelog.domain.usecase

import androidx.compose.ui.geometry.Offset

import com.meldano.common_ui.R
import com.meldano.foundation.chart.old.data.VCData
import com.meldano.foundation.chart.old.data.VCDataType
import com.meldano.foundation.chart.old.data.VCDeviceType
import com.meldano.foundation.chart.old.data.VCPointData
import com.meldano.foundation.chart.old.data.VCTrendType
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.TimeFormat
import com.meldano.shared_feature.lifelog.data.model.BloodGlucoseInfo
import com.meldano.shared_feature.lifelog.data.model.GlucoseValueDto
import com.meldano.shared_feature.lifelog.data.model.MealGlucoseMessage
import com.meldano.shared_feature.lifelog.data.model.MealRecordGlucoseChartDto

import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow

import timber.log.Timber

/**
 * 혈당 상세내역 그래프에 필요한 Data 변환 수행
 */
class CreateAfterMealChartDataUseCase @Inject constructor(val resource: AccessResourceUseCase) {
    private val pattern = DateTimeFormatter.ofPattern(TimeFormat.Std.format)
    private fun createData(date: Date, value: Int): VCData {
        // Date parts come from the device's default zone, so one reading can show a different day
        // or hour under other zone settings; xValue stays zone-independent epoch seconds.
        val zonedDateTime = date.toInstant().atZone(ZoneId.systemDefault())

        val epochSecond = zonedDateTime.toEpochSecond()
        val formattedDate = zonedDateTime.format(pattern)
        // The slices assume the formatted text starts with a four-digit year, with two-digit
        // month, day, hour and minute at offsets 5, 8, 11 and 14; a shorter result throws.
        val year = formattedDate.slice(0..3)
        val month = formattedDate.slice(5..6)
        val day = formattedDate.slice(8..9)
        val hour = formattedDate.slice(11..12)
        val minute = formattedDate.slice(14..15)
        val displayName = zonedDateTime.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault())

        return VCPointData(
            offset = Offset.Zero, xy = Offset.Zero,
            xValue = epochSecond, yValue = value, rawValue = 0f, scrollIndex = 0,
            year = year, month = month, day = day, hour = hour, minute = minute,
            week = displayName, dataType = VCDataType.CGM_GLUCOSE, trendType = VCTrendType.UNKNOWN,
            deviceType = VCDeviceType.UNKNOWN, id = 0L, isVisible = true, isShowTooltipHigh = false,
        )
    }

    private fun parseGlucoseList(cgmList: List<GlucoseValueDto>): List<VCData> {
        val pointList = mutableListOf<VCData>()
        if (cgmList.isEmpty()) {
            return pointList
        }
        // A failure part-way stops the loop, but points added before it are still returned.
        try {
            for (glucose in cgmList) {
                val optionalValue = glucose.glucoseValue
                val dt = glucose.measuredAt
                // Readings without measuredAt are dropped, while a missing glucose value is kept
                // as 0; a value of 123.9 truncates to 123.
                dt?.let {
                    val value = optionalValue?.value?.toInt() ?: 0
                    val data = createData(dt, value)
                    pointList.add(data)
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }

        return pointList
    }

    /**
     * While analysis is pending the guide is hidden and basicMessage moves to
     * waitingAnalysisMessage; otherwise the description prefers analysisMessage over basicMessage,
     * and the icon follows isDataError.
     */
    private fun MealGlucoseMessage.toGuideMessage() = AfterMealGuideMessage(
        showGuideMessage = !isWaitingAnalysis(),
        title = nudgingMessage,
        description = analysisMessage ?: basicMessage,
        visibleIcon = isDataError(),
        waitingAnalysisMessage = if (isWaitingAnalysis()) {
            basicMessage
        } else {
            null
        },
    )

    fun createAfterMealChartData(
        statistics: BloodGlucoseInfo?,
        mealRecordGlucoseChart: MealRecordGlucoseChartDto?,
        glucoseMessage: MealGlucoseMessage?,
    ): AfterMealChartData? {
        var pointList = MutableStateFlow<List<VCData>>(mutableListOf())
        var beforeMealPoint: MutableStateFlow<VCData?> = MutableStateFlow(null)
        var maxGlucosePoint: MutableStateFlow<VCData?> = MutableStateFlow(null)

        // Without statistics nothing is returned, even when chart data and a message are present.
        if (statistics == null) {
            return null
        }
        statistics.startedGlucoseValueAt?.let {
            // yValue keeps the truncated integer and rawValue the float, so 98.7 gives yValue 98
            // and rawValue 98.7; a null value gives 0 in both.
            val beforeMealData = createData(it, statistics.startedGlucoseValue.value?.toInt() ?: 0)
            beforeMealData.rawValue = statistics.startedGlucoseValue.value ?: 0f
            beforeMealPoint.value = beforeMealData
        }

        if (mealRecordGlucoseChart != null) {
            val glucoseValueDtos = mealRecordGlucoseChart.glucoseValueDtos
            val maxGlucoseValueMeasuredAtBefore2Hour =
                mealRecordGlucoseChart.maxGlucoseValueMeasuredAtBefore2Hour
            val maxGlucoseValueBefore2Hour = mealRecordGlucoseChart.maxGlucoseValueBefore2Hour
            // The curve and peak point are filled only when all three fields exist; otherwise both
            // stay empty while the before-meal point may still be set.
            if (glucoseValueDtos != null && maxGlucoseValueMeasuredAtBefore2Hour != null && maxGlucoseValueBefore2Hour != null) {
                pointList.value = parseGlucoseList(glucoseValueDtos)
                maxGlucosePoint.value = createData(
                    maxGlucoseValueMeasuredAtBefore2Hour,
                    maxGlucoseValueBefore2Hour.value?.toInt() ?: 0
                )
            }
        }
        // Summaries are ordered before meal, post-meal peak, then two hours after; isDataError is
        // false when no message is given.
        return AfterMealChartData(
            listOf(
                GlucoseInfo(
                    resource.string(R.string.before_meal),
                    statistics.startedGlucoseValue
                ), // 식전 혈당
                GlucoseInfo(
                    resource.string(R.string.highest_point_after_meal),
                    statistics.maxGlucoseValue
                ), // 식후 최고 혈당
                GlucoseInfo(
                    resource.string(R.string.after_hours, 2),
                    statistics.endedGlucoseValue
                ) // 식후 2시간 혈당
            ), pointList, beforeMealPoint, maxGlucosePoint,
            guideMessage = glucoseMessage?.toGuideMessage(),
            isDataError = glucoseMessage?.isDataError() ?: false
        )
    }
}
