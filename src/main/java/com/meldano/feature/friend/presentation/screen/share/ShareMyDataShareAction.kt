/*
 * Runs share with the stored view model, user and selection as a plain callback, the same call the
 * share button makes when no Pasta caution applies.
 */
package com.meldano.feature.friend.presentation.screen.share

import com.kakao.sdk.friend.model.SelectedUser
import com.meldano.feature.friend.presentation.model.ShareMyDataState

internal class ShareMyDataShareAction(
    private val viewModel: ShareMyDataViewModel,
    private val selectedUser: SelectedUser?,
    private val shareMyData: ShareMyDataState,
    ) : () -> Unit {
    override fun invoke() {
        share(viewModel, selectedUser, shareMyData)
    }
}
