/*
 * Holds the step-counter screen state as flows. It exposes repository flows as StateFlows, loads
 * daily step history into a nested list of display states, and signals through a one-shot event
 * when counting has been started. The decimal formatter and the time formatter are shared between
 * direct formatting calls and the per-item mapping in getDailySteps. Every coroutine runs in
 * viewModelScope, so all of them are cancelled when the ViewModel is cleared.
 */
package com.meldano.global.domain

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.domain.model.DailyStepCounterState
import com.meldano.global.domain.model.toState
import com.meldano.global.domain.permission.IgnoringBatteryOptimizationsUseCase
import com.meldano.global.domain.stepcounter.repository.StepCounterRepository
import com.meldano.global.domain.usecase.FormatTimeUseCase

import dagger.hilt.android.lifecycle.HiltViewModel

import java.text.DecimalFormat
import java.util.ArrayList

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class StepCounterViewModel @Inject constructor(
    private val stepCounterRepository: StepCounterRepository,
    private val batteryOptimizations: IgnoringBatteryOptimizationsUseCase,
    val formatter: FormatTimeUseCase,
) : ViewModel() {

    /**
     * Starts as an empty list and is only ever replaced as a whole by getDailySteps, never edited
     * in place.
     */
    private val _dailyStepCounterStateList =
        MutableStateFlow<List<List<DailyStepCounterState>>>(ArrayList())

    val dailyStepCounterStateList = _dailyStepCounterStateList.asStateFlow()

    // start()가 끝나면 true를 방출한다.
    private val _isStepCounterStarted = MutableSharedFlow<Boolean>()
    /**
     * The flow has no replay, so a collector that subscribes after start() has emitted never
     * receives that true.
     */
    val isStepCounterStarted = _isStepCounterStarted.asSharedFlow()

    /**
     * Eagerly starts collecting as soon as the ViewModel is created, so the value can be read
     * before any UI subscribes; it is false until the repository emits.
     */
    val isStepCounterRegistered = stepCounterRepository.isStepCounterRegistered
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * The repository flow is collected only while something subscribes, and the value is 0 until
     * it first emits.
     */
    val stepCounter = stepCounterRepository.stepCounter
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            0L
        )

    val stepCounterSyncTime = stepCounterRepository.stepCounterSyncTime
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), "")

    // 걸음수 포맷을 천 단위마다 콤마가 찍힌 문자열 형태로 반환하는 formatter 입니다.
    private val decimalFormat = DecimalFormat("#,###")
    /**
     * Grouping uses the default locale's separator, so 1234567 becomes "1,234,567" and 0 becomes
     * "0".
     */
    fun convertDecimalFormat(value: Int): String = decimalFormat.format(value)

    /**
     * Returns the launched Job. On Success each inner list is mapped item by item, so the nesting
     * of the response is kept. On Failure the list is cleared. Any other response type leaves the
     * previous value in place.
     */
    fun getDailySteps() = viewModelScope.launch {
        val result = stepCounterRepository.getDailySteps()

        if (result is ApiResponse.Success) {
            _dailyStepCounterStateList.value =
                result.data.dailyWalkingStepCounts.map { stepList ->
                    stepList.map { item ->
                        item.toState(
                            formatter = formatter,
                            decimalFormat = decimalFormat,
                        )
                    }
                }
        }

        if (result is ApiResponse.Failure) {
            _dailyStepCounterStateList.value = ArrayList()
        }
    }

    fun isIgnoringBatteryOptimizations() = batteryOptimizations.isIgnoringBatteryOptimizations()

    /**
     * The triggered flag is set and the worker is enqueued before the event is emitted, so
     * collectors reacting to true see both steps already done.
     */
    fun start() {
        viewModelScope.launch {
            stepCounterRepository.setIsStepCounterTriggered(true)
            stepCounterRepository.enqueueNotificationWorker()
            _isStepCounterStarted.emit(true)
        }
    }

    /**
     * The launched coroutine's own scope is handed to the repository.
     */
    fun unregisterStepCounterSensorListener() =
        viewModelScope.launch { stepCounterRepository.unregisterStepCounterSensorListener(this) }
}
