/*
 * Shows text with tappable web links by hosting an Android TextView inside Compose. The factory
 * builds the view once and sets colors, size, link detection and the link movement method. The
 * update block reapplies text, colors and link detection on recomposition.
 */
package com.meldano.common_ui.composable

import android.text.util.Linkify
import android.widget.TextView

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.method.LinkMovementMethodCompat
import androidx.core.text.util.LinkifyCompat

import com.meldano.common_ui.design_system.theme.VCTheme

@Composable
fun ClickableLinkText(
    modifier: Modifier,
    text: String,
    textSize: TextUnit = VCTheme.typo.body.fontSize,
    textColor: Color = VCTheme.colors.onSurface0,
    linkTextColor: Color = VCTheme.colors.primary,
) {
    // Keyed on the color, so the ARGB conversion reruns only when that color changes.
    val textColorInt = remember(textColor) { textColor.toArgb() }
    val linkTextColorInt = remember(linkTextColor) { linkTextColor.toArgb() }
    AndroidView(
        modifier = modifier,
        factory = { ctx ->
            TextView(ctx).apply {
                this.text = text
                // Only the raw number is passed; TextView reads a bare float as sp.
                setTextSize(textSize.value)
                setTextColor(textColorInt)
                setLinkTextColor(linkTextColorInt)
                // Turns URLs in the text into link spans; without the movement method set below,
                // those spans would not respond to taps.
                LinkifyCompat.addLinks(this, Linkify.WEB_URLS)
                movementMethod = LinkMovementMethodCompat.getInstance()
            }
        },
        update = { view ->
            view.text = text
            view.setTextColor(textColorInt)
            view.setLinkTextColor(linkTextColorInt)
            LinkifyCompat.addLinks(view, Linkify.WEB_URLS)
        },
    )
}
