/*
 * Draws an album control as an icon with a label under it, both centered horizontally. Tapping
 * either one calls the same onAlbumClicked callback, with no ripple.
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
fun AblumButton(
    onAlbumClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The label string is also used as the icon's content description. The click modifier sits
        // before size, so the tap area is the 24dp icon.
        Icon(
            painter = painterResource(R.drawable.ic_24_album),
            contentDescription = stringResource(R.string.album),
            modifier = Modifier
                .noRippleClickable { onAlbumClicked() }
                .size(24.dp),
            tint = VCTheme.colors.onSecondarySurface0
        )
        // The padding comes after the click modifier, so the 4dp gap above the text can also be
        // tapped.
        Text(
            text = stringResource(R.string.album),
            modifier = Modifier
                .noRippleClickable { onAlbumClicked() }
                .padding(top = 4.dp),
            color = VCTheme.colors.onSecondarySurface0,
            style = VCTheme.typo.footnote
        )
    }
}
