/*
 * Handles a successful image load by setting the shared isLoading state to false and then calling
 * the optional onSuccess, which is skipped when null.
 */
package com.meldano.common_ui.design_system.widget

import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter

class VCAsyncImageSuccessListener(
    private val onSuccess: ((AsyncImagePainter.State.Success) -> Unit)?,
    private val isLoading: MutableState<Boolean>
) : (AsyncImagePainter.State.Success) -> Unit {
    override fun invoke(state: AsyncImagePainter.State.Success) {
        isLoading.value = false
        onSuccess?.invoke(state)
    }
}
