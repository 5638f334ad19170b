/*
 * Draws a warning page that comes before connecting a CareSens CGM sensor: a back title bar, a
 * notice image, a title, a multi-colored description and a tappable caution row, with a connect
 * button floating over the scrolling content. The screen keeps no state except its scroll position
 * and leaves all navigation to the three callbacks it is given. The connect button logs an
 * analytics event and then calls navigateToCheckPermission. The caution row passes a deep link
 * string to handleDeepLink.
 */
package com.meldano.feature.cgm.presentation.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.design_system.widget.layout.FloatingTransparentGradientBackgroundLayout
import com.meldano.common_ui.util.singleClickable
import com.meldano.common_ui.webview.WebViewUrl
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.global.domain.navigation.toInAppBrowserDeepLink

@Composable
fun ConnectCareSensCgmWarningScreen(
    onBackClick: () -> Unit,
    navigateToCheckPermission: () -> Unit,
    handleDeepLink: (String) -> Unit
) {
    // Appends five resource strings back to back with no separators, so any spacing between them
    // must come from the strings themselves. Part 1 is bold in primary, parts 2 and 4 are primary,
    // and parts 3 and 5 use onSurface40. Every span sets its own color, so the Text's color below
    // reaches only text outside these spans. The string is not remembered, so it is rebuilt on
    // each recomposition.
    val description = buildAnnotatedString {
        withStyle(SpanStyle(color = VCTheme.colors.primary, fontWeight = FontWeight.Bold)) {
            append(stringResource(id = R.string.connect_caresens_warning_message_1))
        }
        withStyle(SpanStyle(color = VCTheme.colors.primary)) {
            append(stringResource(id = R.string.connect_caresens_warning_message_2))
        }
        withStyle(SpanStyle(color = VCTheme.colors.onSurface40)) {
            append(stringResource(id = R.string.connect_caresens_warning_message_3))
        }
        withStyle(SpanStyle(color = VCTheme.colors.primary)) {
            append(stringResource(id = R.string.connect_caresens_warning_message_4))
        }
        withStyle(SpanStyle(color = VCTheme.colors.onSurface40)) {
            append(stringResource(id = R.string.connect_caresens_warning_message_5))
        }
    }

    // The content lambda ignores the value the layout passes in, so no inset from the floating
    // area is applied to the column below.
    FloatingTransparentGradientBackgroundLayout(
        floatingContent = {
            VCButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.connect_sensor),
                size = ButtonSize.Large,
                style = ButtonStyle.Filled
            ) {
                // The event is tracked before the navigation callback runs, so it is recorded even
                // if navigation leaves this screen at once.
                AnalyticsEventType.sensor_connect_warning_confirm.trackWithReceiver()
                navigateToCheckPermission()
            }
        }
    ) { _ ->
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleBar(navigationButton = NavigationButton.Back, onNavigationClick = onBackClick)
            // weight(1f) gives this column all the height left under the title bar. verticalScroll
            // lets taller content scroll, and Arrangement.Center centers the content when it fits.
            // The 32dp horizontal padding sits outside the scroll area.
            Column(
                modifier = Modifier
                    .padding(horizontal = 32.dp)
                    .verticalScroll(rememberScrollState())
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // A null content description marks the image as decorative for accessibility
                // services. The drawable comes from this feature module's R, while the strings
                // come from common_ui's R.
                Image(
                    painter = painterResource(id = com.meldano.feature.cgm.presentation.R.drawable.img_92_notice),
                    contentDescription = null,
                    modifier = Modifier.size(92.dp)
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(id = R.string.connect_cgm_warning_title),
                    style = VCTheme.typo.title3B,
                    color = VCTheme.colors.onSurface0
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = description,
                    style = VCTheme.typo.body,
                    color = VCTheme.colors.onSurface40
                )
                Spacer(modifier = Modifier.height(16.dp))

                // The whole row, including icon, label and arrow, is the click target.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.singleClickable {
                        // toInAppBrowserDeepLink returns a nullable value. When it is null the
                        // click does nothing; otherwise the string is passed to handleDeepLink.
                        WebViewUrl.CAUTION_CARESENS_AIR.url.toInAppBrowserDeepLink()?.let(handleDeepLink)
                    }
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_16_warning),
                        contentDescription = null
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = stringResource(id = R.string.connect_cgm_warning_message_more),
                        style = VCTheme.typo.body,
                        color = VCTheme.colors.onSurface40
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    // Only the arrow is tinted, to onSurface40, matching the label text. The
                    // warning icon keeps the drawable's own colors.
                    Image(
                        painter = painterResource(id = R.drawable.ic_16_arr_right),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(
                            VCTheme.colors.onSurface40
                        )
                    )
                }
                // Ends the scrollable content with 48dp of blank space after the link row.
                Spacer(modifier = Modifier.height(48.dp))
            }
        }
    }
}
