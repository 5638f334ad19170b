/*
 * Sets up a CheerUpModal with remembered state: a message list starting with two entries and a
 * send flag starting false. The first callback appends entries; the second sets the flag,
 * re-wrapped in UiState.Success on recomposition.
 */
package com.meldano.common_ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.meldano.common_ui.UiState

internal object CheerUpModalComposables {
    val cheerUpModalLambda: @Composable () -> Unit = @Composable {
        var sendState by remember { mutableStateOf(false) }
        val messageList = remember {
            mutableStateListOf("Cheer", "up")
        }
        CheerUpModal(
            0L,
            UiState.Success(messageList),
            UiState.Success(sendState),
            {
                // Each call adds two entries, so the list grows 2, 4, 6.
                messageList.add("message")
                messageList.add("list")
            },
            { _: Long, _: String ->
                sendState = true
            },
            {},
            {},
            {}
        )
    }
}
