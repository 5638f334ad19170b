/*
 * Keeps two persisted flags that record whether speech recording and vision have been attempted.
 * Each flag is read as a StateFlow in viewModelScope, and the attempt methods write true on the IO
 * dispatcher, which then reaches the flows through the same keys.
 */
package com.meldano.feature.lifelog.presentation.screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meldano.foundation.datastore.DataStore
import com.meldano.global.domain.stateInWhileSubscribed

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class InteractionViewModel @Inject constructor(
    private val dataStore: DataStore,
) : ViewModel() {
    companion object {
        private const val KEY_ATTEMPTED_SPEECH_RECORD = "ATTEMPTED_SPEECH_RECORD"
        private const val KEY_ATTEMPTED_VISION = "ATTEMPTED_VISION"
    }

    /**
     * Holds false until the stored value is emitted, even when the flag is already true.
     */
    val attemptedSpeechRecord: StateFlow<Boolean> = dataStore.getBooleanDataFlow(KEY_ATTEMPTED_SPEECH_RECORD)
        .stateInWhileSubscribed(viewModelScope, false)

    val attemptedVision: StateFlow<Boolean> = dataStore.getBooleanDataFlow(KEY_ATTEMPTED_VISION)
        .stateInWhileSubscribed(viewModelScope, false)

    /**
     * Only ever writes true; nothing in this class clears either flag.
     */
    fun attemptSpeechRecord() {
        viewModelScope.launch(Dispatchers.IO) {
            dataStore.setBooleanData(KEY_ATTEMPTED_SPEECH_RECORD, true)
        }
    }

    fun attemptVision() {
        viewModelScope.launch(Dispatchers.IO) {
            dataStore.setBooleanData(KEY_ATTEMPTED_VISION, true)
        }
    }
}
