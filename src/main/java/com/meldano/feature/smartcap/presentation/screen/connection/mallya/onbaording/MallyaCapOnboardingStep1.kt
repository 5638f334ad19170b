/*
 * Renders the first smart cap onboarding step: a bold title, a muted subtitle, a centered device
 * image and an underlined help link. The two Text nodes are emitted straight into the caller's
 * layout scope, so the parent decides how they stack. Only the image and the link sit in their own
 * column. The link turns a fixed guide URL into an in-app browser deep link and hands it to the
 * handleDeepLink callback. A preview shows the step inside the app theme.
 */
package com.meldano.feature.smartcap.presentation.screen.connection.mallya.onbaording

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.UnderlineTextButton
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.webview.WebViewUrl
import com.meldano.global.domain.navigation.toInAppBrowserDeepLink

@Composable
internal fun MallyaCapOnboardingStep1(
    handleDeepLink: (String) -> Unit,
) {
    Text(
        text = stringResource(R.string.check_mallya_power),
        color = VCTheme.colors.onBackground0,
        style = VCTheme.typo.title1B
    )
    Text(
        text = stringResource(R.string.check_mallya_light_color),
        modifier = Modifier.padding(top = 4.dp, bottom = 24.dp),
        color = VCTheme.colors.onSurface40,
        style = VCTheme.typo.body
    )
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image reuses the title string as its accessibility description.
        Image(
            painter = painterResource(id = R.drawable.mallya_device_front_blue),
            contentDescription = stringResource(R.string.check_mallya_power),
            modifier = Modifier.width(116.dp).padding(top = 19.dp, bottom = 14.dp)
        )
        // If the deep link conversion returns null, the click does nothing and handleDeepLink is
        // never called.
        UnderlineTextButton(
            modifier = Modifier.padding(top = 24.dp),
            text = stringResource(R.string.mallya_issue_title),
            onClicked = {
                WebViewUrl.SMART_CAP_GUIDE_LIGHT_NOT_BLUE.url.toInAppBrowserDeepLink()?.let {
                    handleDeepLink(it)
                }
            }
        )
    }
}

@Preview(widthDp = 360)
@Composable
fun MallyaCapOnboardingStep1Preview() {
    // Passes true to the theme and a no-op link handler, so clicking the link in the preview has
    // no effect.
    VirtualCareTheme(true) {
        MallyaCapOnboardingStep1(handleDeepLink = {})
    }
}
