/*
 * Loads one sleep record for a detail screen and exposes it as state flows, together with the
 * result of deleting it and a flag for the share tooltip. Navigation arguments in SavedStateHandle
 * pick the record and whether it belongs to another user, meaning a sharing or feed id is present.
 * That choice decides where the glucose target range comes from and whether the edit and share
 * buttons show, while a feed id alone switches loading to the community call. load runs from init,
 * and a successful load fills recordState, may replace the other user's range from the record's
 * preset and then checks the tooltip.
 */
package com.meldano.feature.lifelog.presentation.screen.sleep

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.data.repository.SleepRepository
import com.meldano.feature.lifelog.presentation.model.SleepUiModel
import com.meldano.feature.lifelog.presentation.model.getNetworkErrorState
import com.meldano.feature.lifelog.presentation.model.getServerErrorState
import com.meldano.feature.lifelog.presentation.model.toSleepUiModel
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
class SleepDetailViewModel @Inject constructor(
    private val repository: SleepRepository,
    private val resource: AccessResourceUseCase,
    getGlucoseTargetRangeUseCase: GetGlucoseTargetRangeUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), DataLoader by DataLoaderImpl() {

    /**
     * Arguments arrive as strings and are parsed to Long; a missing key gives null, and a
     * non-numeric value throws NumberFormatException while the ViewModel is built.
     */
    private val id = savedStateHandle.get<String>("id")?.toLong()
    private val sharingId = savedStateHandle.get<String>("sharingId")?.toLong()
    private val feedId = savedStateHandle.get<String>("feedId")?.toLong()
    /**
     * Either id is enough, so sharingId=5 with feedId=null gives true.
     */
    private val isOthers = sharingId != null || feedId != null

    /**
     * Keeps the default range unless a loaded record carries a preset.
     */
    private val othersGlucoseTargetRange = MutableStateFlow(GlucoseTargetRange.default)

    // Another user's record shows the target range that came with it
    val glucoseTargetRange: StateFlow<GlucoseTargetRange> =
        if (isOthers) othersGlucoseTargetRange.asStateFlow()
        else getGlucoseTargetRangeUseCase()

    private val _recordState = MutableStateFlow<UiState<SleepUiModel>>(UiState.Idle)
    val recordState: StateFlow<UiState<SleepUiModel>> = _recordState.asStateFlow()

    private val _deleteUiState = MutableStateFlow<UiState<Boolean>>(UiState.Idle)
    val deleteUiState: StateFlow<UiState<Boolean>> = _deleteUiState.asStateFlow()

    private val _shouldShowToolTip = MutableStateFlow(false)
    val shouldShowToolTip: StateFlow<Boolean> = _shouldShowToolTip.asStateFlow()

    /**
     * Fixed at construction, since isOthers never changes.
     */
    val visibleEditButton = !isOthers

    init {
        load()
    }

    fun load() {
        // Without a record id nothing is requested and recordState stays Idle.
        if (id == null) return
        viewModelScope.loadData(
            call = {
                if (feedId != null) repository.loadCommunitySleep(id, feedId)
                else repository.load(id)
            },
            onSuccess = {
                _recordState.value = UiState.Success(it.toSleepUiModel())
                it.pghdSleepDetailResponse.preset?.let { presetDto ->
                    othersGlucoseTargetRange.value = presetDto.toGlucoseTargetRange()
                }
                checkToolTipShown(it.pghdSleepDetailResponse.id)
            },
            onError = { _recordState.value = getServerErrorState(resource) },
            onNetworkError = { _recordState.value = getNetworkErrorState(resource) }
        )
    }

    // Shows the share tooltip only until it has been marked as shown for this record
    private fun checkToolTipShown(recordId: Long? = null) {
        // A record belonging to another user, or a response without an id, never shows the
        // tooltip.
        if (!visibleShareButton || recordId == null) return
        viewModelScope.launch(Dispatchers.IO) {
            // Reads the stored flag before marking it shown, so the tooltip shows on the first
            // successful load of a record and stays hidden on later loads.
            val shown = repository.getShareToolTipShown(recordId)
            val shouldShow = !shown
            _shouldShowToolTip.update { shouldShow }
            repository.setShareToolTipShown(recordId)
        }
    }

    /**
     * Without an id nothing happens and deleteUiState stays as it is; a successful delete also
     * hides the tooltip.
     */
    fun delete() {
        if (id != null) {
            viewModelScope.loadData(
                call = { repository.delete(id) },
                onSuccess = {
                    _deleteUiState.value = UiState.Success(true)
                    _shouldShowToolTip.update { false }
                },
                onError = { _deleteUiState.value = getServerErrorState(resource) },
                onNetworkError = { _deleteUiState.value = getNetworkErrorState(resource) }
            )
        }
    }

    fun disableToolTip() {
        viewModelScope.launch {
            _shouldShowToolTip.update { false }
        }
    }

    /**
     * Puts deleteUiState back to Idle; nothing else in this class clears a finished delete result.
     */
    fun resetDeleteUiState() {
        _deleteUiState.value = UiState.Idle
    }

    /**
     * A getter, so it is recomputed on each read; only records of the current user that have an id
     * can be shared.
     */
    val visibleShareButton: Boolean
        get() = id != null && !isOthers

    /**
     * Gives null until recordState is Success or when endedAt is null or blank; otherwise the
     * ISO-8601 string becomes epoch millis, then a LocalDateTime at UTC.
     */
    val endedAtLocalDateTime: LocalDateTime?
        get() = (_recordState.value as? UiState.Success)?.data
            ?.pghdSleepDetailResponse
            ?.endedAt
            ?.ifBlank { null }
            ?.iso8601StringToMillis()
            ?.millisToLocalDateTime(ZoneOffset.UTC)
}
