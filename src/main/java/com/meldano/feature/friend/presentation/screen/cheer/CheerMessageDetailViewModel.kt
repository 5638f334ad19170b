/*
 * Loads one cheer message's detail using the cheeringId argument and exposes it to the screen as a
 * UiState flow. Loading starts in init and can be repeated by calling loadCheerMessageDetail
 * again. loadData is called on viewModelScope with the repository call and three handlers, each
 * replacing the state with success, a server error built from the error code, or a network error.
 */
package com.meldano.feature.friend.presentation.screen.cheer

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meldano.common_ui.UiState
import com.meldano.feature.friend.data.dto.CheerMessageDetailResponse
import com.meldano.feature.friend.data.repository.CheerUpRepository
import com.meldano.feature.friend.presentation.model.getNetworkErrorState
import com.meldano.feature.friend.presentation.model.getServerErrorState
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.FormatTimeUseCase

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
internal class CheerMessageDetailViewModel @Inject constructor(
    private val repository: CheerUpRepository,
    private val formatter: FormatTimeUseCase,
    private val resource: AccessResourceUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel(), DataLoader by DataLoaderImpl() {

    private val _detailState =
        MutableStateFlow<UiState<CheerMessageDetailResponse>>(UiState.Idle)

    val detailState: StateFlow<UiState<CheerMessageDetailResponse>> =
        _detailState.asStateFlow()

    /**
     * The argument is read as a String and parsed; if it is absent the id is null, and a
     * non-numeric value makes toLong throw while the ViewModel is constructed.
     */
    private val _cheeringId: Long? = savedStateHandle.get<String>("cheeringId")?.toLong()

    fun formatDateString(dateString: String, format: String): String =
        formatter.formatDateString(dateString, format)

    /**
     * init comes after the property initializers, so _detailState and _cheeringId are already set
     * when the first load runs.
     */
    init {
        loadCheerMessageDetail()
    }

    fun loadCheerMessageDetail() {
        // Without an id nothing is requested and detailState stays Idle.
        if (_cheeringId != null) {
            viewModelScope.loadData(
                call = { repository.loadCheerMessageDetail(_cheeringId) },
                onSuccess = { _detailState.value = UiState.Success(it) },
                onError = { _detailState.value = getServerErrorState(resource, it.code) },
                onNetworkError = { _detailState.value = getNetworkErrorState() }
            )
        }
    }
}
