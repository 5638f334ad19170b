/*
 * Two composables for a selection layout. SelectDataBox draws a full-width card with a 12dp
 * rounded border and background, puts an icon-and-title header row at the top, and then places the
 * caller's content slot below it. SelectDataItem is one row with a title from a string resource,
 * an optional description line, and an optional ToggleButton on the right.
 */
package com.meldano.common_ui.composable

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme

@Composable
fun SelectDataBox(
    @DrawableRes icon: Int,
    title: String,
    content: @Composable () -> Unit,
) {
    // Border and background share the same 12dp shape so the fill stays inside the rounded
    // outline. Padding comes last in the chain, so it insets only the children, by 16dp on the
    // sides and 24dp at top and bottom, and not the border.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .border(1.dp, VCTheme.colors.secondaryLine, RoundedCornerShape(12.dp))
                .background(VCTheme.colors.surface99, RoundedCornerShape(12.dp))
                .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The null contentDescription marks the icon as decorative, since the title next to it
            // carries the meaning.
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier =
                    Modifier.padding(
                        start = 2.dp,
                        end = 6.dp,
                    ),
                tint = VCTheme.colors.onSurface40,
            )

            Text(
                text = title,
                style = VCTheme.typo.bodyB,
                color = VCTheme.colors.onSurface0,
            )
        }
        // The content is placed directly under the header with no spacing added, so callers must
        // supply their own spacing.
        content()
    }
}

@Preview
@Composable
fun SelectDataBoxPreview() {
    VirtualCareTheme {
    }
}

@Composable
fun SelectDataItem(
    modifier: Modifier = Modifier,
    @StringRes title: Int,
    description: String? = null,
    checked: Boolean = true,
    onToggle: ((Boolean) -> Unit)? = {},
    selectable: Boolean = true,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Column(
            modifier = Modifier.weight(1.0f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(title),
                style = VCTheme.typo.body,
                color = VCTheme.colors.onSurface0,
            )
            if (description != null) {
                Text(
                    text = description,
                    style = VCTheme.typo.footnote,
                    color = VCTheme.colors.onSurface40,
                )
            }
        }
        // When selectable is false, neither the spacer nor the toggle is drawn, so checked and
        // onToggle have no effect.
        if (selectable) {
            Spacer(Modifier.width(16.dp))
            ToggleButton(
                modifier = Modifier.align(alignment = Alignment.CenterVertically),
                checked = checked,
                onToggle = onToggle ?: {},
            )
        }
    }
}

@Preview
@Composable
fun SelectDataItemPreview() {
    VirtualCareTheme {
    }
}
