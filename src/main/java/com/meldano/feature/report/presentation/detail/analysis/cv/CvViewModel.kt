/*
 * Loads a CV analysis for one company from the repository and exposes it as a UI state flow. On
 * creation it reads the company, the end date and the data size from saved arguments, then
 * requests data at once. A refresh reuses the end date of the previous request. The delegated
 * loader turns each result into a success, server-error or network-error state.
 */
package com.meldano.feature.report.presentation.detail.analysis.cv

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

@HiltViewModel
class CvViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val resource: AccessResourceUseCase,
    private val repository: ReportRepository,
) : ViewModel(), DataLoader by DataLoaderImpl() {

    private val _cvUiState = MutableStateFlow<UiState<CvDataUiModel>>(UiState.Idle)
    val cvUiState = _cvUiState.asStateFlow()

    /**
     * If no data size was passed, this falls back to the weekly duration's size.
     */
    private val _dataSize = MutableStateFlow(
        savedStateHandle.get<Int>("dataSize")
            ?: DurationType.Weekly.dataSize
    )
    val dataSize = _dataSize.asStateFlow()

    private val company = savedStateHandle.get<String>("company") ?: ""


    /**
     * Stores the end date of the latest request, so a refresh repeats that same query.
     */
    private var lastCallEndAt = ""

    init {
        val endAt = savedStateHandle.get<String>("endAt") ?: ""
        loadCV(endAt)
    }

    fun loadCV(endAt: String = "", isRefresh: Boolean = false) {
        // When refreshing, the endAt argument is ignored in favour of the stored value.
        val requestEndAt = if (isRefresh) lastCallEndAt else endAt
        lastCallEndAt = requestEndAt
        viewModelScope.loadData(
            call = { repository.analysisCV(company, requestEndAt, dataSize.value) },
            onSuccess = { dto ->
                _cvUiState.value = UiState.Success(dto.toUiModel(dataSize.value, resource))
            },
            onError = {
                _cvUiState.value = getServerErrorState(resource)
            },
            onNetworkError = {
                _cvUiState.value = getNetworkErrorState(resource)
            }
        )
    }

    /**
     * Only updates the flow and starts no request; the next loadCV call uses the new size.
     */
    fun updateDataSize(dataSize: Int) {
        _dataSize.value = dataSize
    }
}
