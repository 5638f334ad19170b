/*
 * Previews RecordFavoriteScreen with fixed title and titleError strings; onTitleChange stores the
 * new text, turning null into an empty string, in remembered local state, and onClose clears a
 * remembered message.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

internal val RecordFavoriteScreenPreviewContent: @Composable () -> Unit = {
    var alerMessage by remember { mutableStateOf<String?>(null) }
    var title by remember { mutableStateOf("") }

    RecordFavoriteScreen(
        title = "title",
        titleError = "ㅁㄴㅇㄹ",
        onTitleChange = { title = it.orEmpty() },
        onClose = { alerMessage = null },
        onClickComplete = { }
    )
}
