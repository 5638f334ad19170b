package com.meldano.feature.report.presentation.detail.analysis.daily_meal

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.feature.report.data.ReportRepository
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.domain.AsyncDataLoaderImpl
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.GetGlucoseTargetRangeUseCase
import com.meldano.global.domain.stateInWhileSubscribed
import com.meldano.global.domain.model.getNetworkErrorState
import com.meldano.global.domain.model.getServerErrorState
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.GetUserCreatedAtUseCase
import com.meldano.shared_feature.lifelog.domain.usecase.CreateAfterMealChartDataUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Two pipelines hang off lastEndAt: the meal analysis for the selected end date, and the calendar
 * of days that have meal records; both run only while the UI collects them.
 */
@HiltViewModel
class DailyMealAnalysisViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val resource: AccessResourceUseCase,
    private val afterMealChartCreator: CreateAfterMealChartDataUseCase,
    private val repository: ReportRepository,
    getUserCreatedAtUseCase: GetUserCreatedAtUseCase,
    getGlucoseTargetRangeUseCase: GetGlucoseTargetRangeUseCase,
) : ViewModel(),
    DataLoader by AsyncDataLoaderImpl() {

    /**
     * Passed to getRecordDates, so the calendar marks only days with meal records.
     */
    private val recordTypes = listOf("MEAL")

    /**
     * Read once from the navigation arguments, and the same value goes with every analysis
     * request.
     */
    private val company: String = savedStateHandle["company"] ?: ""
    /**
     * The date is paired with a timestamp because a StateFlow drops equal values, so setting the
     * same date again or calling refresh() still reloads; the initial date from saved state may be
     * null.
     */
    private val lastEndAt = MutableStateFlow(savedStateHandle.get<String>("endAt") to System.currentTimeMillis())
    /**
     * Drops the timestamp and any null date but not repeats, so an unchanged date is emitted again
     * on refresh; sharing starts on the first collector.
     */
    private val endAt = lastEndAt.mapLatest { it.first }.filterNotNull().shareIn(viewModelScope, SharingStarted.Lazily)

    fun endAt(date: String) {
        viewModelScope.launch {
            // A new timestamp means even the current date triggers a reload of both the analysis
            // and the calendar.
            lastEndAt.update { date to System.currentTimeMillis() }
        }
    }

    val glucoseTargetRange = getGlucoseTargetRangeUseCase()

    /**
     * 일차 식사분석
     */
    val dailyMealAnalysisUiState = endAt.mapLatest { date ->
        repository.analysisDailyMeal(company, date).run {
            // Each ApiResponse variant maps to a UiState; mapLatest cancels a pending request when
            // a newer date arrives, so only the latest date's result is shown.
            when (this) {
                is ApiResponse.Success -> {
                    UiState.Success(data.toUiModel(resource, afterMealChartCreator))
                }

                is ApiResponse.Failure.NetworkError -> {
                    getNetworkErrorState(resource)
                }

                is ApiResponse.Failure.Exception -> {
                    // An exception without a message becomes an error with empty text.
                    UiState.Error(getMessageOrNull().orEmpty())
                }

                is ApiResponse.Failure.HttpError -> {
                    getServerErrorState(resource)
                }
            }
        }
    }.stateInWhileSubscribed(viewModelScope, UiState.Loading)

    private val _toastStr = MutableSharedFlow<String>()
    val toastStr = _toastStr.asSharedFlow()

    /**
     * Null when the use case has no creation time.
     */
    val userCreatedAt = getUserCreatedAtUseCase.getUserCreatedLocalDateTime()?.toLocalDate()

    /**
     * Bumped by refreshCalendar() to reload record dates without touching the analysis.
     */
    private val calendarRefreshedAt = MutableStateFlow(System.currentTimeMillis())
    /**
     * Reloads when either the end-date pair or calendarRefreshedAt changes; both values are
     * ignored and only trigger the fetch.
     */
    val calendarUiState = lastEndAt.combine(calendarRefreshedAt) { _, _ ->
        repository.getRecordDates(recordTypes).run {
            when (this) {
                is ApiResponse.Success -> {
                    UiState.Success(
                        RecordDatesUiModel(
                            data.map { it.recordAt.toLocalDate() },
                            resource.string(R.string.meal_record),
                        )
                    )
                }

                is ApiResponse.Failure.Exception -> {
                    UiState.Error(getMessageOrNull().orEmpty())
                }

                is ApiResponse.Failure.HttpError -> {
                    getServerErrorState(resource)
                }

                is ApiResponse.Failure.NetworkError -> {
                    getNetworkErrorState(resource)
                }
            }
        }.also {
            // errors are also shown as a toast
            if (it is UiState.Error) {
                // With no replay or buffer, emit waits for current collectors and the message is
                // lost if none are collecting.
                _toastStr.emit(it.message.orEmpty())
            }
        }
    }.stateInWhileSubscribed(viewModelScope, UiState.Idle)

    fun refresh() {
        // Keeps the date and changes only the timestamp, so both the analysis and the calendar
        // reload.
        lastEndAt.update { it.copy(second = System.currentTimeMillis()) }
    }

    fun refreshCalendar() {
        // Only the calendar reloads.
        calendarRefreshedAt.update { System.currentTimeMillis() }
    }
}
