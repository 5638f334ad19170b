/*
 * Loads the mean analysis for one company and publishes it as a UiState stream. Construction reads
 * company, endAt and dataSize from SavedStateHandle and issues the first load at once. Each load
 * remembers its end date so a refresh can repeat it. The delegated loadData sends the result to a
 * success, server-error or network-error state.
 */
package com.meldano.feature.report.presentation.detail.analysis.mean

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
class MeanViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val resource: AccessResourceUseCase,
    private val repository: ReportRepository
) : ViewModel(), DataLoader by DataLoaderImpl() {

    private val _meanUiState = MutableStateFlow<UiState<MeanDataUiModel>>(UiState.Idle)
    val meanUiState = _meanUiState.asStateFlow()

    /**
     * Falls back to the weekly size when no dataSize argument was passed; loadMean reads the
     * current value on each call.
     */
    private val _dataSize = MutableStateFlow<Int>(savedStateHandle.get<Int>("dataSize") ?: DurationType.Weekly.dataSize)
    val dataSize = _dataSize.asStateFlow()

    private val company = savedStateHandle.get<String>("company") ?: ""
    private var lastCallEndAt = ""
    init {
        val endAt = (savedStateHandle.get<String>("endAt") ?: "")
        // Runs during construction, before anything collects meanUiState; a missing endAt argument
        // is sent as an empty string.
        loadMean(endAt)
    }

    fun loadMean(endAt: String = "", isRefresh: Boolean = false) {
        // A refresh repeats the request for the end date of the last call
        val endAt = if (isRefresh) {
            lastCallEndAt
        } else {
            endAt
        }.also {
            // Stored even when it was just reused, so repeated refreshes keep asking for the same
            // end date.
            lastCallEndAt = it
        }

        viewModelScope.loadData(
            call = {
                repository.analysisMean(company, endAt, dataSize.value)
            },
            onSuccess = {
                _meanUiState.value = UiState.Success(
                    it.toUiModel(dataSize.value, resource)
                )
            },
            onError = {
                _meanUiState.value = getServerErrorState(resource)
            },
            onNetworkError = {
                _meanUiState.value = getNetworkErrorState(resource)
            }

        )
    }

    fun updateDataSize(dataSize: Int) {
        // Does not reload by itself; the new size only takes effect on the next loadMean call.
        _dataSize.value = dataSize
    }
}
