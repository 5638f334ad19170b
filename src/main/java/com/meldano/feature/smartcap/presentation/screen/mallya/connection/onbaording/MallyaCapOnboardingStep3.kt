/*
 * Renders the third onboarding step as a title, a plain description and a looping Lottie
 * animation. The children are emitted straight into the caller's layout with no container.
 */
package com.meldano.feature.smartcap.presentation.screen.mallya.connection.onbaording

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme

@Composable
fun MallyaCapOnboardingStep3() {
    Text(
        text = stringResource(id = R.string.attach_mallya),
        color = VCTheme.colors.onSurface0,
        style = VCTheme.typo.title1B,
    )

    // Unlike step 2, this description is shown as plain text with no padding, so the caller's
    // layout sets the spacing.
    Text(
        text = stringResource(id = R.string.attach_mallya_desc),
        color = VCTheme.colors.onSurface40,
        style = VCTheme.typo.body,
    )

    // The composition loads from the raw resource, and the delegated value stays null until
    // loading finishes, so the animation area is empty at first.
    val lottieComposition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.mallya_setting),
    )
    // Passing Int.MAX_VALUE iterations makes the animation loop for as long as the step is shown.
    LottieAnimation(
        composition = lottieComposition,
        modifier = Modifier.fillMaxWidth(),
        iterations = Int.MAX_VALUE,
    )
}

@Preview(widthDp = 320)
@Composable
fun MallyaCapOnboardingStep3Preview() {
    VirtualCareTheme(true) {
        MallyaCapOnboardingStep3()
    }
}
