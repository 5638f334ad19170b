/*
 * Draws one rounded notice card for a smart cap state: a tinted 24dp icon, then a column with a
 * bold title, a muted description and, only when showDetailBtn is true, an underlined button
 * labelled by R.string.more_description that calls handleDetailRequest. All text is read from
 * string resources during composition, so it follows the current locale, and colors and type
 * styles come from VCTheme.
 */
package com.meldano.feature.smartcap.presentation.composable

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.UnderlineTextButton
import com.meldano.common_ui.design_system.theme.VCTheme

/** A smart cap state notice: icon, title and description, and a link to the guide when [showDetailBtn]. */
@Composable
fun StateNoticeBox(
    @DrawableRes iconRes: Int,
    iconColor: Color,
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
    showDetailBtn: Boolean,
    handleDetailRequest: () -> Unit,
) {
    // Modifier order matters: the first padding is an outer margin (16dp sides, 8dp top and
    // bottom) applied before the background, so the card is inset. The second 16dp padding sits
    // inside the rounded background and spaces the content from its edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .background(VCTheme.colors.surface99, RoundedCornerShape(16.dp))
            .padding(16.dp),
    ) {
        // A null contentDescription marks the icon as decorative for accessibility; the title
        // carries the meaning.
        Icon(painter = painterResource(iconRes), contentDescription = null, tint = iconColor, modifier = Modifier.size(24.dp))
        Spacer(Modifier.width(8.dp))
        Column {
            Text(text = stringResource(titleRes), color = VCTheme.colors.onSurface0, style = VCTheme.typo.bodyB)
            Text(text = stringResource(descriptionRes), color = VCTheme.colors.onSurface40, style = VCTheme.typo.body)
            // With showDetailBtn false the button is never composed, so handleDetailRequest cannot
            // fire.
            if (showDetailBtn) {
                UnderlineTextButton(text = stringResource(R.string.more_description), onClicked = handleDetailRequest)
            }
        }
    }
}
