/*
 * Draws the exit dialog and the Pasta connect caution dialog of the share-data edit screen, each
 * shown only while its boolean state, set by the cancel or confirm action, is true. Dismissing
 * either dialog just clears its flag.
 */
package com.meldano.feature.friend.presentation.screen.follower

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.feature.friend.presentation.composable.share.PastaConnectCautionDialog

@Composable
internal fun ModifyShareDataDialogs(
    onDismissRequest: () -> Unit,
    showExitDialog: MutableState<Boolean>,
    showPastaConnectCautionDialog: MutableState<Boolean>,
    viewModel: ModifyShareDataViewModel,
    sharingId: Long,
) {
    // Confirming leaves the flag set and closes the screen through onDismissRequest.
    if (showExitDialog.value) {
        VCAlertDialog(
            title = stringResource(R.string.modify_sharing_data_exit_dialog_title),
            text = stringResource(R.string.modify_sharing_data_exit_dialog_desc),
            confirmButtonText = stringResource(R.string.dialog_exit),
            dismissButtonText = stringResource(R.string.cancel),
            onDismissRequest = { showExitDialog.value = false },
            onConfirmButtonClick = onDismissRequest,
        )
    }

    // Confirming calls modify with the view model and sharing id, and this flag is not cleared
    // here.
    if (showPastaConnectCautionDialog.value) {
        PastaConnectCautionDialog(
            onConfirm = { modify(viewModel, sharingId) },
            onDismiss = { showPastaConnectCautionDialog.value = false },
        )
    }
}
