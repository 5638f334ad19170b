/*
 * Drives a screen that shows an invitation identified by a code from the navigation arguments and
 * lets the user accept or reject it. On creation it fetches the invitation. Accept and reject each
 * make one repository call through the delegated loadData and publish the outcome into that
 * action's own state flow: Success, a server error built from the response code, or a network
 * error. When the saved state holds no invitationCode, every call is skipped and the flows stay
 * Idle.
 */
package com.meldano.feature.friend.presentation.screen.share

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.UiState
import com.meldano.feature.friend.data.dto.AcceptedInvitationResponse
import com.meldano.feature.friend.data.repository.InvitationRepository
import com.meldano.feature.friend.presentation.model.getNetworkErrorState
import com.meldano.feature.friend.presentation.model.getServerErrorState
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.usecase.AccessResourceUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Gets loadData by delegating DataLoader to a new DataLoaderImpl, and each call here runs it on
 * viewModelScope.
 */
@HiltViewModel
class AcceptShareViewModel @Inject constructor(
    private val repository: InvitationRepository,
    private val resource: AccessResourceUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel(), DataLoader by DataLoaderImpl() {

    /**
     * Starts at Idle and moves only to Success or an error state, since no loading state is set in
     * this class.
     */
    private val _acceptedInvitationState =
        MutableStateFlow<UiState<AcceptedInvitationResponse>>(UiState.Idle)
    val acceptedInvitationState: StateFlow<UiState<AcceptedInvitationResponse>> =
        _acceptedInvitationState.asStateFlow()

    private val _acceptState = MutableStateFlow<UiState<Boolean>>(UiState.Idle)
    val acceptState: StateFlow<UiState<Boolean>> = _acceptState.asStateFlow()

    private val _rejectState = MutableStateFlow<UiState<Boolean>>(UiState.Idle)
    val rejectState: StateFlow<UiState<Boolean>> = _rejectState.asStateFlow()

    /**
     * Read once at construction; if the key is missing, accept, reject and loadInvitation all do
     * nothing.
     */
    private val invitationCode: String? =
        savedStateHandle["invitationCode"]

    /**
     * The invitation request starts as soon as the view model is created, and loadInvitation stays
     * public so the UI can retry after an error.
     */
    init {
        loadInvitation()
    }

    /**
     * Success carries a fixed true and ignores the response body, since only the call's success is
     * reported.
     */
    fun accept() {
        invitationCode?.let { code ->
            viewModelScope.loadData(
                call = {
                    repository.acceptSharing(code)
                },
                onSuccess = {
                    _acceptState.value = UiState.Success(true)
                },
                onError = {
                    _acceptState.value = getServerErrorState(resource, it.code)
                },
                onNetworkError = {
                    _acceptState.value = getNetworkErrorState()
                }
            )
        }
    }

    fun loadInvitation() {
        invitationCode?.let { code ->
            viewModelScope.loadData(
                call = {
                    repository.getAcceptedInvitation(code)
                },
                onSuccess = {
                    _acceptedInvitationState.value = UiState.Success(it)
                },
                onError = {
                    _acceptedInvitationState.value =
                        getServerErrorState(resource, it.code)
                },
                onNetworkError = {
                    _acceptedInvitationState.value =
                        getNetworkErrorState()
                }
            )
        }
    }

    fun reject() {
        invitationCode?.let { code ->
            viewModelScope.loadData(
                call = {
                    repository.rejectSharing(code)
                },
                onSuccess = {
                    _rejectState.value = UiState.Success(true)
                },
                onError = {
                    _rejectState.value = getServerErrorState(resource, it.code)
                },
                onNetworkError = {
                    _rejectState.value = getNetworkErrorState()
                }
            )
        }
    }

    /**
     * Leaves the invitation state alone, so the loaded details stay shown while the accept and
     * reject outcomes go back to Idle for the next action.
     */
    fun resetActionState() {
        _acceptState.value = UiState.Idle
        _rejectState.value = UiState.Idle
    }
}
