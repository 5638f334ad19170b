/*
 * Draws the fourth Mallya cap onboarding step: a title, a dimmer description, a 24 dp gap and a
 * centred illustration, with text and colours from shared resources and VCTheme. A 320 dp wide
 * preview shows it inside VirtualCareTheme.
 */
package com.meldano.feature.smartcap.presentation.screen.connection.mallya.onbaording

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme

/**
 * Emits its four children with no layout of its own, so the caller's parent layout (for example a
 * Column) decides how they are stacked.
 */
@Composable
internal fun MallyaCapOnboardingStep4() {
    Text(
        text = stringResource(id = R.string.check_arrangement),
        color = VCTheme.colors.onSurface0,
        style = VCTheme.typo.title1B,
    )

    // The 4 dp top padding keeps the description close under the title.
    Text(
        text = stringResource(id = R.string.check_arrangement_desc),
        modifier = Modifier.padding(top = 4.dp),
        color = VCTheme.colors.onSurface40,
        style = VCTheme.typo.body,
    )

    Spacer(modifier = Modifier.height(24.dp))

    // A full-width Row with Center arrangement keeps the image horizontally centred at any parent
    // width.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // The title string also serves as the image's accessibility description.
        Image(
            painter = painterResource(id = R.drawable.img_mallya_setting_4),
            contentDescription = stringResource(id = R.string.check_arrangement),
        )
    }
}

@Preview(widthDp = 320)
@Composable
fun MallyaCapOnboardingStep4Preview() {
    VirtualCareTheme(true) {
        MallyaCapOnboardingStep4()
    }
}
