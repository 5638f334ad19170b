/*
 * Shows the welcome screen that follows sign-up. WelcomeMemberRoute collects the optional banner
 * from the Hilt view model and turns clicks into navigation. WelcomeMemberScreen only renders the
 * banner it is given and reports clicks through its callbacks: an image, a title, a description,
 * the banner when present, and a full-width next button.
 */
package com.meldano.feature.onboarding.presentation.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.component.StripBanner
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.feature.onboarding.presentation.viewmodel.WelcomeMemberViewModel
import com.meldano.global.domain.model.BannerUiModel

/**
 * Welcome after sign-up: next opens the diagnosis type survey (a blank next route: sensor
 * connection follows it); the banner opens its deep link.
 */
@Composable
fun WelcomeMemberRoute(
    navigateToDiagnosisType: (String) -> Unit,
    handleDeepLink: (String) -> Unit,
    viewModel: WelcomeMemberViewModel = hiltViewModel(),
) {
    // The banner is collected only while the lifecycle is at least STARTED, so it can arrive after
    // the first frame and the screen first renders with null.
    val bannerState = viewModel.banner.collectAsStateWithLifecycle()
    // Keyed on the State object, which stays the same across recompositions, so the click action
    // is built once rather than on every banner change.
    val trackBannerClick = remember(bannerState) { WelcomeBannerClickAction(bannerState) }
    // onMoreClick reads bannerState.value at click time, so it follows whichever banner is on
    // screen; with no banner or no deep link the click action still runs but nothing is navigated.
    WelcomeMemberScreen(
        bannerState.value,
        onMoreClick = {
            trackBannerClick()
            bannerState.value?.deepLink?.let(handleDeepLink)
        },
        onWarningQuestionClick = EmptyWelcomeMemberAction,
        onNextClick = { navigateToDiagnosisType("") },
    )
}

/**
 * Stateless: holds no state of its own and draws only from its arguments, so it can be shown with
 * any banner or null.
 */
@Composable
fun WelcomeMemberScreen(
    banner: BannerUiModel?,
    onMoreClick: () -> Unit,
    onWarningQuestionClick: () -> Unit,
    onNextClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(VCTheme.colors.surface)
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This spacer and the one below the description have equal weight and split the leftover
        // height evenly. That centres the image, title and description in the space above the
        // banner and button.
        Spacer(modifier = Modifier.weight(1f))
        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it.
        Image(painter = painterResource(id = R.drawable.img_120_ryan_welcome), contentDescription = null)
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(id = R.string.welcome_member_title),
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.title1B,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(id = R.string.welcome_member_description),
            color = VCTheme.colors.onSurface40,
            style = VCTheme.typo.body,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.weight(1f))
        // The banner and its 16dp gap appear only when there is one; otherwise the button sits
        // straight under the lower weighted spacer.
        if (banner != null) {
            StripBanner(
                backgroundColor = banner.backgroundColor,
                imageUrl = banner.imageUrl,
                contentDescription = banner.accessibilityText,
                onClick = onMoreClick,
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
        // Stays pinned at the bottom because both weighted spacers sit above it.
        VCButton(
            text = stringResource(id = R.string.welcome_connect_sensor),
            modifier = Modifier.fillMaxWidth(),
            onClick = onNextClick,
        )
    }
}
