/*
 * Loads one insulin record by the id passed in saved state, from one of three sources: a community
 * feed, a family share or the user's own data. The result is exposed as UI state together with
 * delete state, a share tooltip flag and a glucose target range. Loading starts at construction.
 * Delete, tooltip dismissal and reset are called by the UI afterwards.
 */
package com.meldano.feature.lifelog.presentation.screen.insulin

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.data.dto.InsulinRecordResponse
import com.meldano.feature.lifelog.data.repository.InsulinRepository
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
import kotlinx.coroutines.launch

/**
 * DataLoader is delegated to DataLoaderImpl, which supplies the loadData call that load and delete
 * run on viewModelScope with success, server-error and network-error callbacks.
 */
@HiltViewModel
class InsulinDetailViewModel @Inject constructor(
    private val repository: InsulinRepository,
    private val resource: AccessResourceUseCase,
    glucoseTargetRangeUseCase: GetGlucoseTargetRangeUseCase,
    savedStateHandle: SavedStateHandle,
) : DataLoader by DataLoaderImpl(), ViewModel() {

    /**
     * Starts at the default range and is overwritten by a loaded record's preset; it is exposed
     * only when viewing someone else's record.
     */
    private val othersGlucoseTargetRange = MutableStateFlow(GlucoseTargetRange.default)

    private val _record = MutableStateFlow<UiState<InsulinRecordResponse>>(UiState.Idle)
    val record = _record.asStateFlow()

    private val _deleteUiState = MutableStateFlow<UiState<Boolean>>(UiState.Idle)
    val deleteUiState = _deleteUiState.asStateFlow()

    private val _shouldShowToolTip = MutableStateFlow(false)
    val shouldShowToolTip = _shouldShowToolTip.asStateFlow()

    /**
     * Arguments arrive as strings; a missing key gives null, and a non-numeric value makes toLong
     * throw.
     */
    private val id: Long? = savedStateHandle.get<String>("id")?.toLong()
    private val sharingId: Long? = savedStateHandle.get<String>("sharingId")?.toLong()
    private val feedId: Long? = savedStateHandle.get<String>("feedId")?.toLong()
    /**
     * True when either a family share or a feed is involved, for example sharingId = 5 with feedId
     * absent.
     */
    private val isOthers = sharingId != null || feedId != null

    // 수정 버튼 visible
    val visibleEditButton = !isOthers

    /**
     * Chosen once at construction, so own records follow the use case and others follow the loaded
     * preset.
     */
    val glucoseTargetRange = if (isOthers) {
        othersGlucoseTargetRange.asStateFlow()
    } else {
        glucoseTargetRangeUseCase()
    }

    /**
     * visibleShareButton is declared below, but it is a getter over id, sharingId and feedId,
     * which are all set before this block runs.
     */
    init {
        load()
    }

    /**
     * The flag becomes the inverse of the stored value, and the record is then marked as shown, so
     * the tooltip appears only on the first open per record id: stored false gives true, and every
     * later visit gives false.
     */
    private fun checkToolTipShown(recordId: Long? = null) {
        if (visibleShareButton && recordId != null) {
            viewModelScope.launch(Dispatchers.IO) {
                val shown = repository.getShareToolTipShown(recordId)
                _shouldShowToolTip.value = !shown
                repository.setShareToolTipShown(recordId)
            }
        }
    }

    // 삭제하기
    fun delete() {
        // Does nothing when no id was passed.
        id?.let {
            viewModelScope.loadData(
                call = {
                    repository.delete(id)
                },
                onSuccess = {
                    _deleteUiState.value = UiState.Success(true)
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
            _shouldShowToolTip.value = false
        }
    }

    // 현재 기록의 투여 일시 구함
    fun getInjectedAtLocalDateTime(): LocalDateTime? {
        // Gives null unless the record has loaded successfully with a non-blank injectedAt, which
        // is read as UTC.
        return (_record.value as? UiState.Success)?.data?.injectedAt?.let {
            if (it.isNotBlank()) {
                it.iso8601StringToMillis().millisToLocalDateTime(ZoneOffset.UTC)
            } else {
                null
            }
        }
    }

    // 공유 버튼 visible (자신의 데이터 상세일 경우만 표시)
    val visibleShareButton: Boolean
        get() = id != null && sharingId == null && feedId == null

    /**
     * feedId is checked before sharingId, so a feed detail wins when both are present.
     */
    fun load() {
        id?.let { id ->
            viewModelScope.loadData(
                call = {
                    if (feedId != null) { // 커뮤니티 인슐린 피드 상세
                        repository.loadCommunityInsulin(id, feedId)
                    } else if (sharingId != null) { // 가족 인슐린 상세
                        repository.loadFriend(id, sharingId)
                    } else { // 내 인슐린 상세
                        repository.load(id)
                    }
                },
                onSuccess = { response ->
                    _record.value = UiState.Success(response)
                    response.preset?.let {
                        // Without a preset the previous range stays.
                        othersGlucoseTargetRange.value = it.toGlucoseTargetRange()
                    }
                    checkToolTipShown(response.id)
                },
                onError = {
                    _record.value = getServerErrorState(resource)
                },
                onNetworkError = {
                    _record.value = getNetworkErrorState(resource)
                }
            )
        }
    }

    /**
     * Returns delete state to Idle so the UI does not act on an old result again.
     */
    fun resetDeleteUiState() {
        _deleteUiState.value = UiState.Idle
    }
}
