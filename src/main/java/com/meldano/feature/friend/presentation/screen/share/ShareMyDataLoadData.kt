/*
 * Calls loadData on the receiver, and the cast throws unless the receiver is a
 * ShareMyDataViewModel.
 */
package com.meldano.feature.friend.presentation.screen.share

internal class ShareMyDataLoadData(
    private val receiver: Any,
    ) : () -> Unit {
    override fun invoke() {
        (receiver as com.meldano.feature.friend.presentation.screen.share.ShareMyDataViewModel).loadData()
    }
}
