/*
 * Compose widgets for terms-consent rows: a single agreement row with a check icon, a title and an
 * optional underlined link, and a bordered "select all" row. Both are stateless, since the caller
 * owns `checked`. A tap never changes the icon by itself; it only reports `checked.not()` through
 * `onCheckedChange`, so the caller must feed the new value back in. The colors of the icon tint
 * and the title text both follow `checked`, taken from `VCTheme`.
 */
package com.meldano.common_ui.design_system.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.ReversibleRow
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.noRippleClickable

@Composable
fun Agreement(
    modifier: Modifier = Modifier,
    title: String,
    more: String? = null,
    checked: Boolean,
    isGroupType: Boolean = false,
    onCheckedChange: (Boolean) -> Unit,
    onClickMore: (() -> Unit)? = null
) = Row(
    modifier = modifier
        .wrapContentHeight()
        .fillMaxWidth(),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
) {
    // This inner row takes `weight(1f)`, so it fills whatever width the optional link box leaves.
    // The icon and the title share one click target. Because the clickable modifier comes after
    // the 12 dp vertical padding, that padding band does not respond to taps.
    Row(
        modifier = Modifier
            .padding(vertical = 12.dp)
            .weight(1f)
            .noRippleClickable { onCheckedChange(checked.not()) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Group-type rows use the 16 dp `_sub` check drawables, and other rows use the 24 dp ones.
        // Either way, the icon swaps between its on and off variants with `checked`.
        val painter = if (isGroupType) {
            painterResource(
                id = if (checked) R.drawable.ic_16_check_on_agree_sub
                else R.drawable.ic_16_check_off_agree_sub
            )
        } else {
            painterResource(
                id = if (checked) R.drawable.ic_24_check_on else R.drawable.ic_24_check_off
            )
        }

        // The tint is applied over the drawable, so the on/off icon color comes from the theme and
        // not from the image asset.
        val tint = if (checked) VCTheme.colors.primary else VCTheme.colors.onBackground40

        Image(
            painter = painter,
            colorFilter = ColorFilter.tint(tint),
            contentDescription = null
        )

        Spacer(Modifier.width(8.dp))

        val textColor = if (checked) VCTheme.colors.onSurface0 else VCTheme.colors.onSurface40

        // Giving `weight(1f)` to the title lets a long title wrap inside the row instead of
        // pushing the icon off. `PlatformTextStyle(false)` turns off Android's extra font padding.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(bottom = 2.dp),
            text = title,
            color = textColor,
            textAlign = TextAlign.Start,
            style = VCTheme.typo.subhead.copy(platformStyle = PlatformTextStyle(false)),
        )
    }

    // The link box is only added when `more` is non-null. If `onClickMore` is null, a tap on the
    // shown link does nothing.
    more?.let {
        // The 48 dp minimum width and height give the link a touch target larger than the text.
        // Inside it, the text aligns itself to `CenterEnd`, which overrides the box's `TopStart`
        // alignment for that child.
        Box(
            modifier = Modifier
                .widthIn(min = 48.dp)
                .heightIn(min = 48.dp)
                .noRippleClickable { onClickMore?.invoke() },
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                modifier = Modifier.align(Alignment.CenterEnd),
                text = it,
                color = VCTheme.colors.onSurface40,
                style = VCTheme.typo.subhead.copy(textDecoration = TextDecoration.Underline)
            )
        }
    }
}

@Preview
@Composable
fun AgreementPreview() {
    VirtualCareTheme(true) {
        Agreement(
            title = "asdfasd",
            more = "보기",
            checked = true,
            onCheckedChange = {}
        )
    }
}

/**
 * This row works like `Agreement` without a link, group-type icons or subhead text. It always uses
 * the 24 dp icons and `body` typography, and it draws a 1 dp line-colored border with 12 dp
 * rounded corners around the whole row.
 */
@Composable
fun SelectAllTermsAgreement(
    title: String,
    checked: Boolean,
    modifier: Modifier = Modifier,
    reverseLayout: Boolean = false,
    onCheckedChange: (Boolean) -> Unit
) {
    val shape = RoundedCornerShape(12.dp)

    Row(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .border(1.dp, VCTheme.colors.line, shape),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Since the clickable modifier follows `padding(16.dp)`, the 16 dp margin inside the
        // border is not tappable. `reverseLayout` is passed straight to `ReversibleRow`.
        ReversibleRow(
            modifier = Modifier
                .padding(16.dp)
                .weight(1f)
                .noRippleClickable { onCheckedChange(checked.not()) },
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
            reverseLayout = reverseLayout
        ) {
            Image(
                painter = painterResource(
                    id = if (checked) R.drawable.ic_24_check_on else R.drawable.ic_24_check_off
                ),
                contentDescription = null,
                colorFilter = ColorFilter.tint(
                    if (checked) VCTheme.colors.primary else VCTheme.colors.onBackground40
                )
            )
            Spacer(Modifier.width(8.dp))
            // `weight(1f)` makes the title take all the space left after the icon and the 8 dp
            // spacer.
            Text(
                modifier = Modifier.weight(1f),
                text = title,
                color = if (checked) VCTheme.colors.onSurface0 else VCTheme.colors.onSurface40,
                textAlign = TextAlign.Start,
                style = VCTheme.typo.body.copy(platformStyle = PlatformTextStyle(false)),
            )
        }
    }
}

@Preview
@Composable
fun SelectAllTermsAgreementPreview() {
    VirtualCareTheme(true) {
        SelectAllTermsAgreement(title = "title", checked = true) {}
    }
}
