/*
 * Drives a cheer-up screen by fetching a list of suggested cheer-up messages and sending one
 * message for a given sharing id. Each operation publishes its progress through its own read-only
 * state flow. Both run through the delegated loadData on viewModelScope, which receives success,
 * server-error and network-error callbacks that each write one value to the matching state.
 */
package com.meldano.feature.friend.presentation.screen.cheer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.UiState
import com.meldano.feature.friend.data.dto.CheerUpRequest
import com.meldano.feature.friend.data.repository.CheerUpRepository
import com.meldano.feature.friend.domain.FriendError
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

@HiltViewModel
class CheerUpViewModel @Inject constructor(
  private val repository: CheerUpRepository,
  private val resource: AccessResourceUseCase,
) : ViewModel(), DataLoader by DataLoaderImpl() {

  /**
   * Starts as Idle, so the screen shows nothing until loadMessages is called.
   */
  private val _messagesState = MutableStateFlow<UiState<List<String>>>(UiState.Idle)
  val messagesState: StateFlow<UiState<List<String>>> = _messagesState.asStateFlow()

  private val _sendState = MutableStateFlow<UiState<Boolean>>(UiState.Idle)
  val sendState: StateFlow<UiState<Boolean>> = _sendState.asStateFlow()

  fun loadMessages() {
    viewModelScope.loadData(
      call = { repository.loadCheerUpMessages() },
      onSuccess = { result -> _messagesState.value = UiState.Success(result.messages) },
      onError = { result -> _messagesState.value = getServerErrorState(resource, result.code) },
      onNetworkError = { _messagesState.value = getNetworkErrorState() }
    )
  }

  /**
   * Nothing in this class resets the states after a result, so the UI must call these resets once
   * it has handled one.
   */
  fun resetMessagesState() {
    _messagesState.value = UiState.Idle
  }

  fun resetSendState() {
    _sendState.value = UiState.Idle
  }

  /**
   * The only success value is true; failure is carried by Error states.
   */
  fun sendMessage(sharingId: Long, message: String) {
    viewModelScope.loadData(
      call = { repository.cheerUp(
        sharingId = sharingId,
        request = CheerUpRequest(message)
      )},
      onSuccess = { _sendState.value = UiState.Success(true) },
      onError = { result ->
        _sendState.value = UiState.Error(
          resource.string(FriendError.getCheerMessageRes(result.code))
        )
      },
      onNetworkError = { _sendState.value = getNetworkErrorState() },
    )
  }
}
