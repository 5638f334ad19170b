/*
 * Loads one medication record for a detail screen and exposes its load, delete and tooltip state
 * as StateFlows. The record can be the user's own, or one reached through a sharing id or a
 * community feed id. Either of those extra ids marks the record as someone else's. That hides the
 * edit and share buttons and takes the glucose target range from the record's preset instead of
 * the user's own setting. Loading starts in init, and a successful load can then trigger the
 * one-time share tooltip check.
 */
package com.meldano.feature.lifelog.presentation.screen.medication

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.data.dto.MedicationRecordResponse
import com.meldano.feature.lifelog.data.repository.MedicationRepository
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
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MedicationDetailViewModel @Inject constructor(
    private val repository: MedicationRepository,
    private val resource: AccessResourceUseCase,
    getGlucoseTargetRangeUseCase: GetGlucoseTargetRangeUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), DataLoader by DataLoaderImpl() {

    /**
     * Target range used for others' records; it starts at the default and is replaced only when a
     * loaded record carries a preset.
     */
    private val othersGlucoseTargetRange = MutableStateFlow(GlucoseTargetRange.default)

    private val _recordState = MutableStateFlow<UiState<MedicationRecordResponse>>(UiState.Idle)
    val recordState = _recordState.asStateFlow()

    private val _deleteUiState = MutableStateFlow<UiState<Boolean>>(UiState.Idle)
    val deleteUiState = _deleteUiState.asStateFlow()

    private val _shouldShowToolTip = MutableStateFlow(false)
    val shouldShowToolTip = _shouldShowToolTip.asStateFlow()

    /**
     * Navigation arguments arrive as strings; a non-numeric value makes toLong throw while the
     * ViewModel is being constructed.
     */
    private val id: Long? = savedStateHandle.get<String>("id")?.toLong()
    private val sharingId: Long? = savedStateHandle.get<String>("sharingId")?.toLong()
    private val feedId: Long? = savedStateHandle.get<String>("feedId")?.toLong()

    /**
     * A sharingId or a feedId, or both, means the record belongs to someone else.
     */
    private val isOthers = sharingId != null || feedId != null

    val visibleShareButton = id != null && !isOthers
    val visibleEditButton = !isOthers

    /**
     * Picked once at construction, so the source behind this flow stays fixed for the ViewModel's
     * lifetime.
     */
    val glucoseTargetRange = if (isOthers) {
        othersGlucoseTargetRange.asStateFlow()
    } else {
        getGlucoseTargetRangeUseCase()
    }

    init {
        load()
    }

    fun load() {
        if (id != null) {
            // With a null id nothing is requested and recordState stays Idle; when both sharingId
            // and feedId are present, sharingId wins.
            viewModelScope.loadData(
                call = {
                    if (sharingId != null) {
                        repository.loadFriend(id, sharingId)
                    } else if (feedId != null) {
                        repository.loadCommunityMedication(id, feedId)
                    } else {
                        repository.load(id)
                    }
                },
                onSuccess = {
                    _recordState.value = UiState.Success(it)
                    it.preset?.let { preset ->
                        othersGlucoseTargetRange.value = preset.toGlucoseTargetRange()
                    }
                    checkToolTipShown(recordId = it.id)
                },
                onError = { _recordState.value = getServerErrorState(resource) },
                onNetworkError = { _recordState.value = getNetworkErrorState(resource) },
            )
        }
    }

    // Shows the share tooltip only if it has not been shown for this record yet, then marks it as shown.
    private fun checkToolTipShown(recordId: Long? = null) {
        // Only records that show the share button qualify, which excludes others' records and a
        // missing id.
        if (visibleShareButton && recordId != null) {
            viewModelScope.launch(Dispatchers.IO) {
                // The stored flag is read before it is written, so the tooltip shows only on the
                // first successful load of a given record; every later load sees the flag already
                // set and emits false.
                val result = repository.getShareToolTipShown(recordId).not()
                _shouldShowToolTip.update { result }
                repository.setShareToolTipShown(recordId)
            }
        }
    }

    fun disableToolTip() {
        viewModelScope.launch {
            _shouldShowToolTip.update { false }
        }
    }

    fun delete() {
        if (id != null) {
            // With a null id nothing happens; otherwise the outcome lands in deleteUiState, and
            // resetDeleteUiState puts it back to Idle.
            viewModelScope.loadData(
                call = { repository.delete(id = id) },
                onSuccess = { _deleteUiState.value = UiState.Success(true) },
                onError = { _deleteUiState.value = getServerErrorState(resource) },
                onNetworkError = { _deleteUiState.value = getNetworkErrorState(resource) },
            )
        }
    }

    fun resetDeleteUiState() {
        _deleteUiState.value = UiState.Idle
    }

    fun getIntakeAtLocalDateTime(): LocalDateTime? {
        // Null unless the record has loaded successfully and has a non-blank intakeAt.
        val data = (_recordState.value as? UiState.Success)?.data
        return data?.intakeAt?.takeIf(String::isNotBlank)?.let {
            // The timestamp goes through epoch millis and is read at UTC offset, so the result is
            // UTC wall time rather than device-local time.
            it.iso8601StringToMillis().millisToLocalDateTime(
                ZoneOffset.UTC,
            )
        }
    }
}
