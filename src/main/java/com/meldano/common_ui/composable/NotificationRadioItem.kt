/*
 * Draws one selectable option as a full-width row: a 24dp check icon switched and tinted by
 * isSelected, then the text with its optional description stacked beneath. The whole row, padding
 * included, is the tap target, and the caller owns the selection state.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.noRippleClickable

/** One row of a notification option list: a check mark, the option's text and an optional description. */
@Composable
fun NotificationRadioItem(
    text: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    description: String? = null,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noRippleClickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both the drawable and the tint change with isSelected: primary when on, onBackground40
        // when off.
        Image(
            painter = painterResource(if (isSelected) R.drawable.ic_24_check_on else R.drawable.ic_24_check_off),
            contentDescription = null,
            colorFilter = ColorFilter.tint(if (isSelected) VCTheme.colors.primary else VCTheme.colors.onBackground40),
        )
        Column {
            Text(text = text, color = VCTheme.colors.onSurface0, style = VCTheme.typo.subhead)
            // With no description the column holds only the text, and the icon centres against
            // that single line.
            description?.let { Text(text = it, color = VCTheme.colors.onSurface40, style = VCTheme.typo.footnote) }
        }
    }
}
