/*
 * Shows the screen confirming that a meter connection succeeded, with a title, a short description
 * under it and a centered guide image. Like the other contents in this package, it adds its
 * children without a layout of its own and leaves their arrangement to the caller.
 */
package com.meldano.feature.smartbgm.presentation.screen.connection.isense

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.feature.smartbgm.presentation.R as PresentationR
import com.meldano.feature.smartbgm.presentation.composable.CenteredImage

@Composable
fun ConnectionSuccessContent() {
    Text(
        text = stringResource(id = R.string.connection_success_title),
        style = VCTheme.typo.title1B,
        color = VCTheme.colors.onBackground0,
    )
    // A 4dp gap keeps the description close to its title, and the 24dp gap below it sets the text
    // block apart from the image.
    Spacer(Modifier.height(4.dp))
    Text(
        text = stringResource(id = R.string.connection_success_title_description),
        style = VCTheme.typo.body,
        color = VCTheme.colors.onSurface40,
    )
    Spacer(Modifier.height(24.dp))
    CenteredImage(painterId = PresentationR.drawable.albemex_bgm_guide_4)
}

@Preview(widthDp = 320, heightDp = 1430)
@Composable
private fun ConnectionSuccessContentPreview() {
    VirtualCareTheme {
        ConnectionSuccessContent()
    }
}
