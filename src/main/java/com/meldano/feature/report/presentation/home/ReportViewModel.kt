/*
 * Holds the report screen's state and the flags derived from it. getReport sets Loading, fetches
 * through the repository with the delegated loadData, then publishes a Report or an error state
 * carrying the earlier data. Sensor selection rewrites the Report state in place. The tooltip flag
 * combines the sensors read from that state with the stored tooltip time. A meal modification time
 * drives the refresh flag, and init starts the first load.
 */
package com.meldano.feature.report.presentation.home

import android.annotation.SuppressLint
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.feature.report.data.ReportRepository
import com.meldano.feature.report.presentation.home.model.ReportUiState
import com.meldano.feature.report.presentation.home.model.agp.ReportCgmSensor
import com.meldano.feature.report.presentation.home.model.toUiModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.foundation.retrofit2.usecase.UserAgentUseCase
import com.meldano.global.domain.AsyncDataLoaderImpl
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.GetGlucoseTargetRangeUseCase
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.AuthUseCase
import com.meldano.global.domain.usecase.FormatTimeUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.Flow

/**
 * DataLoader is implemented by delegating to a new AsyncDataLoaderImpl, which supplies the
 * loadData extension used in getReport.
 */
@HiltViewModel
@SuppressLint("MutableCollectionMutableState")
class ReportViewModel @Inject constructor(
  authUseCase: AuthUseCase,
  private val userAgentUseCase: UserAgentUseCase,
  private val resource: AccessResourceUseCase,
  private val formatter: FormatTimeUseCase,
  private val repository: ReportRepository,
  getGlucoseTargetRangeUseCase: GetGlucoseTargetRangeUseCase,
) : ViewModel(),
  DataLoader by AsyncDataLoaderImpl() {

  var agpReportTargetSensorTitle: String? = null

  val glucoseTargetRange = getGlucoseTargetRangeUseCase()

  private val _reportUiState: MutableStateFlow<ReportUiState> = MutableStateFlow(ReportUiState.Loading)
  val reportUiState = _reportUiState.asStateFlow()

  val token = authUseCase.token
  val refreshToken = authUseCase.refreshToken

  /**
   * Loading, error states and reports without an AGP section map to null and are dropped, so the
   * tooltip flag keeps its last value instead of resetting.
   */
  private val sensors: Flow<List<ReportCgmSensor>> =
    _reportUiState.map { it.toUiModel().agpReport?.sensors }.filterNotNull()

  val guid: String
    get() = userAgentUseCase.getInstanceId()

  /**
   * Acts only on a Report state with non-null data. With sensors a, b and c and b passed in, only
   * b ends up with isSelected true. If agpReport is null, it stays null.
   */
  fun applySelectedCgmDevice(selectedSensor: ReportCgmSensor) {
    val state = _reportUiState.value

    if (state is ReportUiState.Report) {
      val data = state.data ?: return

      _reportUiState.value = ReportUiState.Report(
        data = data.copy(
          agpReport = data.agpReport?.copy(
            sensors = data.agpReport.sensors.map {
              it.copy(isSelected = it.id == selectedSensor.id)
            },
            selectedSensor = selectedSensor,
          ),
        ),
      )
    }
  }

  fun getReport(companyName: String? = null) {
    // The error callbacks below build their data from the state held before this line set it to
    // Loading.
    val previousData = _reportUiState.value.toUiModel()
    _reportUiState.value = ReportUiState.Loading

    // Success maps the response to the UI model, logs every item type across all groups joined by
    // ", " (types X and Y, then Z, give "X, Y, Z"), and publishes the report. Both error callbacks
    // ignore their details and keep the earlier data.
    viewModelScope.loadData(
      call = {
        repository.report(companyName)
      },
      onSuccess = { response ->
        val reportUiModel = response.toUiModel(resource, formatter)

        trackForEventType(
          eventType = AnalyticsEventType.report_page,
          properties = mapOf("card" to reportUiModel.groups.flatMap { group -> group.items.map { it.type } }.joinToString(", ")),
        )

        _reportUiState.value = ReportUiState.Report(
          data = reportUiModel,
        )
      },
      onError = { _ ->
        _reportUiState.value = ReportUiState.HttpError(
          data = previousData,
        )
      },
      onNetworkError = {
        _reportUiState.value = ReportUiState.NetworkError(
          data = previousData,
        )
      },
    )
  }

  /**
   * The stored time may be null, which the tooltip check treats as 0.
   */
  private val savedLastTooltipShownTimeMillis = repository.lastReportCreationTooltipShownTimeMillis()

  // Shown when a sensor ended after the tooltip was last shown and before now
  val showReportCreationNoticeTooltip = combine(
    sensors,
    savedLastTooltipShownTimeMillis,
  ) { sensors, tooltipShownTime ->
    val currentTimeMillis = System.currentTimeMillis()
    // The range excludes the stored time (0 if never stored) and now: with a stored time of 1000 and now 5000, only
    // end times 1001 to 4999 count. Now is read once per emission, not continuously.
    sensors.any {
      it.endDate.time in
        (tooltipShownTime ?: 0L) + 1..<currentTimeMillis
    }
  }.stateIn(
    scope = viewModelScope,
    started = SharingStarted.Eagerly,
    initialValue = false,
  )

  /**
   * 0 means no meal change has been recorded, and the init collector maps it to no refresh.
   */
  private val lastModifiedTime: MutableStateFlow<Long> = MutableStateFlow(0)

  /**
   * Runs the write on the IO dispatcher and returns the Job so callers can wait for it.
   */
  fun updateReportCreationTooltipVisibility(): Job =
    viewModelScope.launch(Dispatchers.IO) {
      repository.updateLastReportCreationTooltipShownTimeMillis()
    }

  fun setMealModifiedTime(mealModifiedTime: Long) {
    lastModifiedTime.update { mealModifiedTime }
  }

  private val _shouldRefresh = MutableStateFlow(false)
  val shouldRefresh = _shouldRefresh.asStateFlow()
  /**
   * Sets the flag directly. Passing the same non-zero meal time again does not re-emit from the
   * state flow, so clearing the flag here keeps it cleared until a different time arrives.
   */
  fun setShouldUpdate(shouldUpdate: Boolean) {
    _shouldRefresh.update { shouldUpdate }
  }

  /**
   * Loads the report once with no company name. collectLatest then keeps shouldRefresh equal to
   * whether the latest meal time is non-zero.
   */
  init {
    getReport()
    viewModelScope.launch {
      lastModifiedTime.collectLatest {
        _shouldRefresh.value = it != 0L
      }
    }
  }
}
