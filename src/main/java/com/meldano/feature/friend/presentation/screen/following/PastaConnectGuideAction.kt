/*
 * Zero-argument callback that only forwards to the wrapped guide click handler.
 */
package com.meldano.feature.friend.presentation.screen.following

internal class PastaConnectGuideAction(
    private val onClickPastaConnectGuide: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onClickPastaConnectGuide()
    }
}
