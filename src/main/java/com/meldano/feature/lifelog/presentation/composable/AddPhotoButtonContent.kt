/*
 * Renders a preview of an add-photo button's content: a camera icon stacked over a footnote-style
 * label, both tinted with the theme's onSurface40 color and centered in a full-width column.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import com.meldano.common_ui.R

@Preview
@Composable
private fun AddPhotoButtonContent() {
    // fillMaxWidth gives CenterHorizontally the whole width to center across, and the 16dp side
    // and 18dp top and bottom padding set the button's inner space.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // contentDescription is null, so accessibility services get no text for the icon itself;
        // the label below carries the words.
        Icon(painter = painterResource(id = R.drawable.ic_24_camera), contentDescription = null, tint = VCTheme.colors.onSurface40)
        Spacer(modifier = Modifier.height(5.dp))
        Text(text = stringResource(id = R.string.add_photo), color = VCTheme.colors.onSurface40, style = VCTheme.typo.footnote)
    }
}
