/*
 * Backs a weight record detail screen. At construction it reads the "id" and "feedId" route
 * arguments and loads the record through the delegated DataLoader, publishing the result as a
 * UiState in recordState. A successful load of a record without a feedId also runs the share
 * tooltip check. delete removes the record, refetches the user and reports the outcome on
 * deleteState. The edit and share controls depend on which arguments are present.
 */
package com.meldano.feature.lifelog.presentation.screen.weight

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.data.dto.WeightRecordResponse
import com.meldano.feature.lifelog.data.repository.WeightRepository
import com.meldano.feature.lifelog.presentation.model.getNetworkErrorState
import com.meldano.feature.lifelog.presentation.model.getServerErrorState
import com.meldano.global.data.extension.iso8601StringToMillis
import com.meldano.global.data.extension.millisToLocalDateTime
import com.meldano.global.data.repository.UserRepository
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.usecase.AccessResourceUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDateTime
import java.time.ZoneOffset
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class WeightDetailViewModel @Inject constructor(
    private val repository: WeightRepository,
    private val userRepository: UserRepository,
    private val resource: AccessResourceUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), DataLoader by DataLoaderImpl() {

    /**
     * Starts as Idle. load replaces it with Success or an error state, and
     * getMeasuredAtLocalDateTime reads its current value.
     */
    private val _recordState = MutableStateFlow<UiState<WeightRecordResponse>>(UiState.Idle)
    val recordState: StateFlow<UiState<WeightRecordResponse>> = _recordState.asStateFlow()

    /**
     * A SharedFlow with the default zero replay, so a delete result emitted while nothing collects
     * is not delivered later.
     */
    private val _deleteState = MutableSharedFlow<UiState<Unit>>()
    val deleteState: SharedFlow<UiState<Unit>> = _deleteState.asSharedFlow()

    private val _shouldShowToolTip = MutableStateFlow(false)
    val shouldShowToolTip: StateFlow<Boolean> = _shouldShowToolTip.asStateFlow()

    /**
     * Route arguments arrive as strings. A missing key gives null, which makes load and delete do
     * nothing.
     */
    private val id = savedStateHandle.get<String>("id")?.toLong()
    private val feedId = savedStateHandle.get<String>("feedId")?.toLong()

    /**
     * Computed once at construction, so it stays false for any record opened with a feedId.
     */
    val visibleEditButton = feedId == null

    init {
        load()
    }

    /**
     * Reads the stored flag, then marks the record as shown in the same coroutine, so a later call
     * for the same id yields false.
     */
    private fun checkToolTipShown(id: Long) {
        if (feedId != null) return
        viewModelScope.launch(Dispatchers.IO) {
            val shouldShow = !repository.getShareToolTipShown(id)
            _shouldShowToolTip.update {
                shouldShow
            }
            repository.setShareToolTipShown(id)
        }
    }

    /**
     * onSuccess refetches the user before emitting Success, so the refetch completes before
     * collectors see the result.
     */
    fun delete() {
        id?.let {
            viewModelScope.loadData(
                call = {
                    repository.delete(it)
                },
                onSuccess = {
                    userRepository.fetchUser()
                    _deleteState.emit(UiState.Success(Unit))
                },
                onError = {
                    _deleteState.emit(getServerErrorState(resource))
                },
                onNetworkError = {
                    _deleteState.emit(getNetworkErrorState(resource))
                }
            )
        }
    }

    fun disableToolTip() {
        _shouldShowToolTip.update {
            false
        }
    }

    /**
     * Returns null unless the state is Success with a non-blank measuredAt. Otherwise it parses
     * the ISO-8601 string to millis and converts it at the UTC offset.
     */
    fun getMeasuredAtLocalDateTime(): LocalDateTime? =
        (_recordState.value as? UiState.Success<WeightRecordResponse>)?.data?.measuredAt?.takeIf { !it.isNullOrBlank() }?.let {
            it.iso8601StringToMillis().millisToLocalDateTime(ZoneOffset.UTC)
        }

    /**
     * True only for a record opened by id without a feedId.
     */
    fun getVisibleShareButton(): Boolean = (id != null && feedId == null)

    fun load() {
        id?.let {
            // The elvis fallback applies only when loadCommunity returns null. The tooltip check
            // receives the response id, not the route id.
            viewModelScope.loadData<WeightRecordResponse>(
                call = {
                    // A record opened from a feed is loaded from the community first, falling back to the own record.
                    (feedId?.let { feed -> repository.loadCommunity(it, feed) }) ?: repository.load(it)
                },
                onSuccess = {
                    _recordState.value = UiState.Success(it)
                    checkToolTipShown(it.id)
                },
                onError = {
                    _recordState.value = getServerErrorState(resource)
                },
                onNetworkError = {
                    _recordState.value = getNetworkErrorState(resource)
                }
            )
        }
    }

}
