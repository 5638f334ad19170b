/*
 * Loads the group messages for one place and exposes them to the screen as state flows, together
 * with the place title and a network flag. The place type and id come from the saved navigation
 * arguments. loadHospitalGroupMessage fills the flows on the IO dispatcher. It maps a successful
 * repository result into message states and copies an error's message and network flag into the
 * error state. cancelAllWithId clears the direct-notice notifications for the same place.
 */
package com.meldano.feature.diary.presentation.screen.alarmcenter

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.UiState
import com.meldano.feature.diary.data.repository.AlarmCenterRepository
import com.meldano.feature.diary.presentation.model.AlarmState
import com.meldano.feature.diary.presentation.model.toHospitalGroupMessageState
import com.meldano.foundation.notification.model.ChannelType
import com.meldano.foundation.notification.repository.getDirectNoticeNotificationId
import com.meldano.foundation.notification.util.NotificationUtil
import com.meldano.global.domain.network.NetworkObserver
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class HospitalGroupMessageViewModel @Inject constructor(
    private val alarmCenterRepository: AlarmCenterRepository,
    private val networkObserver: NetworkObserver,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Stays empty until a load succeeds; error results leave it unchanged.
     */
    private val _placeTitle = MutableStateFlow("")
    val placeTitle = _placeTitle.asStateFlow()

    /**
     * Starts as Loading, so the screen shows loading before the first load runs.
     */
    private val _hospitalGroupMessageList = MutableStateFlow<UiState<List<AlarmState.HospitalGroupMessage>>>(UiState.Loading)
    val hospitalGroupMessageList = _hospitalGroupMessageList.asStateFlow()

    /**
     * Stays false until a load reads the observer.
     */
    private val _isNetworkConnected = MutableStateFlow(false)
    val isNetworkConnected = _isNetworkConnected.asStateFlow()

    private var placeType = savedStateHandle.get<String>("placeType")
    /**
     * A non-numeric id such as "abc" becomes null, and then every load returns before changing any
     * state.
     */
    private var placeId = savedStateHandle.get<String>("placeId")?.toIntOrNull()

    private fun <T1: Any, T2: Any, R: Any> safeLet(p1: T1?, p2: T2?, block: (T1, T2) -> R?): R? {
        return if (p1 != null && p2 != null) block(p1, p2) else null
    }

    /**
     * Returns the launched Job. Each call resets the list to Loading, so it can also be used to
     * refresh.
     */
    fun loadHospitalGroupMessage() = viewModelScope.launch(Dispatchers.IO) {
        val safePlaceType = placeType ?: return@launch
        val safePlaceId = placeId ?: return@launch
        _hospitalGroupMessageList.value = UiState.Loading
        // first() reads only the current connection value; later changes are not tracked until the
        // next load.
        _isNetworkConnected.value = networkObserver.observe().first()

        // Any result other than Success or Error falls into the empty branch, which leaves the
        // list at Loading.
        when(val result = alarmCenterRepository.getMessages(placeType = safePlaceType, placeId = safePlaceId)){
            is UiState.Success -> {
                _placeTitle.value = result.data.placeTitle
                result.data.messages.map{
                    // Uses the place type from the response rather than the saved argument.
                    it.toHospitalGroupMessageState(placeType = result.data.placeType)
                }.also { messages ->
                    _hospitalGroupMessageList.value = UiState.Success(data = messages)
                }
            }
            is UiState.Error -> {
                _hospitalGroupMessageList.value = UiState.Error(
                    message = result.message,
                    isNetworkError = result.isNetworkError
                )
            }
            else -> Unit
        }
    }

    /**
     * Passes the saved type and id as they are, even when null; runCatching drops any exception,
     * so a failed cancel is silent.
     */
    fun cancelAllWithId(context: Context) {
        runCatching {
            val noticeId = getDirectNoticeNotificationId(placeType, placeId)
            NotificationUtil.cancelAllWithId(context, ChannelType.DIRECT_NOTICE.channelId, noticeId)
        }
    }
}
