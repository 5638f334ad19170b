/*
 * Suspending effect that closes the screen by calling onDismissRequest.
 */
package com.meldano.feature.friend.presentation.screen.follower

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.modifyShareDataDismissEffect(
    onDismissRequest: () -> Unit,
) {
    onDismissRequest()
}
