/*
 * Shows an alert dialog with the given message. The message is copied into local state, so
 * confirming hides the dialog and then calls onConfirmed.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog

@Composable
fun GuidePopupAfterRecordFavorite(
    popupMessage: String?,
    onConfirmed: () -> Unit = {},
) {
    var showAlertDialog by remember { mutableStateOf<String?>(null) }

    // Runs only when popupMessage changes, so a new message reopens the dialog and a null one
    // closes it, while the same message after a confirm stays hidden.
    LaunchedEffect(popupMessage) {
        showAlertDialog = popupMessage
    }

    if (showAlertDialog != null) {
        // Dismiss requests are ignored, so only the confirm button closes the dialog.
        VCAlertDialog(
            text = showAlertDialog,
            confirmButtonText = stringResource(R.string.confirm),
            onDismissRequest = {},
            onConfirmButtonClick = {
                showAlertDialog = null
                onConfirmed()
            },
        )
    }
}
