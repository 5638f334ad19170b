/*
 * Renders the step of the cap connection flow where the user mounts the cap after pairing. It
 * shows a looping circular animation, a success title and description, and a link to a guide. The
 * caller passes the current step and the mount state. When isMounted turns true, the screen
 * records an analytics event, reports the mount through onMounted and advances the flow with
 * nextConnectionStep. Back presses during the Mounting step also advance the flow instead of
 * leaving it.
 */
package com.meldano.feature.smartcap.presentation.screen.connection.mallya

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.UnderlineTextButton
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.webview.WebViewUrl
import com.meldano.feature.smartcap.presentation.model.MallyaCapConnectionStep
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.global.domain.navigation.toInAppBrowserDeepLink

@Composable
internal fun MallyaCapMountingContent(
    connectionStep: MallyaCapConnectionStep,
    isMounted: Boolean,
    onMounted: () -> Unit,
    handleDeepLink: (String) -> Unit,
    nextConnectionStep: () -> Unit,
) {
    // Active only while the step is Mounting, and then back calls nextConnectionStep instead of
    // leaving the screen. In any other step the back press goes to the next enabled handler.
    BackHandler(
        enabled = connectionStep == MallyaCapConnectionStep.Mounting
    ) { nextConnectionStep() }

    // Keyed on isMounted, so the block reruns each time the flag changes. A change to false does
    // nothing, while a true value already present on first composition acts at once.
    LaunchedEffect(isMounted) {
        if (isMounted) {
            AnalyticsEventType.mallya_connect_activate.trackWithReceiver()
            // onMounted runs before nextConnectionStep, so the caller handles the mount before the
            // step moves on.
            onMounted()
            nextConnectionStep()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(90.dp))
        // The composition loads asynchronously and is null until ready, so the animation area
        // stays empty at first.
        val lottieComposition by rememberLottieComposition(
            spec = LottieCompositionSpec.RawRes(R.raw.mallya_activation)
        )
        // The 200 dp box is clipped to a circle, so the animation filling it is cropped to that
        // shape.
        Box(
            modifier = Modifier
                .size(200.dp)
                .clip(CircleShape),
            contentAlignment = Alignment.TopStart
        ) {
            // IterateForever loops the animation for as long as this content stays composed.
            LottieAnimation(
                composition = lottieComposition,
                modifier = Modifier.matchParentSize(),
                iterations = LottieConstants.IterateForever
            )
        }

        Spacer(modifier = Modifier.height(12.dp))
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.success_paring_mallya),
            color = VCTheme.colors.onSurface0,
            textAlign = TextAlign.Center,
            style = VCTheme.typo.title1B
        )

        Spacer(modifier = Modifier.height(4.dp))
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.success_paring_mallya_desc),
            color = VCTheme.colors.onSurface40,
            textAlign = TextAlign.Center,
            style = VCTheme.typo.body
        )

        Spacer(modifier = Modifier.height(12.dp))
        UnderlineTextButton(
            text = stringResource(R.string.mallycap_mounting_issue_title),
            onClicked = {
                WebViewUrl.SMART_CAP_GUIDE_LIGHT_COLOR.url.toInAppBrowserDeepLink()?.let { handleDeepLink(it) }
            }
        )
        // Bottom space keeps the button clear of the screen edge when the column is scrolled to
        // its end.
        Spacer(modifier = Modifier.height(48.dp))
    }
}

@Preview(
    widthDp = 320
)
@Composable
fun ActivatingMallyaCapContentPreview() {
    VirtualCareTheme {

    }
}
