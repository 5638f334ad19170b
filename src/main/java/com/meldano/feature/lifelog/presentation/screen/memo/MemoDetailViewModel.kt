/*
 * Backs a memo detail screen: the record id and an optional feed id come from navigation
 * arguments, and whether they are present decides which repository call loads the memo, which
 * buttons show and where the glucose target range comes from. loadMemo runs from init and, on
 * success, fills recordState, then the others' target range, then the share tooltip check. delete
 * reports through deleteState, which resetDeleteUiState sets back to Idle. Repository calls go
 * through DataLoader.loadData, which has separate callbacks for server and network errors.
 */
package com.meldano.feature.lifelog.presentation.screen.memo

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.data.dto.MemoRecordResponse
import com.meldano.feature.lifelog.data.repository.MemoRepository
import com.meldano.feature.lifelog.presentation.model.getNetworkErrorState
import com.meldano.feature.lifelog.presentation.model.getServerErrorState
import com.meldano.global.data.extension.iso8601StringToMillis
import com.meldano.global.data.extension.millisToLocalDateTime
import com.meldano.global.data.model.GlucoseTargetRange
import com.meldano.global.data.model.toGlucoseTargetRange
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.GetGlucoseTargetRangeUseCase
import com.meldano.global.domain.usecase.AccessResourceUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDateTime
import java.time.ZoneOffset
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MemoDetailViewModel @Inject constructor(
    private val repository: MemoRepository,
    private val resource: AccessResourceUseCase,
    getGlucoseTargetRangeUseCase: GetGlucoseTargetRangeUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel(), DataLoader by DataLoaderImpl() {

    /**
     * Arguments arrive as strings and are parsed to Long; a missing id makes every load and delete
     * a no-op.
     */
    private val id = savedStateHandle.get<String>("id")?.toLong()
    private val feedId = savedStateHandle.get<String>("feedId")?.toLong()
    val visibleEditButton = feedId == null
    /**
     * This is a getter because isOthers is declared below it; a plain initializer would run first
     * and read isOthers as false.
     */
    val visibleShareButton get() = id != null && !isOthers

    private val isOthers = feedId != null

    private val othersGlucoseTargetRange = MutableStateFlow(GlucoseTargetRange.default)

    private val _recordState = MutableStateFlow<UiState<MemoRecordResponse>>(UiState.Idle)
    val recordState = _recordState.asStateFlow()

    private val _deleteState = MutableStateFlow<UiState<Boolean>>(UiState.Idle)
    val deleteState = _deleteState.asStateFlow()

    /**
     * For another user's memo, the range follows the record's preset and starts at
     * GlucoseTargetRange.default until one loads; for the user's own memo, it follows the use
     * case's flow.
     */
    val glucoseTargetRange = if (isOthers) othersGlucoseTargetRange.asStateFlow()
    else getGlucoseTargetRangeUseCase()

    private val _shouldShowToolTip = MutableStateFlow(false)
    val shouldShowToolTip = _shouldShowToolTip.asStateFlow()

    init {
        loadMemo()
    }

    // Shows the share tooltip only the first time an own record is opened.
    private fun checkToolTipShown(id: Long? = null) {
        if (id != null && feedId == null) {
            viewModelScope.launch(Dispatchers.IO) {
                // The flag is negated so that an unset flag shows the tooltip; the flag is stored
                // right after, so the tooltip is not shown again even if it is never dismissed.
                val toolTipShown = !repository.getShareToolTipShown(id)
                _shouldShowToolTip.update { toolTipShown }
                repository.setShareToolTipShown(id)
            }
        }
    }

    fun delete() {
        if (id != null) {
            // Success(true) stays in deleteState until resetDeleteUiState sets it back to Idle.
            viewModelScope.loadData(
                call = { repository.delete(id) },
                onSuccess = { _deleteState.value = UiState.Success(true) },
                onError = { _deleteState.value = getServerErrorState(resource) },
                onNetworkError = { _deleteState.value = getNetworkErrorState(resource) }
            )
        }
    }

    fun disableToolTip() {
        viewModelScope.launch {
            _shouldShowToolTip.update { false }
        }
    }

    /**
     * Returns null unless a memo has loaded with a non-blank registeredAt; the timestamp goes
     * through epoch millis and is read at UTC offset.
     */
    fun getRegisteredAtLocalDateTime(): LocalDateTime? =
        (recordState.value as? UiState.Success)?.data?.registeredAt
            ?.takeIf { it.isNotBlank() }
            ?.iso8601StringToMillis()
            ?.millisToLocalDateTime(ZoneOffset.UTC)

    fun loadMemo() {
        if (id != null) {
            // Example: id "12" with feedId "5" calls loadCommunityMemo(12, 5) and hides the edit
            // and share buttons; id "12" alone calls load(12) and shows both.
            viewModelScope.loadData(
                call = {
                    if (feedId != null) repository.loadCommunityMemo(
                        id = id,
                        feedId = feedId
                    )
                    else repository.load(id)
                },
                onSuccess = { response ->
                    _recordState.value = UiState.Success(response)
                    response.preset?.let {
                        // This is written for any response that has a preset, but it is exposed
                        // through glucoseTargetRange only when isOthers is true.
                        othersGlucoseTargetRange.value = it.toGlucoseTargetRange()
                    }
                    checkToolTipShown(response.id)
                },
                onError = { _recordState.value = getServerErrorState(resource) },
                onNetworkError = { _recordState.value = getNetworkErrorState(resource) },
            )
        }
    }

    fun resetDeleteUiState() {
        _deleteState.value = UiState.Idle
    }
}
