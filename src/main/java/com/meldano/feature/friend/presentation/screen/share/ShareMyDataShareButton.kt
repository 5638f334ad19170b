/*
 * Draws the full-width share button. When enabledPastaConnect is set, a click only raises the
 * caution dialog flag, which ShareMyDataPastaDismiss clears; otherwise the click calls share
 * directly with the view model, user and selection.
 */
package com.meldano.feature.friend.presentation.screen.share

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.kakao.sdk.friend.model.SelectedUser
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.feature.friend.presentation.model.ShareMyDataState

/**
 * shareMyData is fixed when the instance is built, so a click acts on that snapshot, and a changed
 * selection needs a new instance.
 */
internal class ShareMyDataShareButton(
    private val shareMyData: ShareMyDataState,
    private val showPastaConnectCautionDialog: MutableState<Boolean>,
    private val viewModel: ShareMyDataViewModel,
    private val selectedUser: SelectedUser?,
    ) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        VCButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.share_button),
            onClick = {
                if (shareMyData.enabledPastaConnect) {
                    showPastaConnectCautionDialog.value = true
                } else {
                    share(viewModel, selectedUser, shareMyData)
                }
            }
        )
    }
}
