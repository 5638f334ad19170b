/*
 * Shows a search icon above a "search" label, both wired to the same click callback with no ripple
 * feedback. Because `onSearchClicked` defaults to an empty lambda, a call without it draws the
 * button but makes it inert. The outer column takes the caller's modifier, while the icon and
 * label each carry their own click handling.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.noRippleClickable

@Composable
fun SearchButton(
    modifier: Modifier = Modifier,
    onSearchClicked: () -> Unit = {},
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        // The icon's content description reuses the label's string resource, so screen readers
        // announce the same word that is shown.
        Icon(
            painter = painterResource(R.drawable.common_ui_ic_search_24),
            contentDescription = stringResource(R.string.search),
            modifier = Modifier
                .noRippleClickable(onSearchClicked)
                .size(24.dp),
            tint = VCTheme.colors.onSecondarySurface0
        )
        // Clickable is placed before the padding, so the 4 dp gap above the text also responds to
        // taps and leaves no dead zone between icon and label.
        Text(
            text = stringResource(R.string.search),
            modifier = Modifier
                .noRippleClickable(onSearchClicked)
                .padding(top = 4.dp),
            color = VCTheme.colors.onSecondarySurface0,
            style = VCTheme.typo.footnote
        )
    }
}
