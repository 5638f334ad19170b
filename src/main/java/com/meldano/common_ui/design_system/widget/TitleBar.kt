/*
 * Draws a 56dp-high bar as one row: an optional navigation icon button, an optional title with its
 * own icon, then caller-supplied trailing buttons. The title, or an empty spacer when there is
 * none, takes all spare width, so trailing content stays at the right edge.
 */
package com.meldano.common_ui.design_system.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme

@Composable
fun TitleBar(
    navigationButton: NavigationButton = NavigationButton.None,
    onNavigationClick: () -> Unit = {},
    title: String? = null,
    titleIcon: (@Composable RowScope.() -> Unit)? = null,
    backgroundColor: Color = VCTheme.colors.surface,
    trailingButtons: @Composable RowScope.() -> Unit = {},
) {
    // No start padding is set because the navigation button adds 4dp on each side; the 16dp end
    // padding keeps trailing buttons off the edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(backgroundColor)
            .padding(end = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null icon resource id means no navigation button is drawn and no space is reserved for
        // it.
        navigationButton.icon?.let {
            IconButton(
                onClick = { onNavigationClick() },
                modifier = Modifier.padding(horizontal = 4.dp),
            ) {
                Icon(
                    painter = painterResource(id = it),
                    contentDescription = null,
                    modifier = Modifier.clip(CircleShape),
                    tint = VCTheme.colors.onSurface0,
                )
            }
        }
        // The Elvis branch runs only when title is null, because this block ends with Text and so
        // returns Unit; the weighted Spacer then fills the gap.
        title?.let {
            // titleIcon is drawn only together with a title, followed by an 8dp gap.
            titleIcon?.let {
                titleIcon()
                Spacer(modifier = Modifier.width(8.dp))
            }
            // Weight 1 gives the title all width left after the other items; longer text is cut to
            // one line with an ellipsis.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = VCTheme.colors.onSurface0,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = VCTheme.typo.title3,
            )
        } ?: Spacer(modifier = Modifier.weight(1f))
        // Trailing buttons sit in their own row, 16dp apart.
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            trailingButtons()
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFF)
@Composable
fun PreviewTitleBar() {
    TitleBar(
        navigationButton = NavigationButton.Back,
        onNavigationClick = {},
        title = "CGM 연결하기",
        trailingButtons = {},
    )
}
