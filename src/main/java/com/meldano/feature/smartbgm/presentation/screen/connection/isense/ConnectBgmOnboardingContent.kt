/*
 * Shows the meter connection onboarding guide as a flat run of texts, spacers and images. It
 * starts with a screen title, then gives four numbered steps, each with a bold title, a body
 * description and a centered guide image. Nothing is wrapped in a layout, so the caller's layout
 * decides how the pieces are arranged, and the vertical spacers assume a column-like parent.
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

/**
 * Text comes from the shared common_ui string resources, while the guide images come from this
 * module's drawables, imported as PresentationR so the two R classes do not clash.
 */
@Composable
fun ConnectBgmOnboardingContent() {
    Text(
        text = stringResource(R.string.set_connection_title),
        style = VCTheme.typo.title1B,
        color = VCTheme.colors.onBackground0,
    )
    // A 24dp gap appears only here and between step one's image and step two; steps three and four
    // start directly under the previous image.
    Spacer(modifier = Modifier.height(24.dp))
    Text(
        text = stringResource(R.string.setting_connection_1_title),
        style = VCTheme.typo.bodyB,
        color = VCTheme.colors.onSurface40,
    )
    Text(
        text = stringResource(R.string.setting_connection_1_description),
        style = VCTheme.typo.body,
        color = VCTheme.colors.onSurface40,
    )
    // Each step's image follows its description, and the image number matches the step number,
    // from guide_1_1 through guide_1_4.
    CenteredImage(painterId = PresentationR.drawable.albemex_bgm_guide_1_1)
    Spacer(modifier = Modifier.height(24.dp))
    Text(
        text = stringResource(R.string.setting_connection_2_title),
        style = VCTheme.typo.bodyB,
        color = VCTheme.colors.onSurface40,
    )
    Text(
        text = stringResource(R.string.setting_connection_2_description),
        style = VCTheme.typo.body,
        color = VCTheme.colors.onSurface40,
    )
    CenteredImage(painterId = PresentationR.drawable.albemex_bgm_guide_1_2)
    Text(
        text = stringResource(R.string.setting_connection_3_title),
        style = VCTheme.typo.bodyB,
        color = VCTheme.colors.onSurface40,
    )
    Text(
        text = stringResource(R.string.setting_connection_3_description),
        style = VCTheme.typo.body,
        color = VCTheme.colors.onSurface40,
    )
    CenteredImage(painterId = PresentationR.drawable.albemex_bgm_guide_1_3)
    Text(
        text = stringResource(R.string.setting_connection_4_title),
        style = VCTheme.typo.bodyB,
        color = VCTheme.colors.onSurface40,
    )
    Text(
        text = stringResource(R.string.setting_connection_4_description),
        style = VCTheme.typo.body,
        color = VCTheme.colors.onSurface40,
    )
    CenteredImage(painterId = PresentationR.drawable.albemex_bgm_guide_1_4)
}

/**
 * The fixed 320 by 1350 dp frame gives the long stack of four steps and images room to render in
 * one preview, wrapped in VirtualCareTheme before the content reads VCTheme styles.
 */
@Preview(widthDp = 320, heightDp = 1350)
@Composable
private fun ConnectBgmOnboardingContentPreview() {
    VirtualCareTheme {
        ConnectBgmOnboardingContent()
    }
}
