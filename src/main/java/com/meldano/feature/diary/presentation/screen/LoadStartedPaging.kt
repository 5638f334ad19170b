/*
 * Suspend action that ignores its scope and calls the optional start-of-paging callback, doing
 * nothing when it is null.
 */
package com.meldano.feature.diary.presentation.screen

import kotlinx.coroutines.CoroutineScope

internal class LoadStartedPaging(
    private val startedPaging: (() -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        startedPaging?.invoke()
    }
}
