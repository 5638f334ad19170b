/*
 * Loads one meal record for a detail screen and exposes it, a delete result and a one-time share
 * tooltip flag as StateFlows. The navigation arguments decide the source: a friend's shared
 * record, a community feed record, or the user's own record. load runs from init. On success it
 * stores the record, copies any preset target range for others' records, then checks the tooltip.
 * Progress is reported through the delegated DataLoader.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.data.dto.MealRecordResponse
import com.meldano.feature.lifelog.data.repository.MealRepository
import com.meldano.feature.lifelog.presentation.model.getNetworkErrorState
import com.meldano.feature.lifelog.presentation.model.getServerErrorState
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.extension.iso8601StringToMillis
import com.meldano.global.data.extension.millisToLocalDateTime
import com.meldano.global.data.model.GlucoseTargetRange
import com.meldano.global.data.model.toGlucoseTargetRange
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.GetGlucoseTargetRangeUseCase
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.GetUserNicknameUseCase
import com.meldano.shared_feature.lifelog.domain.usecase.CreateAfterMealChartDataUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDateTime
import java.time.ZoneOffset
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class MealDetailViewModel @Inject constructor(
    private val repository: MealRepository,
    val resource: AccessResourceUseCase,
    val chartDataCreator: CreateAfterMealChartDataUseCase,
    getUserNicknameUseCase: GetUserNicknameUseCase,
    getGlucoseTargetRangeUseCase: GetGlucoseTargetRangeUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel(),
    DataLoader by DataLoaderImpl() {

    /**
     * Arguments arrive as strings and are parsed with toLong, so a present but non-numeric value
     * throws during construction.
     */
    private val id: Long? = savedStateHandle.get<String>("id")?.toLong()
    private val sharingId: Long? = savedStateHandle.get<String>("sharingId")?.toLong()
    private val feedId: Long? = savedStateHandle.get<String>("feedId")?.toLong()
    /**
     * True whenever the record belongs to someone else, reached through sharing or a feed.
     */
    val isCommunityOrFriend = sharingId != null || feedId != null

    private val othersGlucoseTargetRange = MutableStateFlow(GlucoseTargetRange.default)

    // Records of others use the target range delivered with the record
    val glucoseTargetRange: StateFlow<GlucoseTargetRange> =
        if (isCommunityOrFriend) {
            // The flow is chosen once at construction. For others' records it holds
            // GlucoseTargetRange.default until load receives a preset.
            othersGlucoseTargetRange.asStateFlow()
        } else {
            getGlucoseTargetRangeUseCase()
        }

    private val _record = MutableStateFlow<UiState<MealRecordResponse>>(UiState.Idle)
    val record = _record.asStateFlow()

    private val _deleteUiState = MutableStateFlow<UiState<Boolean>>(UiState.Idle)
    val deleteUiState = _deleteUiState.asStateFlow()

    private val _shouldShowToolTip = MutableStateFlow(false)
    val shouldShowToolTip = _shouldShowToolTip.asStateFlow()

    val visibleEditButton = sharingId == null && feedId == null

    /**
     * Unlike visibleEditButton, this also needs id, so an absent id hides sharing but not editing.
     */
    val visibleShareButton: Boolean
        get() = id != null && sharingId == null && feedId == null

    val nickname: String = getUserNicknameUseCase.getUserNickname()

    val startedAtLocalDateTime: LocalDateTime?
        get() {
            // Yields null unless the record is in Success and startedAt is non-blank. The ISO-8601
            // text is turned into millis and read at UTC.
            return (_record.value as? UiState.Success<MealRecordResponse>)?.data?.startedAt
                ?.takeIf { it.isNotBlank() }
                ?.iso8601StringToMillis()
                ?.millisToLocalDateTime(ZoneOffset.UTC)
        }

    init {
        load()
    }

    private fun checkToolTipShown(recordId: Long? = null) {
        // Only the user's own records can show the share tooltip.
        if (visibleShareButton && recordId != null) {
            viewModelScope.launch(Dispatchers.IO) {
                // The stored flag is read before it is set. The first call for a record id shows
                // the tooltip, and every later call hides it.
                val isShown = repository.getShareToolTipShown(recordId)
                _shouldShowToolTip.update { !isShown }
                repository.setShareToolTipShown(recordId)
            }
        }
    }

    /**
     * Does nothing without id. On success the tooltip is also hidden, since the record is gone.
     */
    fun delete() {
        if (id != null) {
            viewModelScope.loadData(
                call = { repository.delete(id) },
                onSuccess = {
                    _deleteUiState.value = UiState.Success(true)
                    _shouldShowToolTip.update { false }
                },
                onError = {
                    _deleteUiState.value = getServerErrorState(resource)
                },
                onNetworkError = {
                    _deleteUiState.value = getNetworkErrorState(resource)
                },
            )
        }
    }

    fun disableToolTip() {
        viewModelScope.launch {
            _shouldShowToolTip.update { false }
        }
    }

    fun load() {
        // With no id, nothing is requested and record stays Idle.
        if (id != null) {
            viewModelScope.launch {
                // Progress is turned on here and turned off after every response branch.
                setShowProgress(true)
                val response =
                    withContext(Dispatchers.IO) {
                        // The when checks sharingId before feedId, so a friend load wins if both
                        // are present.
                        when {
                            sharingId != null -> {
                                repository.loadFriend(id = id, sharingId = sharingId)
                            }
                            feedId != null -> {
                                repository.loadCommunityMeal(id = id, feedId = feedId)
                            }
                            else -> {
                                repository.load(id)
                            }
                        }
                    }

                when (response) {
                    is ApiResponse.Success -> {
                        _record.value = UiState.Success(response.data)
                        // A null preset leaves the range as it was. The value only reaches
                        // glucoseTargetRange when isCommunityOrFriend, because own records use the
                        // use case's flow.
                        response.data.preset?.toGlucoseTargetRange()
                            ?.let { glucoseTargetRange -> othersGlucoseTargetRange.value = glucoseTargetRange }
                        // The tooltip check runs only after a successful load, using the id from
                        // the response.
                        checkToolTipShown(response.data.id)
                    }
                    is ApiResponse.Failure.NetworkError -> {
                        _record.value = getNetworkErrorState(resource)
                    }
                    else -> {
                        _record.value = getServerErrorState(resource)
                    }
                }
                setShowProgress(false)
            }
        }
    }

    fun resetDeleteUiState() {
        // Puts the delete state back to Idle, the value it starts with.
        _deleteUiState.value = UiState.Idle
    }
}
