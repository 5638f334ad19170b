package com.meldano.feature.friend.presentation.screen.follower

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.UiState
import com.meldano.feature.friend.presentation.composable.share.SelectShareDataModal
import com.meldano.feature.friend.presentation.model.ShareMyDataState

/** Editing what I share with one follower (by sharing id); it closes once the change is saved. */
@Composable
fun ModifyShareDataModal(
    sharingId: Long,
    onClose: () -> Unit,
    viewModel: ModifyShareDataViewModel = hiltViewModel(),
) {
    LaunchedEffect(sharingId) { loadSharingDataEffect(viewModel, sharingId) }
    val state by viewModel.shareMyDataState.collectAsStateWithLifecycle()
    val modifyState by viewModel.modifyState.collectAsStateWithLifecycle()
    val showExitDialog = remember { mutableStateOf(false) }
    val showPastaConnectCautionDialog = remember { mutableStateOf(false) }
    LaunchedEffect(modifyState) {
        // The view model outlives the modal (it belongs to the friend list), so the saved result is cleared for the next opening.
        if (modifyState is UiState.Success) { viewModel.resetModifyState(); modifyShareDataDismissEffect(onClose) }
    }
    (state as? UiState.Success<ShareMyDataState>)?.data?.let { data ->
        SelectShareDataModal(
            shareMyDataState = data,
            onConfirm = { ModifyShareDataConfirmAction(data, onClose, showPastaConnectCautionDialog, viewModel, sharingId)() },
            onCancel = { ModifyShareDataCancelAction(data, onClose, showExitDialog)() },
        )
    }
    ModifyShareDataDialogs(onClose, showExitDialog, showPastaConnectCautionDialog, viewModel, sharingId)
}

/** Saves the edited sharing settings (the confirm button and the caution dialog). */
internal fun modify(viewModel: ModifyShareDataViewModel, sharingId: Long) = viewModel.modify(sharingId)
