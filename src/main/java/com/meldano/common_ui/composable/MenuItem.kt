/*
 * Composable list rows for settings-style screens. MenuItem is a full-width clickable row: a title
 * on the left, an optional sub-info text with an optional icon on the right, and an optional
 * trailing arrow. ManageConnectionMenuItem is a row that is not clickable itself, with a grey
 * one-line title and a small outline button pushed to the end. Each has a preview with sample
 * text.
 */
package com.meldano.common_ui.composable

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.requiredWidthIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.util.singleClickable
import com.meldano.common_ui.util.spaceToUnicode

/**
 * Defaults give a plain-weight title, no sub-info icon and a visible arrow. Only onClick reacts to
 * input, so callers must pass it to get any behavior.
 */
@Composable
fun MenuItem(
    title: String,
    boldTitle: Boolean = false,
    subInfo: String? = null,
    @DrawableRes subInfoIcon: Int? = null,
    subInfoIconColor: Color? = null,
    boldSubInfo: Boolean = false,
    titleColor: Color = VCTheme.colors.onSurface0,
    subInfoTextColor: Color = VCTheme.colors.onSurface40,
    showMoreIcon: Boolean = true,
    onClick: () -> Unit = {}
) {
    // Because singleClickable comes before padding, the 16dp padding area is clickable too. The
    // 54dp minimum height includes that padding, so content gets at least 22dp.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 54.dp)
            .singleClickable { onClick() }
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The title and the inner Row both have weight 1f, so they split the width left after the
        // 8dp spacer and the arrow. Long titles wrap instead of pushing into the sub-info half.
        Text(
            modifier = Modifier.weight(1f),
            text = title,
            style = if (boldTitle) VCTheme.typo.bodyB else VCTheme.typo.body,
            color = titleColor
        )

        Spacer(modifier = Modifier.width(8.dp))

        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon appears only when both subInfoIcon and subInfoIconColor are non-null. With
            // just one of them set, only the text shows.
            subInfo?.let {
                if (subInfoIcon != null && subInfoIconColor != null) {
                    Icon(
                        modifier = Modifier.padding(end = 4.dp),
                        painter = painterResource(subInfoIcon),
                        contentDescription = subInfo,
                        tint = subInfoIconColor
                    )
                }
                // The displayed text goes through spaceToUnicode, while the icon's
                // contentDescription uses the raw subInfo string.
                Text(
                    text = subInfo.spaceToUnicode(),
                    textAlign = TextAlign.End,
                    style = if (boldSubInfo) VCTheme.typo.bodyB else VCTheme.typo.body,
                    color = subInfoTextColor
                )
            } ?: run {
                // When subInfo is null, the inner Row still holds its weighted half. So the
                // title's width is the same whether or not sub-info is present.
                Spacer(modifier = Modifier.weight(1f))
            }
        }

        if (showMoreIcon) {
            // The required* modifiers enforce these minimums even under tighter parent
            // constraints. This keeps the gap and the arrow from being squeezed by the weighted
            // children.
            Spacer(modifier = Modifier.requiredWidthIn(min = 8.dp))

            Icon(
                modifier = Modifier.requiredSizeIn(minWidth = 8.dp, minHeight = 16.dp),
                painter = painterResource(R.drawable.ic_16_arr_right),
                contentDescription = null,
                tint = VCTheme.colors.onSurface40
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewMenuItem() {
    MenuItem(
        title = "연결센서",
        subInfo = "사용중"
    )
}

@Composable
fun ManageConnectionMenuItem(
    title: String,
    buttonText: String,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 9.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            style = VCTheme.typo.body,
            color = VCTheme.colors.onSurface40,
            maxLines = 1
        )

        // The weighted spacer pushes the button to the right edge. widthIn keeps at least 8dp
        // between the title and the button.
        Spacer(modifier = Modifier.weight(1f).widthIn(min = 8.dp))

        VCButton(
            text = buttonText,
            size = ButtonSize.Small,
            style = ButtonStyle.Outline,
            onClick = onClick
        )
    }
}

@Preview
@Composable
private fun ManageConnectionMenuItemPreview() {
    // Unlike PreviewMenuItem, this preview wraps its content in VirtualCareTheme.
    VirtualCareTheme {
        ManageConnectionMenuItem(title = "연결된 곳", buttonText = "연결 대상 관리", onClick = {})
    }
}
