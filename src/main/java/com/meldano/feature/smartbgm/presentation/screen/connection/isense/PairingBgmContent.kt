/*
 * Shows the PIN code entry instructions used during pairing, with a title, a description and a
 * centered guide image. It uses the same 4dp and 24dp spacing as the success content. The children
 * have no layout of their own, so the caller arranges them.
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
fun PairingBgmContent() {
    Text(
        text = stringResource(id = R.string.enter_pin_code_title),
        style = VCTheme.typo.title1B,
        color = VCTheme.colors.onBackground0,
    )
    Spacer(Modifier.height(4.dp))
    Text(
        text = stringResource(id = R.string.enter_pin_code_description),
        style = VCTheme.typo.body,
        color = VCTheme.colors.onSurface40,
    )
    Spacer(Modifier.height(24.dp))
    CenteredImage(painterId = PresentationR.drawable.albemex_bgm_guide_3)
}

/**
 * Only the width is fixed here, so the preview height follows the rendered content instead of a
 * set frame.
 */
@Preview(widthDp = 320)
@Composable
private fun ScanBgmContentPreview() {
    VirtualCareTheme {
        PairingBgmContent()
    }
}
