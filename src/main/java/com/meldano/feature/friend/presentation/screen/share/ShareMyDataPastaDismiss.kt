/*
 * Dismiss callback that only clears the Pasta connect caution flag raised by
 * ShareMyDataShareButton.
 */
package com.meldano.feature.friend.presentation.screen.share

import androidx.compose.runtime.MutableState

internal class ShareMyDataPastaDismiss(
    private val showPastaConnectCautionDialog: MutableState<Boolean>,
    ) : () -> Unit {
    override fun invoke() {
        showPastaConnectCautionDialog.value = false
    }
}
