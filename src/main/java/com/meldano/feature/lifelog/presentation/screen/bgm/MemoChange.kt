/*
 * Callable that writes each memo string it receives into the shared memo state.
 */
package com.meldano.feature.lifelog.presentation.screen.bgm

import androidx.compose.runtime.MutableState

internal class MemoChange(
    private val memoState: MutableState<String>,
) : (String) -> Unit {

    override fun invoke(memo: String) {
        this.memoState.value = memo
    }
}
