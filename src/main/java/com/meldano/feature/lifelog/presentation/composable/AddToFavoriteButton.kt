/*
 * Draws the full-width "add to favourite" button and a preview of its two looks. isEnabled only
 * picks the colours and whether a border is drawn. The same text, shape and click handler are used
 * in both states.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.common_ui.util.composable.conditional

@Composable
fun AddToFavoriteButton(
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Enabled shows primary-coloured text on a transparent fill; disabled shows surface-coloured
    // text on an onSurface70 fill.
    val textColor = if (isEnabled) VCTheme.colors.primary else VCTheme.colors.surface
    val bgColor = if (isEnabled) Color.Transparent else VCTheme.colors.onSurface70
    val shape = RoundedCornerShape(12.dp)

    // Background and border come before padding in the chain, so they cover the padded area and
    // share the 12.dp rounded shape.
    Text(
        modifier = modifier
            .fillMaxWidth()
            .background(bgColor, shape)
            .conditional(isEnabled) {
                // Only the enabled state gets an outline, since its fill is transparent and would
                // otherwise show no edge.
                this.border(1.dp, VCTheme.colors.primary, shape)
            }
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .noRippleClickable { onClick() },
        text = stringResource(R.string.favorite_feed_do_add),
        color = textColor,
        style = VCTheme.typo.subhead,
        textAlign = TextAlign.Center,
    )
}

/**
 * Renders the disabled button above the enabled one so both looks can be compared.
 */
@Preview
@Composable
private fun AddToFavoriteButtonPreview() {
    VirtualCareTheme {
        Column {
            AddToFavoriteButton(
                isEnabled = false,
            ) {}

            AddToFavoriteButton(
                isEnabled = true,
            ) {}
        }
    }
}
