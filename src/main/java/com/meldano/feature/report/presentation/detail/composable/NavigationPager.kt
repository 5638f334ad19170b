/*
 * Draws a one-line pager: a date label on the left and previous/next arrow buttons pushed to the
 * far right. For each direction the caller passes a flag, and that flag decides both whether a
 * click handler is attached and which tint the arrow gets. The date can also be made clickable.
 * ShapeButton draws each arrow as a tinted icon inside a small circle.
 */
package com.meldano.feature.report.presentation.detail.composable

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.composable.conditional
import com.meldano.common_ui.util.singleClickable

@Composable
fun NavigationPager(
    modifier: Modifier? = null,
    date: String,
    hasPrev: Boolean,
    loadPrevPage: () -> Unit,
    hasNext: Boolean,
    loadNextPage: () -> Unit,
    clickableDate: Boolean = false,
    onDateClicked: (() -> Unit)? = {}
) {
    // A caller's modifier replaces the default top and bottom padding rather than adding to it.
    // The IntrinsicSize.Max height lets the date Box's fillMaxHeight match the tallest child in
    // the row.
    Row(
        modifier = (modifier
            ?: Modifier.padding(top = 12.dp, bottom = 8.dp))
            .height(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .wrapContentWidth()
                .padding(horizontal = 16.dp)
                .conditional(clickableDate) {
                    // The click is attached only when clickableDate is true, which is false by
                    // default. If onDateClicked is null, the date still takes clicks but nothing
                    // happens.
                    singleClickable { onDateClicked?.invoke() }
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = date,
                style = VCTheme.typo.bodyB.copy(color = VCTheme.colors.onSurface0)
            )
        }

        // The weighted spacer takes up all the free width, so both buttons sit together at the end
        // of the row.
        Spacer(modifier = Modifier.weight(1f))

        // When hasPrev is false, no click modifier is added, so the button does nothing and is
        // shown in the dimmer onSurface70 tint. Its horizontal padding is the mirror image of the
        // next button's.
        ShapeButton(
            modifier = Modifier.conditional(hasPrev) { singleClickable { loadPrevPage() } },
            iconRes = R.drawable.ic_16_arr_pre,
            color = if (hasPrev) VCTheme.colors.onSurface0 else VCTheme.colors.onSurface70,
            paddingValues = PaddingValues(start = 7.dp, top = 4.dp, end = 9.dp, bottom = 4.dp)
        )

        ShapeButton(
            modifier = Modifier.conditional(hasNext) { singleClickable { loadNextPage() } },
            iconRes = R.drawable.ic_16_arr_next,
            color = if (hasNext) VCTheme.colors.onSurface0 else VCTheme.colors.onSurface70,
            paddingValues = PaddingValues(start = 9.dp, top = 4.dp, end = 7.dp, bottom = 4.dp)
        )
    }
}

@Preview
@Composable
private fun NavigationPagerPreview() {
    VirtualCareTheme(true) {
        NavigationPager(
            date = "2024.01.02",
            hasPrev = true,
            hasNext = false,
            loadPrevPage = {},
            loadNextPage = {},
        )
    }
}

@Composable
private fun ShapeButton(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    color: Color,
    paddingValues: PaddingValues = PaddingValues(horizontal = 8.dp, vertical = 4.dp)
) {
    // The caller's clickable comes before padding(12.dp), so the tap area is 12 + 24 + 12 = 48dp
    // on each side. The inner paddingValues shrink the icon inside the 24dp circle; for the
    // previous button that leaves 24 − 7 − 9 = 8dp of width and 24 − 4 − 4 = 16dp of height.
    Icon(
        painter = painterResource(iconRes),
        contentDescription = "",
        modifier = modifier
            .padding(12.dp)
            .background(color = VCTheme.colors.surface90, shape = CircleShape)
            .size(24.dp)
            .padding(paddingValues),
        tint = color
    )
}
