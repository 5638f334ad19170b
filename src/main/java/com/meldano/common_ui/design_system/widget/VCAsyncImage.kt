/*
 * Wraps Coil's AsyncImage so that a request is built once for each set of model and options. One
 * isLoading state object is shared by the shimmer modifier and both listener objects, so whatever
 * the listeners write into it reaches the shimmer. shimmerBrush turns that flag into a moving
 * gradient while it is true, and into a transparent brush once it is false.
 */
package com.meldano.common_ui.design_system.widget

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.composable.conditional

/**
 * Loads model (a URL, Uri, File or resource id) with Coil. A shimmer runs behind the image until
 * the load succeeds or fails; placeholder shows while loading, error on failure and fallback when
 * model is null.
 */
@Composable
fun VCAsyncImage(
    modifier: Modifier = Modifier,
    model: Any?,
    requestOriginalSize: Boolean = false,
    onSuccess: ((AsyncImagePainter.State.Success) -> Unit)? = null,
    onError: ((AsyncImagePainter.State.Error) -> Unit)? = null,
    contentScale: ContentScale = ContentScale.Fit,
    contentDescription: String? = null,
    crossFadeMillis: Int = 300,
    colorFilter: ColorFilter? = null,
    placeholder: Painter? = null,
    fallback: Painter? = placeholder,
    error: Painter? = placeholder,
    useShimmer: Boolean = true,
    shimmerAnimationOffset: Float = 1000f,
) {
    // Read outside remember because LocalContext is a composition local, and the request builder
    // needs a Context.
    val context = LocalContext.current
    // Keyed on model, so a new model starts the flag over. A null model starts it at false, since
    // there is nothing to load.
    val isLoading = remember(model) { mutableStateOf(model != null) }
    // Rebuilt only when one of these three keys changes. The remaining parameters go straight to
    // AsyncImage, so changing them reuses the same request.
    val request = remember(model, requestOriginalSize, crossFadeMillis) {
        // Size.ORIGINAL asks Coil to decode the image at its source size rather than at the
        // laid-out size.
        ImageRequest.Builder(context)
            .data(model)
            .crossfade(crossFadeMillis)
            .apply { if (requestOriginalSize) size(Size.ORIGINAL) }
            .build()
    }
    // Passing the built ImageRequest instead of the raw model is what applies the crossfade and
    // size options.
    AsyncImage(
        model = request,
        contentDescription = contentDescription,
        modifier = modifier.conditional(useShimmer) { VCAsyncImageShimmerModifier(shimmerAnimationOffset, isLoading).invoke(this) },
        placeholder = placeholder,
        error = error,
        fallback = fallback,
        onSuccess = VCAsyncImageSuccessListener(onSuccess, isLoading),
        onError = VCAsyncImageErrorListener(onError, isLoading),
        contentScale = contentScale,
        colorFilter = colorFilter,
    )
}

/**
 * A diagonal band that sweeps across the image area while isLoading; once loading ends the brush
 * is transparent. offset is how far (px) the band travels per sweep.
 */
@Composable
internal fun shimmerBrush(isLoading: Boolean, offset: Float): Brush {
    // Returning before the transition is created means the infinite transition leaves composition
    // once loading ends, and the animation stops.
    if (!isLoading) return SolidColor(Color.Transparent)
    val base = VCTheme.colors.secondarySurface
    val highlight = VCTheme.colors.secondarySurface50
    // translate moves linearly from 0 to offset over 1200ms and then jumps back to 0. For example,
    // with offset 1000 it reads 500 at 600ms.
    val translate = rememberInfiniteTransition(label = "shimmer").animateFloat(
        initialValue = 0f,
        targetValue = offset,
        animationSpec = infiniteRepeatable(tween(durationMillis = 1200, easing = LinearEasing), RepeatMode.Restart),
        label = "shimmerOffset",
    )
    // The gradient runs from (t − offset/2, t − offset/2) to (t, t), a 45-degree band half of
    // offset long. With offset 1000 and t 500 it spans (0,0) to (500,500), with the highlight at
    // (250,250). Outside the band the clamped ends show the base colour.
    return Brush.linearGradient(
        colors = listOf(base, highlight, base),
        start = Offset(translate.value - offset / 2, translate.value - offset / 2),
        end = Offset(translate.value, translate.value),
    )
}
