/*
 * Backs the sleep analysis detail screen by reading the company, end date and data size from
 * navigation arguments and exposing the analysis as UI state. Each load goes through the delegated
 * loadData helper, which calls the repository and routes the result to success, server error or
 * network error handling. The duration flow supplies the requested size for both the call and the
 * mapping.
 */
package com.meldano.feature.report.presentation.detail.analysis.sleep

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.UiState
import com.meldano.feature.report.data.ReportRepository
import com.meldano.feature.report.presentation.detail.composable.DurationType
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.model.getNetworkErrorState
import com.meldano.global.domain.model.getServerErrorState
import com.meldano.global.domain.usecase.AccessResourceUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

@HiltViewModel
class SleepViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val resource: AccessResourceUseCase,
    private val reportRepository: ReportRepository
) : ViewModel(), DataLoader by DataLoaderImpl() {

    private val company: String? = savedStateHandle["company"]
    /**
     * checkNotNull makes construction fail with IllegalStateException when the "endAt" argument is
     * absent.
     */
    private val endAt: String = checkNotNull(savedStateHandle["endAt"])
    private var lastCallEndAt: String = endAt // 새로고침 시 사용하는 변수

    private val _sleepUiState = MutableStateFlow<UiState<SleepUiModel>>(UiState.Idle)
    val sleepUiState = _sleepUiState.asStateFlow()

    /**
     * Like endAt, the "dataSize" argument is required, so a missing value fails construction.
     */
    private val _durationType = MutableStateFlow(DurationType.sizeToType(checkNotNull(savedStateHandle["dataSize"])))
    val durationType = _durationType.asStateFlow()

    init {
        // The first load uses the end date from the navigation arguments.
        loadSleep(lastCallEndAt)
    }

    /**
     * With isRefresh set, the endAt argument is ignored and the previous request's end date is
     * reused. Otherwise the given endAt is stored as the new end date for later refreshes.
     */
    fun loadSleep(endAt: String = "", isRefresh: Boolean = false) {
        val requestEndAt = if (isRefresh) {
            lastCallEndAt
        } else {
            endAt
        }
        lastCallEndAt = requestEndAt

        // The size is read from durationType when the call runs, so it follows the latest
        // updateDataSize value.
        viewModelScope.loadData(
            call = {
                reportRepository.analysisSleep(
                    companyName = company,
                    endAt = requestEndAt,
                    size = durationType.value.dataSize
                )
            },
            onSuccess = { sleepDto ->
                _sleepUiState.update {
                    UiState.Success(
                        data = sleepDto.toUiModel(
                            dataSize = durationType.value.dataSize,
                            resource = resource
                        )
                    )
                }
            },
            onError = { error ->
                Timber.tag("TEST").d("onError: $error")
                _sleepUiState.update { getServerErrorState(resource = resource) }
            },
            onNetworkError = {
                _sleepUiState.update { getNetworkErrorState(resource = resource) }
            }
        )
    }

    /**
     * This only sets the flow and starts no request, so new data appears after the next loadSleep
     * call.
     */
    fun updateDataSize(durationType: DurationType) {
        _durationType.value = durationType
    }
}
