/*
 * Shows a delete confirmation built on VCAlertDialog, with its description, delete and cancel
 * texts taken from common_ui string resources. The caller's callbacks decide what confirming or
 * dismissing does.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog

/**
 * onConfirmButtonClick may be null and is passed to VCAlertDialog unchanged, while
 * onDismissRequest must always be supplied.
 */
@Composable
fun PghdDeleteDialog(
    onConfirmButtonClick: (() -> Unit)?,
    onDismissRequest: (() -> Unit)
) {
    VCAlertDialog(
        text = stringResource(R.string.delete_dialog_description),
        confirmButtonText = stringResource(R.string.delete),
        dismissButtonText = stringResource(R.string.cancel),
        onDismissRequest = onDismissRequest,
        onConfirmButtonClick = onConfirmButtonClick,
    )
}

/**
 * Public preview that passes no-op callbacks inside VirtualCareTheme.
 */
@Preview
@Composable
fun PghdDeleteDialogPreview() {
    VirtualCareTheme {
        PghdDeleteDialog(onConfirmButtonClick = {}, onDismissRequest = {})
    }
}
