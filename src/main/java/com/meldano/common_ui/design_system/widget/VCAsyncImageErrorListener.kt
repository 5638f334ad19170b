/*
 * Handles a failed image load by setting the shared isLoading state to false and then calling the
 * optional onError, which is skipped when null.
 */
package com.meldano.common_ui.design_system.widget

import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter

class VCAsyncImageErrorListener(
    private val onError: ((AsyncImagePainter.State.Error) -> Unit)?,
    private val isLoading: MutableState<Boolean>
) : (AsyncImagePainter.State.Error) -> Unit {
    override fun invoke(state: AsyncImagePainter.State.Error) {
        isLoading.value = false
        onError?.invoke(state)
    }
}
