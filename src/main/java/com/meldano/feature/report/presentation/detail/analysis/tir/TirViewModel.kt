/*
 * Fetches a time-in-range analysis for one company and exposes it to the UI as a UiState flow. The
 * company, end date and data size come from the saved-state arguments, and init starts the first
 * load. Each loadTir call records its end date so a later refresh can repeat it, and reads the
 * current data size when the request is made.
 */
package com.meldano.feature.report.presentation.detail.analysis.tir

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
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class TirViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val resource: AccessResourceUseCase,
    private val repository: ReportRepository,
) : ViewModel(), DataLoader by DataLoaderImpl() {

    /**
     * Starts as Idle; each finished load replaces it with either Success or an error state built
     * from resource strings.
     */
    private val _tirUiState = MutableStateFlow<UiState<TirDataUiModel>>(UiState.Idle)
    val tirUiState: StateFlow<UiState<TirDataUiModel>> = _tirUiState.asStateFlow()

    /**
     * Falls back to the weekly size when no "dataSize" argument was passed.
     */
    private val _dataSize = MutableStateFlow(
        savedStateHandle.get<Int>("dataSize") ?: DurationType.Weekly.dataSize
    )
    val dataSize = _dataSize.asStateFlow()

    /**
     * Missing arguments become empty strings and are passed to the repository unchanged.
     */
    private val company = savedStateHandle.get<String>("company").orEmpty()
    private var lastCallEndAt = savedStateHandle.get<String>("endAt").orEmpty()

    init {
        loadTir(lastCallEndAt)
    }

    /**
     * When isRefresh is true, the endAt argument is ignored; for example, loadTir("X") followed by
     * loadTir(isRefresh = true) requests "X" both times.
     */
    fun loadTir(endAt: String = "", isRefresh: Boolean = false) {
        // A refresh repeats the request for the last used end date
        val requestEndAt = if (isRefresh) lastCallEndAt else endAt
        // A non-refresh call that relies on the default replaces the stored date with an empty
        // string.
        lastCallEndAt = requestEndAt

        viewModelScope.loadData(
            call = {
                repository.analysisTir(
                    company,
                    requestEndAt,
                    dataSize.value
                )
            },
            onSuccess = { response ->
                _tirUiState.value =
                    UiState.Success(response.toUiModel(dataSize.value, resource))
            },
            onError = {
                _tirUiState.value = getServerErrorState(resource)
            },
            onNetworkError = {
                _tirUiState.value = getNetworkErrorState(resource)
            }
        )
    }

    /**
     * Only changes the stored value; nothing reloads until loadTir runs again.
     */
    fun updateDataSize(dataSize: Int) {
        _dataSize.value = dataSize
    }
}
