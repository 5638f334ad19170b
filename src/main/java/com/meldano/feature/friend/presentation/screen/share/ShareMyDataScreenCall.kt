/*
 * Wraps a ShareMyDataScreen call with fixed arguments as a no-argument composable, so it can be
 * handed on wherever a composable lambda is expected.
 */
package com.meldano.feature.friend.presentation.screen.share

import androidx.compose.runtime.Composable
import com.kakao.sdk.friend.model.SelectedUser

internal class ShareMyDataScreenCall(
    private val selectedUser: SelectedUser?,
    private val onClose: () -> Unit,
    private val viewModel: ShareMyDataViewModel,
    ) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ShareMyDataScreen(
            selectedUser,
            onClose,
            viewModel
        )
    }
}
