/*
 * Wraps VCAlertDialog in two permission prompts that differ only in their button labels and
 * confirm action. PermissionAlertDialog's confirm button opens the app settings, while
 * PermissionDialog passes confirmation to the caller's onConfirm. Both look up the message from a
 * string resource id and pass dismissal straight through.
 */
package com.meldano.common_ui.composable.permission

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.util.getComponentActivity

// Confirming sends the user to the app's settings screen to grant the permission manually.
@Composable
fun PermissionAlertDialog(@StringRes text: Int, onDismissRequest: () -> Unit) {
    // The activity is nullable, so when none can be found from the current context, pressing the
    // confirm button does nothing.
    val activity = LocalContext.current.getComponentActivity()
    VCAlertDialog(
        text = stringResource(id = text),
        confirmButtonText = stringResource(id = R.string.setting),
        dismissButtonText = stringResource(id = R.string.cancel),
        onDismissRequest = onDismissRequest,
        onConfirmButtonClick = { activity?.openAppSettings() }
    )
}

@Composable
fun PermissionDialog(
    @StringRes text: Int,
    onConfirm: () -> Unit,
    onDismissRequest: () -> Unit
) {
    VCAlertDialog(
        text = stringResource(id = text),
        confirmButtonText = stringResource(id = R.string.grant),
        dismissButtonText = stringResource(id = R.string.deny),
        onDismissRequest = onDismissRequest,
        onConfirmButtonClick = onConfirm
    )
}

/**
 * The preview uses no-op callbacks, so its buttons do nothing, and it sits inside the app theme so
 * it renders with the app's styling.
 */
@Composable
@Preview
fun PermissionDialogPreview() {
    VirtualCareTheme {
        PermissionDialog(
            text = R.string.permission_bluetooth_guide,
            onConfirm = { },
            onDismissRequest = { }
        )
    }
}
