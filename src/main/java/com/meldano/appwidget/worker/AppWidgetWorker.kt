/*
 * Keeps the home-screen widget state in step with step-count, CGM and target-range data inside a
 * WorkManager job. doWork moves to the IO dispatcher and collects a combination of five flows. On
 * each emission it decides whether the sensor data is stable, builds the glucose and step data,
 * and passes a new AppWidgetState to AppWidgetController. The collection runs until the combined
 * flow completes or the work is cancelled.
 */
package com.meldano.appwidget.worker

import android.content.Context

import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.meldano.appwidget.controller.AppWidgetController
import com.meldano.appwidget.state.AppWidgetState
import com.meldano.feature.onboarding.data.repository.AuthRepository
import com.meldano.global.data.alarm.model.GlucoseStepCounterData
import com.meldano.global.data.cgm.model.CgmReading
import com.meldano.global.data.cgm.model.CgmSensor
import com.meldano.global.data.extension.formatToTimeAgo
import com.meldano.global.data.model.GlucoseTargetRange
import com.meldano.global.data.model.OptionalGlucoseValue
import com.meldano.global.data.repository.CgmRepository
import com.meldano.global.domain.GetGlucoseTargetRangeUseCase
import com.meldano.global.domain.cgm.model.DisplayGlucose
import com.meldano.global.domain.cgm.usecase.GetSensorStateUseCase
import com.meldano.global.domain.stepcounter.repository.StepCounterRepository

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import java.time.LocalDateTime

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext

/**
 * 위젯 표시를 위한 Worker 클래스
 * hilt 의존성 주입
 */
@HiltWorker
class AppWidgetWorker @AssistedInject constructor(
    @Assisted val context: Context, // assisted inject : hiltworker 필수
    @Assisted params: WorkerParameters,
    private val authRepository: AuthRepository,
    private val stepCounterRepository: StepCounterRepository,
    private val cgmRepository: CgmRepository,
    private val appWidgetController: AppWidgetController,
    private val getSensorStateUseCase: GetSensorStateUseCase,
    getGlucoseTargetRangeUseCase: GetGlucoseTargetRangeUseCase
) : CoroutineWorker(context, params) {

    /**
     * Obtained once at construction; as a StateFlow it never completes, so the combined collection
     * below does not finish on its own.
     */
    private val glucoseTargetRange: StateFlow<GlucoseTargetRange> = getGlucoseTargetRangeUseCase()

    /**
     * 걸음 수, CGM 데이터, 목표 혈당 범위를 결합하여 위젯 상태를 갱신
     */
    private suspend fun collectGlucoseStepCounter() {
        // A new value from any of the five sources re-runs the block, and combine waits until each
        // source has emitted once before the first update.
        combine(
            stepCounterRepository.stepCounter,
            stepCounterRepository.isStepCounterRegistered,
            cgmRepository.lastCgmReadingStream,
            cgmRepository.sensorStream,
            glucoseTargetRange
        ) { stepCounter, isStepCounterRegistered, reading, sensor, range ->
            val lastCgmReading = cgmRepository.getLastCgmReading()

            // Data counts as stable only when the sensor is not stabilizing and the last receipt
            // is under 25 minutes old.
            val isStabilizing = getSensorStateUseCase.isStabilizing()
            val isDataLoss = isDataLoss()
            val isStable = !isStabilizing && !isDataLoss

            // Prefers the reading from the stream and falls back to the stored last reading when
            // the stream holds null.
            val latestReading = reading ?: lastCgmReading

            // Step counts above 99999 are capped, e.g. 123456 becomes 99999.
            val glucoseStepCounterData = createGlucoseStepCounterData(
                stepCounter = stepCounter.takeIf { it <= 99999L } ?: 99999L,
                isStepCounterRegistered = isStepCounterRegistered,
                latestCgm = latestReading,
                currentSensor = sensor
            )
                .let {
                    // When not stable, the glucose value and trend are dropped and only the step
                    // count, possibly null, is kept.
                    if (!isStable) GlucoseStepCounterData(stepCounter = it.stepCounter) else it
                }

            // syncTime is the latest measurement as relative time, and it is null unless a sensor
            // exists and the data is stable.
            appWidgetController.setAppWidgetState(
                AppWidgetState(
                    isSignedIn = authRepository.isSignedIn(),
                    glucoseStepCounterData = glucoseStepCounterData,
                    syncTime = latestReading?.measuredAt
                        ?.time
                        ?.formatToTimeAgo(context)
                        ?.takeIf { sensor != null && isStable },
                    glucoseTargetRange = range
                )
            )
        }.collect()
    }

    private fun createGlucoseStepCounterData(
        stepCounter: Long?,
        isStepCounterRegistered: Boolean,
        latestCgm: CgmReading?,
        currentSensor: CgmSensor?
    ): GlucoseStepCounterData {
        // With no sensor and no registered step counter the widget gets default data; otherwise
        // the step count is passed only if the counter is registered.
        if (currentSensor == null && !isStepCounterRegistered) {
            return GlucoseStepCounterData()
        } else {
            val (displayGlucose, trendImageResId) = getDisplayGlucoseAndTrend(
                latestCgmReading = latestCgm
            )

            return GlucoseStepCounterData(
                displayGlucoseValue = displayGlucose,
                cgmTrendIcon = trendImageResId,
                stepCounter = if (isStepCounterRegistered) stepCounter else null
            )
        }
    }

    private fun getDisplayGlucoseAndTrend(
        latestCgmReading: CgmReading?
    ): Pair<String?, Int?> {
        // Reads the repository's current sensor value rather than the combined one, and with no
        // sensor both returned values are null. A missing reading still builds a value object,
        // with a null value and an empty unit, against the device's glucose bounds.
        val displayGlucose = cgmRepository.sensorStream.value?.let { sensor ->
            with(DisplayGlucose) {
                OptionalGlucoseValue(
                    value = latestCgmReading?.glucose?.value,
                    unit = latestCgmReading?.glucose?.unit?.text ?: "",
                    min = sensor.device.minGlucose,
                    max = sensor.device.maxGlucose
                ).toDisplayGlucose()
            }
        }

        // The trend icon is kept only when the display glucose marks the trend as visible.
        val trendImageResId = if (displayGlucose?.visibleTrend == true) {
            latestCgmReading?.trendType?.drawableRes
        } else null

        val displayGlucoseResult = displayGlucose?.getDisplayValue(context)

        return displayGlucoseResult to trendImageResId
    }

    /**
     * 데이터 손실 기준 : 마지막 데이터 수신 후 25분 경과
     */
    private fun isDataLoss(): Boolean {
        // 마지막 데이터 수신 시간
        val lastReceiveTime = cgmRepository.getLastCgmReadingReceiveTime(
            cgmRepository.sensorStream.value?.id
        )

        // No recorded receive time counts as no data loss.
        if (lastReceiveTime == null) return false

        // E.g. a last receipt at 10:00 checked at 10:30 gives a cutoff of 10:05, so this returns
        // true; checked at 10:20 it returns false.
        return lastReceiveTime.isBefore(
            LocalDateTime.now().minusMinutes(25L)
        )
    }

    /**
     * Result.success is reached only after the collection ends.
     */
    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            collectGlucoseStepCounter()
            Result.success()
        }
    }

    companion object {
        /**
         * Unique work name, so enqueueing under it replaces a running worker.
         */
        const val APP_WIDGET_WORKER: String = "AppWidgetWorker"
    }

}
