/*
 * Callback that runs the dismiss request first, then the disconnect action.
 */
package com.meldano.feature.friend.presentation.screen.following

internal class DismissAndDisconnect(
    private val onDismissRequest: () -> Unit,
    private val onDisconnect: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onDismissRequest()
        onDisconnect()
    }
}
