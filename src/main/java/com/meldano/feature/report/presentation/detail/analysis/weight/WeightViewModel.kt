/*
 * Loads a weight analysis for one end date and publishes it to the screen as a UiState flow. The
 * navigation arguments in SavedStateHandle supply the company, the first end date, the body
 * composition type and the data size. Each load records its end date so that a refresh can repeat
 * it. Changing the body composition type or the duration does not start a load by itself. The new
 * values are used by the next loadWeight call.
 */
package com.meldano.feature.report.presentation.detail.analysis.weight

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meldano.common_ui.UiState
import com.meldano.feature.report.data.ReportRepository
import com.meldano.feature.report.presentation.detail.composable.DurationType
import com.meldano.global.domain.AsyncDataLoaderImpl
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.model.getNetworkErrorState
import com.meldano.global.domain.model.getServerErrorState
import com.meldano.global.domain.usecase.AccessResourceUseCase

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class WeightViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val resource: AccessResourceUseCase,
    private val reportRepository: ReportRepository
) : ViewModel(), DataLoader by AsyncDataLoaderImpl() {

    private val company = savedStateHandle.get<String?>("company")
    /**
     * checkNotNull throws IllegalStateException when the argument is absent, so the ViewModel
     * cannot be created without it.
     */
    private val endAt = checkNotNull(savedStateHandle.get<String?>("endAt"))
    private var bodyComposeType = savedStateHandle.get<String?>("bodyComposeType")
    /**
     * This is the end date of the latest request, and a refresh reads it.
     */
    private var lastCallEndAt = endAt

    private val _weightUiState = MutableStateFlow<UiState<WeightUiModel>>(UiState.Idle)
    val weightUiState = _weightUiState.asStateFlow()

    /**
     * The required dataSize argument is converted by DurationType.sizeToType. The dataSize of the
     * chosen type is later sent as the request size.
     */
    private val _durationType = MutableStateFlow(
        DurationType.sizeToType(checkNotNull(savedStateHandle.get<Int?>("dataSize")))
    )
    val durationType = _durationType.asStateFlow()

    init {
        loadWeight(lastCallEndAt)
    }

    /**
     * If called without arguments and without refresh, endAt is an empty string, and that empty
     * string also becomes lastCallEndAt.
     */
    fun loadWeight(endAt: String = "", isRefresh: Boolean = false) {
        // A refresh repeats the previous request's end date
        val requestEndAt = if (isRefresh) {
            lastCallEndAt
        } else {
            endAt
        }.also {
            lastCallEndAt = it
        }

        // The repository lambda reads bodyComposeType and durationType when it runs, not when
        // loadWeight is entered.
        viewModelScope.loadData(
            call = {
                reportRepository.analysisWeight(
                    companyName = company,
                    endAt = requestEndAt,
                    size = durationType.value.dataSize,
                    bodyComposeType = bodyComposeType
                )
            },
            onSuccess = { result ->
                _weightUiState.update {
                    UiState.Success(
                        result.toUiModel(
                            durationType = durationType.value,
                            resource = resource
                        )
                    )
                }
            },
            onError = {
                _weightUiState.update {
                    // Server and network failures each replace any earlier state with their own
                    // error state.
                    getServerErrorState(resource)
                }
            },
            onNetworkError = {
                _weightUiState.update {
                    getNetworkErrorState(resource)
                }
            }
        )
    }

    fun selectBodyComposeType(type: String) {
        // This only stores the value. Call loadWeight afterwards to fetch data with it.
        bodyComposeType = type
    }

    fun updateDataSize(durationType: DurationType) {
        // This only updates the flow and does not reload.
        _durationType.value = durationType
    }
}
