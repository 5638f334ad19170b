/*
 * Loads the GMI analysis for the company and end date passed as navigation arguments, and exposes
 * the result as a UiState flow. The first load runs on construction. loadGmi then either requests
 * a new end date or, on refresh, repeats the last one, with results mapped to success or to server
 * or network error states.
 */
package com.meldano.feature.report.presentation.detail.analysis.gmi

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.UiState
import com.meldano.feature.report.data.ReportRepository
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.model.getNetworkErrorState
import com.meldano.global.domain.model.getServerErrorState
import com.meldano.global.domain.usecase.AccessResourceUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class GmiViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val resource: AccessResourceUseCase,
    private val repository: ReportRepository,
) : ViewModel(), DataLoader by DataLoaderImpl() {

    /**
     * Starts as Idle and is then replaced only by the loadGmi callbacks.
     */
    private val _gmiUiState = MutableStateFlow<UiState<GmiDataUiModel>>(UiState.Idle)
    val gmiUiState = _gmiUiState.asStateFlow()

    private val companyName = savedStateHandle.get<String>("company") ?: ""

    private var lastCallEndAt = savedStateHandle.get<String>("endAt") ?: ""

    init {
        loadGmi(lastCallEndAt)
    }

    /**
     * When isRefresh is true, the endAt argument is ignored.
     */
    fun loadGmi(endAt: String = "", isRefresh: Boolean = false) {
        // 새로고침이면 마지막으로 요청한 기간을 다시 사용
        val callEndAt = if (isRefresh) lastCallEndAt else endAt
        // The end date is stored before the request runs, so a later refresh repeats this period
        // even if this request fails.
        lastCallEndAt = callEndAt
        viewModelScope.loadData(
            call = { repository.analysisGmi(companyName, callEndAt) },
            onSuccess = { dto ->
                _gmiUiState.value = UiState.Success(dto.toUiModel(resource))
            },
            onError = {
                _gmiUiState.value = getServerErrorState(resource)
            },
            onNetworkError = {
                _gmiUiState.value = getNetworkErrorState(resource)
            }
        )
    }
}
