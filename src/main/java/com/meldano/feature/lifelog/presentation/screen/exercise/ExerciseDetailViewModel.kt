/*
 * Loads one exercise record, picked by the id in the saved-state arguments, and exposes it to the
 * screen as recordState. The repository call depends on the arguments: a sharing id loads a
 * friend's record, a feed id loads a community record, and neither loads the user's own. On
 * success it may replace the target range used for other people's records with the record's
 * preset, and it decides whether to show the share tooltip. Deleting reports through
 * deleteUiState, which the screen returns to Idle with resetDeleteUiState. Loading starts once
 * from init, and loadData comes from the delegated DataLoaderImpl.
 */
package com.meldano.feature.lifelog.presentation.screen.exercise

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.data.dto.ExerciseRecordResponse
import com.meldano.feature.lifelog.data.repository.ExerciseRepository
import com.meldano.feature.lifelog.presentation.model.getNetworkErrorState
import com.meldano.feature.lifelog.presentation.model.getServerErrorState
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.foundation.retrofit2.response.ErrorDto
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ExerciseDetailViewModel @Inject constructor(
    private val repository: ExerciseRepository,
    private val resource: AccessResourceUseCase,
    getGlucoseTargetRangeUseCase: GetGlucoseTargetRangeUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), DataLoader by DataLoaderImpl() {

    /**
     * Read only when the record belongs to someone else; it starts at the default range until a
     * loaded record carries a preset.
     */
    private val othersGlucoseTargetRange = MutableStateFlow(GlucoseTargetRange.default)
    private val _recordState = MutableStateFlow<UiState<ExerciseRecordResponse>>(UiState.Idle)
    val recordState = _recordState.asStateFlow()
    private val _deleteUiState = MutableStateFlow<UiState<Boolean>>(UiState.Idle)
    val deleteUiState = _deleteUiState.asStateFlow()
    private val _shouldShowToolTip = MutableStateFlow(false)
    val shouldShowToolTip = _shouldShowToolTip.asStateFlow()
    /**
     * Arguments arrive as strings and are null when absent; a non-numeric string makes toLong
     * throw while the view model is built.
     */
    private val id: Long? = savedStateHandle.get<String>("id")?.toLong()
    private val sharingId: Long? = savedStateHandle.get<String>("sharingId")?.toLong()
    private val feedId: Long? = savedStateHandle.get<String>("feedId")?.toLong()

    // A record opened through sharing or a community feed belongs to someone else
    private val isOthers = sharingId != null || feedId != null
    val visibleEditButton = !isOthers
    /**
     * Another person's record is drawn against its own preset range, not the viewer's range from
     * the use case.
     */
    val glucoseTargetRange = if (isOthers) {
        othersGlucoseTargetRange.asStateFlow()
    } else {
        getGlucoseTargetRangeUseCase()
    }

    /**
     * The share button needs an id to share and is offered only for the user's own record.
     */
    val visibleShareButton: Boolean
        get() = id != null && !isOthers

    init {
        load()
    }

    /**
     * Without an id nothing is requested and recordState stays Idle; when both a sharing id and a
     * feed id are present, the sharing id wins.
     */
    fun load() {
        id ?: return
        viewModelScope.loadData({
            if (sharingId != null) {
                repository.loadFriend(id, sharingId)
            } else if (feedId != null) {
                repository.loadCommunityExercise(id, feedId)
            } else {
                repository.loadRecord(id)
            }
        }, onSuccess = {
            _recordState.value = UiState.Success(it)
            val preset = it.preset
            if (preset != null) {
                // A record without a preset leaves the range as it was.
                othersGlucoseTargetRange.value = preset.toGlucoseTargetRange()
            }
            checkToolTipShown(it.id)
        }, onError = {
            _recordState.value = getServerErrorState(resource)
        }, onNetworkError = {
            _recordState.value = getNetworkErrorState(resource)
        })
    }

    /**
     * On success deleteUiState becomes Success(true); on failure it takes the same server or
     * network error states as loading.
     */
    fun delete() {
        id ?: return
        viewModelScope.loadData({
            repository.deleteRecord(id)
        }, onSuccess = {
            _deleteUiState.value = UiState.Success(true)
        }, onError = {
            _deleteUiState.value = getServerErrorState(resource)
        }, onNetworkError = {
            _deleteUiState.value = getNetworkErrorState(resource)
        })
    }

    /**
     * Called once the screen has handled a delete result, so a later observer sees Idle instead of
     * the old outcome.
     */
    fun resetDeleteUiState() {
        _deleteUiState.value = UiState.Idle
    }

    /**
     * Only hides the tooltip for now; it was already marked as shown when the record loaded.
     */
    fun disableToolTip() {
        viewModelScope.launch {
            _shouldShowToolTip.update {
                false
            }
        }
    }

    /**
     * Exact, case-sensitive match against the stored type constant.
     */
    fun isAfterMealWalking(type: String): Boolean {
        return type == TYPE_AFTER_MEAL_WALKING
    }

    // Shows the share tooltip only until it has been marked as shown for this record
    private fun checkToolTipShown(id: Long? = null) {
        // The stored flag is read and then set straight away, so the tooltip shows on the first
        // load of a record and not on later ones.
        if (visibleShareButton && id != null) {
            viewModelScope.launch(Dispatchers.IO) {
                val isShown = repository.getShareToolTipShown(id)
                _shouldShowToolTip.update {
                    !isShown
                }
                repository.setShareToolTipShown(id)
            }
        }
    }

    /**
     * Returns null unless the record loaded successfully with a non-blank startedAt, which is
     * parsed as ISO 8601 to millis and then converted at the UTC offset.
     */
    fun getStartedAtLocalDateTime(): LocalDateTime? {
        val state = _recordState.value
        if (state is UiState.Success) {
            return state.data?.startedAt?.takeIf { it.isNotBlank() }?.let {
                it.iso8601StringToMillis().millisToLocalDateTime(ZoneOffset.UTC)
            }
        }
        return null
    }

    companion object {
        private const val TYPE_AFTER_MEAL_WALKING = "AFTER_MEAL_WALKING"
    }
}
