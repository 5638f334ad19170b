/*
 * Shows a caution alert before data is shared, with a localized message and share and cancel
 * button labels. The confirm button calls onConfirm, and dismiss requests call onDismiss. The
 * dialog keeps no visibility state, so the caller decides when it is shown.
 */
package com.meldano.feature.friend.presentation.composable.share

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog

/**
 * 파스타 데이터 공유 전 caution 다이얼로그
 */
@Composable
fun PastaConnectCautionDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    VCAlertDialog(
        text = stringResource(R.string.pasta_connect_caution_dialog),
        confirmButtonText = stringResource(R.string.share_button),
        dismissButtonText = stringResource(R.string.cancel),
        onDismissRequest = onDismiss,
        onConfirmButtonClick = onConfirm,
    )
}
