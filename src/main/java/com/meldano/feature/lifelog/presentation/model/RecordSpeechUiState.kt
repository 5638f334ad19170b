/*
 * Wraps the current speech state and guide texts in Compose state and derives the expanded flag
 * and event label from them, recomputing when the state changes.
 */
package com.meldano.feature.lifelog.presentation.model

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class RecordSpeechUiState {
    var state: RecordSpeechState by mutableStateOf(RecordSpeechState.Idle)

    var speechGuides: List<String> by mutableStateOf(emptyList())

    /**
     * True while listening or parsing, and while preparing only when that Preparing state asked to
     * expand.
     */
    val expanded by derivedStateOf {
        state is RecordSpeechState.Listening ||
                state is RecordSpeechState.Parsing ||
                expandPreparing
    }

    val expandPreparing by derivedStateOf {
        (state as? RecordSpeechState.Preparing)?.expand == true
    }

    val stateEventProperty by derivedStateOf {
        state.eventProperty
    }
}
