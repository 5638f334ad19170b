/*
 * Draws a themed Material3 alert dialog, either from plain strings or from an AlertDialogData
 * whose string resource ids are resolved and handed to the string version. A null title, text or
 * dismiss label becomes a null slot, so AlertDialog leaves that part out. Both buttons run the
 * caller's click handler and also onDismissRequest. Whether the dialog is shown stays with the
 * caller, who hides it from onDismissRequest. A preview renders it inside VirtualCareTheme.
 */
package com.meldano.common_ui.design_system.widget.dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme

/**
 * When isDismissWithConfirm is false, a confirm click runs only onConfirmButtonClick, so the
 * dialog stays open unless that handler closes it. The confirm button always shows, because
 * confirmButtonText is required.
 */
@Composable
fun VCAlertDialog(
    title: String? = null, text: String? = null,
    confirmButtonText: String, dismissButtonText: String? = null,
    isDismissWithConfirm: Boolean = true,
    onDismissRequest: () -> Unit,
    onOutsideClick: (() -> Unit)? = null,
    onConfirmButtonClick: (() -> Unit)? = null,
    onDismissButtonClick: (() -> Unit)? = null,
) {
    AlertDialog(
        // Outside taps and back press use onOutsideClick when given
        onDismissRequest = onOutsideClick ?: onDismissRequest,
        confirmButton = {
            TextButton(onClick = {
                onConfirmButtonClick?.invoke()
                if (isDismissWithConfirm) onDismissRequest()
            }) {
                Text(
                    text = confirmButtonText,
                    color = VCTheme.colors.primary,
                    style = VCTheme.typo.subhead
                )
            }
        },
        dismissButton = dismissButtonText?.let {
            {
                // The dismiss button calls onDismissRequest before onDismissButtonClick, while the
                // confirm button runs its own handler first. Reordering either changes which
                // callback sees the dialog still open.
                TextButton(onClick = {
                    onDismissRequest()
                    onDismissButtonClick?.invoke()
                }) {
                    Text(
                        text = dismissButtonText,
                        color = VCTheme.colors.primary,
                        style = VCTheme.typo.subhead
                    )
                }
            }
        },
        title = title?.let {
            {
                // This explicit onSurface0 color takes precedence over the titleContentColor
                // passed to AlertDialog below, so the title does not take the surface color.
                Text(
                    text = title,
                    color = VCTheme.colors.onSurface0,
                    fontWeight = FontWeight.Bold,
                    style = VCTheme.typo.title3
                )
            }
        },
        text = text?.let {
            {
                Text(
                    text = text,
                    color = VCTheme.colors.onSurface40,
                    style = VCTheme.typo.body
                )
            }
        },
        containerColor = VCTheme.colors.surface,
        titleContentColor = VCTheme.colors.surface,
        textContentColor = AlertDialogDefaults.textContentColor,
    )
}

@Composable
fun VCAlertDialog(
    data: AlertDialogData
) {
    // Resource ids are resolved here during composition. Each null optional id stays null, so the
    // matching slot is dropped exactly as in the string version.
    VCAlertDialog(
        title = data.title?.let { stringResource(it) },
        text = data.text?.let { stringResource(it) },
        confirmButtonText = stringResource(data.confirmButtonText),
        dismissButtonText = data.dismissButtonText?.let { stringResource(it) },
        isDismissWithConfirm = data.isDismissWithConfirm,
        onDismissRequest = data.onDismissRequest,
        onOutsideClick = data.onOutsideClick,
        onConfirmButtonClick = data.onConfirmButtonClick,
        onDismissButtonClick = data.onDismissButtonClick,
    )
}

/**
 * The preview sets no onOutsideClick, so outside taps fall back to onDismissRequest.
 */
@Preview
@Composable
fun VCAlertDialogPreview() {
    VirtualCareTheme {
        VCAlertDialog(
            title = "Title",
            confirmButtonText = stringResource(R.string.confirm),
            dismissButtonText = stringResource(R.string.cancel),
            onDismissRequest = {},
            onConfirmButtonClick = {}
        )
    }
}
