/*
 * Draws a rounded, clickable banner with an optional 16dp icon and a one-line title taken from a
 * ContentState. The title colour comes from a LocalContentState's own titleColor when it has one,
 * and from the theme otherwise. A border is drawn only for the attach-new-CGM banner. The caller
 * can cap the width at 144dp, and taps go straight to onClick.
 */
package com.meldano.feature.diary.presentation.screen.content

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.requiredWidthIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.VCAsyncImage
import com.meldano.common_ui.util.composable.conditional
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.global.domain.model.ContentCarouselItem
import com.meldano.global.domain.model.ContentState

@Composable
fun BaseBanner(
    contentState: ContentState,
    onClick: () -> Unit,
    limitMaxWidth: Boolean = false,
) {
    val placeholder = ColorPainter(VCTheme.colors.onSurface40)
    val defaultTitleColor: androidx.compose.ui.graphics.Color
    val borderColor: androidx.compose.ui.graphics.Color
    val borderWidth = 1.dp

    // Only LocalContentState can override the title colour; a null titleColor and every other
    // ContentState fall back to onSurface0.
    defaultTitleColor = if (contentState is ContentCarouselItem.LocalContentState) {
        contentState.titleColor ?: VCTheme.colors.onSurface0
    } else {
        VCTheme.colors.onSurface0
    }
    borderColor = VCTheme.colors.line

    // The stroke is keyed on borderColor, so it is rebuilt only when the theme's line colour
    // changes; borderWidth is fixed at 1dp.
    val borderStroke = remember(borderColor) {
        BorderStroke(borderWidth, borderColor)
    }
    // The attach-new-CGM banner is found by matching the displayed title against the localized
    // string, so any state whose title has that same text also gets the border.
    val isAttachNewCgm = contentState.title == stringResource(id = R.string.attach_new_cgm)

    Row(
        modifier = Modifier
            .conditional(condition = limitMaxWidth) {
                // With the cap in place, long titles are cut off by the single-line ellipsis
                // instead of widening the row.
                requiredWidthIn(max = 144.dp)
            }
            .requiredHeightIn(min = 42.dp)
            .background(color = VCTheme.colors.surface90, shape = RoundedCornerShape(24.dp))
            .conditional(condition = isAttachNewCgm) {
                // The border reuses the 24dp corner shape of the background, so the outline
                // follows the fill.
                border(borderStroke, RoundedCornerShape(24.dp))
            }
            .noRippleClickable(onClick = { onClick() }),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        val icon = contentState.icon
        // An icon already carries 16dp of start padding, so the text sits 8dp after it; without an
        // icon the text takes the 16dp lead itself.
        val startPadding = icon?.let { 8.dp } ?: 16.dp
        // The same placeholder is shown while loading and on failure, so a broken image leaves an
        // onSurface40 square in the 16dp slot.
        icon?.let { icon ->
            VCAsyncImage(
                model = icon,
                modifier = Modifier
                    .padding(start = 16.dp, top = 12.dp, bottom = 12.dp)
                    .size(16.dp),
                contentScale = ContentScale.Inside,
                placeholder = placeholder,
                error = placeholder
            )
        }
        Column(
            modifier = Modifier.padding(start = startPadding, top = 12.dp, end = 16.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = contentState.title,
                color = defaultTitleColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = VCTheme.typo.footnote
            )
        }
    }
}
