/*
 * Shows a Compose prompt for the record-audio permission when shouldRequestPermission becomes
 * true. The effect checks the current grant and then either calls the callbacks or launches the
 * system request. The launcher's result leads to one of three outcomes: the grant callbacks, a
 * rationale dialog, or a dialog that points to app settings. Two remembered flags decide which
 * dialog is on screen. onPermissionRequestCompleted runs after a grant and when some of the
 * dialogs close.
 */
package unnamed

import android.Manifest
import android.content.Context

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.permission.openAppSettings
import com.meldano.common_ui.composable.permission.permissionLauncher
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.util.getComponentActivity
import com.meldano.global.domain.permission.PermissionManager

@Composable
fun RecordAudioPermissionPrompt(
    shouldRequestPermission: Boolean,
    onPermissionRequestCompleted: () -> Unit,
    onGranted: () -> Unit,
) {
    val context = LocalContext.current
    val activity = context.getComponentActivity()
    var showRationale by remember { mutableStateOf(false) }
    var showRequestSetting by remember { mutableStateOf(false) }

    val launcher = permissionLauncher { isGranted ->
        if (isGranted.not()) {
            // A true rationale flag means the user denied the permission but can still be asked,
            // so the rationale dialog is shown. False, or a null activity, leads to the settings
            // dialog instead.
            when (activity?.shouldShowRequestPermissionRationale(
                Manifest.permission.RECORD_AUDIO
            )) {
                true -> showRationale = true
                else -> showRequestSetting = true
            }
        } else {
            grant(onGranted, onPermissionRequestCompleted)
        }
    }

    // Keyed on the flag, so the check runs again only when the flag changes, and a change to false
    // does nothing.
    LaunchedEffect(shouldRequestPermission) {
        if (shouldRequestPermission) {
            checkPermission(
                context = context,
                onGranted = onGranted,
                onPermissionRequestCompleted = onPermissionRequestCompleted,
                launcher = launcher
            )
        }
    }

    // Confirm launches the system request again, while dismissing by back or an outside tap calls
    // onPermissionRequestCompleted.
    if (showRationale) {
        VCAlertDialog(
            text = stringResource(R.string.record_audio_permission_rationale_guide),
            confirmButtonText = stringResource(R.string.confirm),
            dismissButtonText = stringResource(R.string.deny),
            onDismissButtonClick = {
                showRationale = false
            },
            onConfirmButtonClick = {
                showRationale = false
                requestPermission(launcher = launcher)
            },
            onDismissRequest = onPermissionRequestCompleted
        )
    }

    // Confirm opens app settings but leaves this dialog showing, and outside taps are ignored.
    // Only the cancel button hides it and completes the request.
    if (showRequestSetting) {
        VCAlertDialog(
            text = stringResource(R.string.record_audio_permission_guide),
            confirmButtonText = stringResource(R.string.setting),
            dismissButtonText = stringResource(R.string.cancel),
            onDismissButtonClick = {
                showRequestSetting = false
                onPermissionRequestCompleted()
            },
            onConfirmButtonClick = {
                activity?.openAppSettings()
            },
            onDismissRequest = {}
        )
    }
}

private fun checkPermission(
    context: Context,
    onGranted: () -> Unit,
    onPermissionRequestCompleted: () -> Unit,
    launcher: ManagedActivityResultLauncher<String, Boolean>,
) {
    // Checks the current grant first, so a permission that is already granted skips the system
    // request.
    val isPermissionGranted = PermissionManager.isPermissionGranted(
        context = context,
        permissions = listOf(Manifest.permission.RECORD_AUDIO)
    )

    if (isPermissionGranted) {
        grant(
            onGranted = onGranted,
            onPermissionRequestCompleted = onPermissionRequestCompleted
        )
    } else {
        requestPermission(launcher = launcher)
    }
}

private fun requestPermission(launcher: ManagedActivityResultLauncher<String, Boolean>) {
    launcher.launch(Manifest.permission.RECORD_AUDIO)
}

/**
 * Calls onGranted before onPermissionRequestCompleted, both when the permission was already
 * granted and when it is newly granted.
 */
private fun grant(
    onGranted: () -> Unit,
    onPermissionRequestCompleted: () -> Unit,
) {
    onGranted()
    onPermissionRequestCompleted()
}
