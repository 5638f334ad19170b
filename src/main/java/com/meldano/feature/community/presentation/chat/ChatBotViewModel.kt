/*
 * Loads a chatbot notice message when the ViewModel is created and exposes it as a StateFlow for
 * the UI. The text comes from the repository through the delegated DataLoader on viewModelScope;
 * on a server error or a network failure, the bundled string resource is used instead. It also
 * stores whether the notice should keep showing.
 */
package com.meldano.feature.community.presentation.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.R
import com.meldano.feature.community.data.dto.ChatbotNoticeDto
import com.meldano.feature.community.data.repository.CommunityRepository
import com.meldano.foundation.datastore.DataStore
import com.meldano.foundation.retrofit2.response.ErrorDto
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.usecase.AccessResourceUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ChatBotViewModel @Inject constructor(
    private val dataStore: DataStore,
    private val repository: CommunityRepository,
    private val resource: AccessResourceUseCase,
) : ViewModel(), DataLoader by DataLoaderImpl() {

    /**
     * Starts as an empty string, so collectors see "" until one of the loadData callbacks replaces
     * it.
     */
    private val _noticeMsg = MutableStateFlow("")
    val noticeMsg: StateFlow<String> = _noticeMsg.asStateFlow()

    init {
        // Runs once per ViewModel instance, with no retry after a failure.
        loadNoticeMsg()
    }

    private fun loadNoticeMsg() {
        viewModelScope.loadData(
            call = { repository.getChatbotNotice() },
            onSuccess = { data: ChatbotNoticeDto ->
                _noticeMsg.value = data.message
            },
            // Fall back to the bundled notice text when the server can't provide one
            onError = { _: ErrorDto ->
                _noticeMsg.value = resource.string(R.string.chatbot_notice_msg)
            },
            onNetworkError = {
                _noticeMsg.value = resource.string(R.string.chatbot_notice_msg)
            },
        )
    }

    /**
     * Writes the flag under the key "chatBotNotice". Because the write runs in viewModelScope, it
     * is cancelled if the ViewModel is cleared before it finishes.
     */
    fun updateShouldShowChatBotNotice(value: Boolean) {
        viewModelScope.launch {
            dataStore.setBooleanData("chatBotNotice", value)
        }
    }

}
