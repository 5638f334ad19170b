/*
 * Shows a single-button alert asking the user to update the OS, where confirm and dismiss both
 * just call onDismiss. It also decides from the running SDK level whether a given CGM device needs
 * that update.
 */
package com.meldano.shared_feature.cgm.ui.composable

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.global.data.cgm.model.CgmDevice

@Composable
fun UpdateVersionGuideDialog(onDismiss: () -> Unit) {
    VCAlertDialog(
        text = stringResource(R.string.update_os_version_guide_message),
        confirmButtonText = stringResource(R.string.confirm),
        onConfirmButtonClick = {
            onDismiss()
        },
        onDismissRequest = {
            onDismiss()
        },
    )
}

/**
 * G7 needs API 29 (Q) or higher and any other device needs API 27 (O_MR1). On API 28, G7 returns
 * true and any other device returns false.
 */
fun isRequiredUpdateVersion(cgmDevice: CgmDevice): Boolean {
    return if (cgmDevice == CgmDevice.G7) {
        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
    } else {
        Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1
    }
}
