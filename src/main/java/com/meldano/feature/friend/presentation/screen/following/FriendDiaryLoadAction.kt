/*
 * Wraps the view model's load call in a callback that takes no arguments.
 */
package com.meldano.feature.friend.presentation.screen.following

@Suppress("FunctionName")
fun FriendDiaryLoadAction(receiver: FriendDiaryViewModel): () -> Unit = {
    receiver.load()
}
