/*
 * Holds diary overlay state: a coach-mark flag stored in DataStore, and a record-nudge flag
 * derived from two in-memory inputs set by the screen. showPghdRecordNudging is true only while
 * nudging is requested and the diary is known not to be covered. Until isDiaryCovered(...) is
 * first called, the combined flow has no cover value to pair with, so it keeps its initial false.
 */
package com.meldano.feature.diary.presentation.screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.foundation.datastore.DataStore
import com.meldano.global.domain.stateInWhileSubscribed
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

@HiltViewModel
class PastaOverlayOrderingViewModel @Inject constructor(
    private val dataStore: DataStore
) : ViewModel() {

    /**
     * Collected eagerly and seeded with true, the same as the store default, so the coach mark
     * counts as pending until the stored value arrives.
     */
    val shouldShowCoachMark = dataStore
        .getBooleanDataFlow(
            name = "chatBotAndMissionCoachMark",
            default = true
        ).stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = true
        )

    /**
     * Null means the cover state is not reported yet, and filterNotNull keeps that null from
     * reaching subscribers.
     */
    private val _isDiaryCovered: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    val isDiaryCovered: Flow<Boolean> = _isDiaryCovered.asStateFlow().filterNotNull()

    private val _showPghdRecordNudging: MutableStateFlow<Boolean> = MutableStateFlow(true)
    /**
     * Example: required true with covered false gives true, and covered true gives false whatever
     * was required.
     */
    val showPghdRecordNudging = combine(
        isDiaryCovered,
        _showPghdRecordNudging
    ) { isCovered, showNudging ->
        showNudging && !isCovered
    }.stateInWhileSubscribed(viewModelScope, false)

    fun isDiaryCovered(covered: Boolean) = _isDiaryCovered.update {
        covered
    }

    fun showPghdRecordNudging(required: Boolean) = _showPghdRecordNudging.update {
        required
    }

    /**
     * Writes the same key that shouldShowCoachMark reads.
     */
    fun updateShouldShowCoachMark(value: Boolean) = viewModelScope.launch {
        dataStore.setBooleanData(
            name = "chatBotAndMissionCoachMark",
            value = value
        )
    }
}
