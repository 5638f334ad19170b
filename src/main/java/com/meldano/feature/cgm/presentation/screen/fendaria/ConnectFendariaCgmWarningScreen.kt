/*
 * Shows a caution screen before a Fendaria CGM sensor is connected, and prepares networking and
 * certificates through FendariaCertificateViewModel in the background. A silent preparation starts
 * when the screen is first composed. The connect button moves on right away if certificates are
 * already ready. Otherwise it restarts the preparation and remembers that the user asked to
 * continue. The view model's state then drives a progress overlay, a one-shot navigation to the
 * permission check, or one of two error dialogs whose dismiss action resets the state.
 */
package com.meldano.feature.cgm.presentation.screen.fendaria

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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.design_system.widget.layout.FloatingTransparentGradientBackgroundLayout
import com.meldano.common_ui.util.singleClickable
import com.meldano.common_ui.webview.WebViewUrl
import com.meldano.feature.cgm.presentation.composable.FendariaCertificateNetworkError
import com.meldano.feature.cgm.presentation.composable.FendariaCertificateOtherError
import com.meldano.feature.cgm.presentation.composable.FendariaCertificateProgress
import com.meldano.feature.cgm.presentation.viewmodel.fendaria.FendariaCertificateViewModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.TrackPageView
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.global.domain.navigation.toInAppBrowserDeepLink

@Composable
fun ConnectFendariaCgmWarningScreen(
    onBackClick: () -> Unit,
    navigateToCheckPermission: () -> Unit,
    handleDeepLink: (url: String) -> Unit,
    certificateViewModel: FendariaCertificateViewModel = hiltViewModel()
) {
    // certificateState feeds both the click handler and the overlays at the end of the function,
    // so both read the same snapshot on each recomposition.
    val certificateState by certificateViewModel.certificateState.collectAsStateWithLifecycle()
    // Set only by a button press, so a Success reached by the silent entry preparation alone never
    // navigates on its own.
    var canNavigateToNext by remember { mutableStateOf(false) }
    // Navigates at once when certificates are already ready; otherwise it records the intent and
    // restarts preparation with its default argument, unlike the entry call, which passes false.
    val onClickComplete = {
        AnalyticsEventType.sensor_connect_wear_confirm.trackWithReceiver()
        if (certificateState is UiState.Success) {
            navigateToCheckPermission.invoke()
        } else {
            canNavigateToNext = true
            certificateViewModel.initNetworkingAndCertificates() // 인증서 다운로드 등 시작
        }
    }

    // Two string resources are joined into one annotated text: the first in bold primary colour,
    // the second in the muted onSurface40 colour.
    val description = run {
        val message1 = stringResource(R.string.connect_fendaria_cgm_warning_message_1)
        val message2 = stringResource(R.string.connect_fendaria_cgm_warning_message_2)
        buildAnnotatedString {
            withStyle(
                style = SpanStyle(
                    color = VCTheme.colors.primary,
                    fontWeight = FontWeight.Bold
                )
            ) { append(message1) }
            withStyle(
                style = SpanStyle(
                    color = VCTheme.colors.onSurface40
                )
            ) { append(message2) }
        }
    }

    // Keyed on Unit, so the preparation runs once when the screen enters composition and not on
    // every recomposition.
    LaunchedEffect(Unit) {
        certificateViewModel.initNetworkingAndCertificates(false) // 인증서 다운로드 등 시작
    }

    FloatingTransparentGradientBackgroundLayout(
        floatingContent = {
            VCButton(
                text = stringResource(R.string.connect_sensor),
                modifier = Modifier.fillMaxWidth(),
                size = ButtonSize.Large,
                style = ButtonStyle.Filled,
            ) {
                // This logs the warning-confirm event, and onClickComplete then logs the
                // wear-confirm event, so one tap records both, in that order.
                AnalyticsEventType.sensor_connect_warning_confirm.trackWithReceiver()
                onClickComplete.invoke()
            }
        }
    ) { _ ->
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleBar(
                navigationButton = NavigationButton.Back,
                onNavigationClick = onBackClick,
            )
            // weight(1f) gives this scrolling column all the height left under the title bar, and
            // Center arrangement centres the content when it fits without scrolling.
            Column(
                modifier = Modifier
                    .padding(horizontal = 32.dp)
                    .verticalScroll(rememberScrollState())
                    .weight(weight = 1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Image(
                    painter = painterResource(id = R.drawable.img_92_notice),
                    contentDescription = null,
                    modifier = Modifier.size(92.dp)
                )

                Spacer(modifier = Modifier.height(8.dp))

                Text(
                    text = stringResource(R.string.connect_cgm_warning_title),
                    color = VCTheme.colors.onSurface0,
                    style = VCTheme.typo.title3B,
                )

                Spacer(modifier = Modifier.height(16.dp))

                Text(
                    text = description,
                    style = VCTheme.typo.body,
                )

                Spacer(modifier = Modifier.height(16.dp))

                // The click modifier is built first and then handed to the Row. If
                // toInAppBrowserDeepLink returns null, handleDeepLink is not called and the tap
                // does nothing.
                Modifier.singleClickable {
                    WebViewUrl.CAUTION_FENDARIA_G7.url.toInAppBrowserDeepLink()?.let(handleDeepLink)
                }.let { mod ->
                    Row(
                        modifier = mod,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_16_warning),
                            contentDescription = null
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            text = stringResource(R.string.connect_cgm_warning_message_more),
                            color = VCTheme.colors.onSurface40,
                            style = VCTheme.typo.body,
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Image(
                            painter = painterResource(id = R.drawable.ic_16_arr_right),
                            contentDescription = null,
                            colorFilter = ColorFilter.tint(VCTheme.colors.onSurface40)
                        )
                    }
                }

                Spacer(modifier = Modifier.height(48.dp))
            }
        }
    }

    // 진행화면
    val showProgress by certificateViewModel.showProgress.collectAsStateWithLifecycle()
    // Comparing with true treats both null and false as hidden. Because it is composed after the
    // layout, the progress overlay is drawn above it.
    if (showProgress == true) {
        FendariaCertificateProgress()
    }

    // Both conditions are needed. The LaunchedEffect keyed on Unit fires once while this branch
    // stays composed, and fires again if the branch leaves composition and later returns.
    if (certificateState is UiState.Success && canNavigateToNext) {
        LaunchedEffect(Unit) {
            navigateToCheckPermission.invoke()
        }
    } else if (certificateState is UiState.Error) {

        // Logged each time the Error branch enters composition, including again after a retry that
        // fails anew.
        TrackPageView(AnalyticsEventType.pki_certificate_fail)

        // An explicit cast is needed because certificateState is a delegated property, so the
        // earlier is-check does not smart-cast it.
        if ((certificateState as UiState.Error).isNetworkError) {
            // Confirm retries without touching canNavigateToNext. A failure that came from the
            // silent entry preparation therefore does not navigate after a successful retry until
            // the button is pressed.
            FendariaCertificateNetworkError(
                onConfirm = {
                    certificateViewModel.initNetworkingAndCertificates()
                },
                onDismiss = {
                    certificateViewModel.resetCertificateState()
                }
            )
        } else {
            // Only this dialog receives handleDeepLink. Dismissing either dialog resets the state,
            // which removes the dialog from composition.
            FendariaCertificateOtherError(
                handleDeepLink = handleDeepLink,
                onDismiss = {
                    certificateViewModel.resetCertificateState()
                }
            )
        }
    }
}
