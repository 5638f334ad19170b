/*
 * Draws a full-width, 76dp-tall banner with 20dp rounded corners on a themed background, shows an
 * image centred in it and calls onClick when it is tapped. The Box supplies the shape, colour,
 * size and click handling, and the image only places and scales the picture inside it.
 */
package com.meldano.common_ui.composable.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.VCAsyncImage
import com.meldano.common_ui.util.singleClickable

@Composable
fun StripBanner(
    modifier: Modifier = Modifier,
    backgroundColor: Color = VCTheme.colors.bannerContainer,
    imageUrl: String? = null,
    contentDescription: String? = null,
    onClick: () -> Unit = {}
) {
    // The background is painted with the same 20dp shape before the clip. The clip then comes
    // ahead of sizing and click handling, so anything drawn inside, including the image, is cut to
    // those corners.
    Box(modifier = modifier
        .background(backgroundColor, RoundedCornerShape(20.dp))
        .clip(RoundedCornerShape(20.dp))
        .fillMaxWidth()
        .height(76.dp)
        .singleClickable { onClick() }
        , contentAlignment = Alignment.TopStart) {
        // align(Center) overrides the Box's TopStart alignment for this child. FillHeight scales
        // the image to the banner's 76dp height and lets its width follow the aspect ratio.
        VCAsyncImage(
            modifier = Modifier.align(Alignment.Center),
            model = imageUrl,
            contentScale = ContentScale.FillHeight,
            contentDescription = contentDescription,
            )
    }
}
