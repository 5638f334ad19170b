/*
 * Shows a scan-failed alert while the shared state holds a string resource id for its message, and
 * clears that state on any close action.
 */
package com.meldano.feature.cgm.presentation.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog

@Composable
fun ScanFailedDialog(showScanFailedMessage: MutableState<Int?>) {
    // Resetting the state to null makes the let below skip the dialog on recomposition.
    fun dismiss() {
        showScanFailedMessage.value = null
    }
    showScanFailedMessage.value?.let {
        VCAlertDialog(
            title = stringResource(R.string.cgm_scan_failed),
            text = stringResource(it),
            confirmButtonText = stringResource(R.string.close),
            onDismissRequest = ::dismiss,
            onDismissButtonClick = ::dismiss,
            onConfirmButtonClick = ::dismiss
        )
    }
}
