/*
 * Callback that runs the dismiss request first, then the notification change action.
 */
package com.meldano.feature.friend.presentation.screen.following

internal class DismissAndModifyNotification(
    private val onDismissRequest: () -> Unit,
    private val onModifyNotification: () -> Unit

) : () -> Unit {

    override fun invoke() {
        onDismissRequest()
        onModifyNotification()
    }
}
