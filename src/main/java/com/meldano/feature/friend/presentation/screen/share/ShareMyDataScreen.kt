/*
 * Shows the share-my-data screen. It collects the view model's state, always draws the title bar,
 * and draws the content and the floating share button only once that state is UiState.Success. Two
 * remembered flags drive the two dialogs: the exit confirmation, and a caution dialog shown before
 * sharing. Confirming the caution dialog runs the share action on the same data snapshot the
 * content shows.
 */
package com.meldano.feature.friend.presentation.screen.share

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.kakao.sdk.friend.model.SelectedUser
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.design_system.widget.layout.FloatingTransparentGradientBackgroundLayout
import com.meldano.feature.friend.presentation.composable.share.PastaConnectCautionDialog
import com.meldano.feature.friend.presentation.model.ShareMyDataState

/**
 * Choosing what to share with the friend picked in the friend picker, then sharing it (an
 * invitation). Leaving with unsaved changes asks first.
 */
@Composable
fun ShareMyDataScreen(
    selectedUser: SelectedUser?,
    onClose: () -> Unit,
    viewModel: ShareMyDataViewModel = hiltViewModel(),
) {
    // Keyed on the view model, so loading starts once per view model instance rather than on every
    // recomposition.
    LaunchedEffect(viewModel) { ShareMyDataLoadData(viewModel)() }
    // Collection pauses while the lifecycle is below STARTED, so no state is gathered in the
    // background.
    val shareMyDataState = viewModel.shareMyDataState.collectAsStateWithLifecycle()
    // remember keeps the flag across recompositions, but not across a configuration change.
    val showExitDialog = remember { mutableStateOf(false) }
    val showPastaConnectCautionDialog = remember { mutableStateOf(false) }
    // Built from the lifecycle-aware state and the exit flag, then handed to the title bar as its
    // back/close handler.
    val onExit = ShareMyDataExitAction(onClose, shareMyDataState, showExitDialog)
    // Loading, error or any other non-Success state gives null here, which hides both the body and
    // the share button.
    val data = (shareMyDataState.value as? UiState.Success<ShareMyDataState>)?.data

    Column {
        ShareMyDataTitleBar(onExit)()
        if (data != null) {
            FloatingTransparentGradientBackgroundLayout(
                floatingContent = { ShareMyDataShareButton(data, showPastaConnectCautionDialog, viewModel, selectedUser)(this) },
            ) {
                Column(modifier = Modifier.padding(horizontal = 20.dp)) {
                    ShareMyDataContent(viewModel, selectedUser, data, onClose)(this)
                }
            }
        }
    }
    // Drawn outside the Column so it overlays the screen; confirming calls onClose directly, with
    // no further check.
    if (showExitDialog.value) {
        VCAlertDialog(
            text = stringResource(R.string.exit_sharing_popup),
            confirmButtonText = stringResource(R.string.dialog_exit),
            dismissButtonText = stringResource(R.string.cancel),
            onDismissRequest = ShareMyDataExitDismiss(showExitDialog),
            onConfirmButtonClick = onClose,
        )
    }
    // Requires data because the share action needs a snapshot. If the state leaves Success while
    // the flag is true, the dialog hides but the flag stays set, so it reappears when data
    // returns.
    if (showPastaConnectCautionDialog.value && data != null) {
        PastaConnectCautionDialog(
            onConfirm = ShareMyDataShareAction(viewModel, selectedUser, data),
            onDismiss = ShareMyDataPastaDismiss(showPastaConnectCautionDialog),
        )
    }
}

/** Shares the chosen data with the selected friend (the share button and the caution dialog). */
internal fun share(viewModel: ShareMyDataViewModel, selectedUser: SelectedUser?, shareMyData: ShareMyDataState) =
    viewModel.share(selectedUser, shareMyData)
