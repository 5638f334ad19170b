/*
 * Bundles the arguments of a VCAsyncImage call into an object that Compose can call as a
 * @Composable () -> Unit content slot. The values are fixed when the object is built, and invoke
 * passes each one by name with no defaults or changes.
 */
package com.meldano.common_ui.design_system.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImagePainter

class VCAsyncImageContent(
    private val modifier: Modifier,
    private val model: Any?,
    private val requestOriginalSize: Boolean,
    private val onSuccess: ((AsyncImagePainter.State.Success) -> Unit)?,
    private val onError: ((AsyncImagePainter.State.Error) -> Unit)?,
    private val contentScale: ContentScale,
    private val contentDescription: String?,
    private val crossFadeMillis: Int,
    private val colorFilter: ColorFilter?,
    private val placeholder: Painter?,
    private val fallback: Painter?,
    private val error: Painter?,
    private val useShimmer: Boolean,
    private val shimmerAnimationOffset: Float
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Each field reaches VCAsyncImage unchanged under the same parameter name, so a null
        // callback or painter stays null.
        VCAsyncImage(
            modifier = modifier,
            model = model,
            requestOriginalSize = requestOriginalSize,
            onSuccess = onSuccess,
            onError = onError,
            contentScale = contentScale,
            contentDescription = contentDescription,
            crossFadeMillis = crossFadeMillis,
            colorFilter = colorFilter,
            placeholder = placeholder,
            fallback = fallback,
            error = error,
            useShimmer = useShimmer,
            shimmerAnimationOffset = shimmerAnimationOffset
        )
    }
}
