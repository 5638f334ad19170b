/*
 * Holds two separate state flows for cheer-up messages, one for loading the message list and one
 * for sending a message. Both operations run through loadData in viewModelScope, which comes from
 * delegating to DataLoaderImpl. Each maps success, server error codes and network failure onto
 * UiState values. Only the reset methods set a flow back to Idle.
 */
package com.meldano.feature.diary.presentation.screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.UiState
import com.meldano.feature.friend.data.dto.CheerUpRequest
import com.meldano.feature.friend.data.repository.CheerUpRepository
import com.meldano.feature.friend.domain.FriendError
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.usecase.AccessResourceUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject

@HiltViewModel
class DiaryCheerUpViewModel @Inject constructor(
    private val repository: CheerUpRepository,
    private val resource: AccessResourceUseCase
) : ViewModel(), DataLoader by DataLoaderImpl() {

    /**
     * Starts as Idle. loadMessages sets it to Success with the response's messages field, or to
     * Error.
     */
    private val _messagesState = MutableStateFlow<UiState<List<String>>>(UiState.Idle)
    val messagesState: StateFlow<UiState<List<String>>> = _messagesState.asStateFlow()

    /**
     * The Boolean is only ever true. Success(true) just marks that the send finished.
     */
    private val _sendState = MutableStateFlow<UiState<Boolean>>(UiState.Idle)
    val sendState: StateFlow<UiState<Boolean>> = _sendState.asStateFlow()

    /** 응원 메시지 목록 로드 */
    fun loadMessages() {
        // The server error code goes through FriendError.getMessageRes to a string resource, and
        // the resource use case turns that into text. A network failure instead gives an Error
        // with no text and the true flag.
        viewModelScope.loadData(
            call = { repository.loadCheerUpMessages() },
            onSuccess = { messages ->
                _messagesState.value = UiState.Success(messages.messages)
            },
            onError = { dto ->
                _messagesState.value =
                    UiState.Error(resource.string(FriendError.getMessageRes(dto.code)))
            },
            onNetworkError = {
                // 네트워크 연결 실패
                _messagesState.value = UiState.Error(null, true)
            }
        )
    }

    /** 메시지 상태 초기화 */
    fun resetMessagesState() {
        _messagesState.value = UiState.Idle
    }

    /** 전송 상태 초기화 */
    fun resetSendState() {
        _sendState.value = UiState.Idle
    }

    /** 응원 메시지 전송 */
    fun sendMessage(
        sharingId: Long,
        message: String
    ) {
        // Errors are mapped by getCheerMessageRes, not getMessageRes, so one code can show
        // different text here than in the list load. The request body carries only the message.
        viewModelScope.loadData(
            call = { repository.cheerUp(sharingId, CheerUpRequest(message)) },
            onSuccess = {
                _sendState.value = UiState.Success(true)
            },
            onError = { dto ->
                _sendState.value =
                    UiState.Error(resource.string(FriendError.getCheerMessageRes(dto.code)))
            },
            onNetworkError = {
                // 네트워크 연결 실패
                _sendState.value = UiState.Error(null, true)
            }
        )
    }
}
