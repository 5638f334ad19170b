/*
 * Renders a tappable retry link: a refresh icon, then a localized label, underlined by a 1 dp
 * bottom border in the muted onSurface40 color. onRetry runs on each tap, with no ripple. The
 * preview shows it inside the app theme.
 */
package com.meldano.common_ui.composable

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.bottomBorder
import com.meldano.common_ui.util.noRippleClickable

@Composable
fun RetryButton(
    modifier: Modifier = Modifier,
    @StringRes description: Int,
    onRetry: () -> Unit
) {
    // Modifiers run outer to inner, so the 16 dp bottom padding sits outside the tap target, and
    // the click and border modifiers see only the content bounds, leaving that gap below the
    // border.
    Row(
        modifier = modifier
            .wrapContentWidth()
            .padding(0.dp, 0.dp, 0.dp, 16.dp)
            .noRippleClickable { onRetry() }
            .bottomBorder(1.dp, VCTheme.colors.onSurface40),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services rely
        // on the label text.
        Image(painter = painterResource(id = R.drawable.ic_16_refresh), contentDescription = null)
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = stringResource(id = description),
            color = VCTheme.colors.onSurface40,
            textAlign = TextAlign.Center,
            style = VCTheme.typo.body
        )
    }
}

@Preview
@Composable
fun RetryButtonPreview() {
    VirtualCareTheme {
        RetryButton(description = R.string.retry, onRetry = {})
    }
}
