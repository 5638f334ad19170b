/*
 * Shows the screen that confirms a CGM sensor was connected: a success image, a title, an optional
 * device-specific stabilization message and a confirm button. The route composable gets a Hilt
 * view model, asks it whether stabilization is needed, and passes that flag with the device type
 * string to the stateless screen composable. Pressing the button sends an analytics event with the
 * device type and then calls the navigation callback. The preview renders the stateless screen
 * directly with stabilization off.
 */
package com.meldano.feature.cgm.presentation.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.singleClickable
import com.meldano.feature.cgm.presentation.R as CgmR
import com.meldano.feature.cgm.presentation.model.CgmSensorDevice
import com.meldano.feature.cgm.presentation.viewmodel.ConnectSensorCompleteViewModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import timber.log.Timber

@Composable
fun ConnectCgmCompleteRoute(
    navigateToDiary: () -> Unit,
    deviceType: String
) {
    val model: ConnectSensorCompleteViewModel = hiltViewModel()
    // remember calls needStabilization only on the first composition of this route, so a later
    // change in the view model's answer does not reach the screen.
    val needStabilization = remember { model.needStabilization() }

    ConnectCgmCompleteScreen(needStabilization, navigateToDiary, deviceType)
}

@Composable
fun ConnectCgmCompleteScreen(
    needStabilization: Boolean,
    navigateToDiary: () -> Unit,
    deviceType: String
) {
    // With enabled set to false the empty callback never runs, so back presses go to whatever
    // handler sits below and back is not blocked here.
    BackHandler(enabled = false) {}

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(VCTheme.colors.surface)
    ) {
        // The 0.45 and 0.55 weights share the height left after the content block and the button,
        // so the content sits slightly above the middle of that space.
        Spacer(modifier = Modifier.weight(0.45f))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 0.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(CgmR.drawable.img_120_ryan_success),
                contentDescription = null,
                modifier = Modifier.size(120.dp)
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = stringResource(id = R.string.connect_cgm_complete_title),
                color = VCTheme.colors.onSurface0,
                textAlign = TextAlign.Center,
                style = VCTheme.typo.title1B
            )
            if (needStabilization) {
                Spacer(modifier = Modifier.height(4.dp))
                // valueOf matches the enum constant name exactly, case included. A deviceType such
                // as "caresensair" throws IllegalArgumentException, which is logged below and
                // turns into an empty string, so an empty Text still follows the 4dp spacer.
                val stabilizationText = runCatching {
                    when (CgmSensorDevice.valueOf(deviceType)) {
                        CgmSensorDevice.CareSensAir -> {
                            stringResource(R.string.connect_caresens_complete_message)
                        }

                        CgmSensorDevice.FendariaG7 -> {
                            stringResource(R.string.connect_fendaria_complete_message)
                        }

                        CgmSensorDevice.CustomSensor -> {
                            "need stabilization (Custom Sensor)"
                        }
                    }
                }.onFailure {
                    Timber.e(it)
                }.getOrDefault("")
                Text(
                    text = stabilizationText,
                    color = VCTheme.colors.onSurface40,
                    textAlign = TextAlign.Center,
                    style = VCTheme.typo.body,
                )
            }
        }

        Spacer(modifier = Modifier.weight(0.55f))

        // Padding comes before height, so the button surface is 54dp tall and the 16dp bottom
        // inset is added outside it, for 70dp in total.
        val modifier = Modifier
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            .fillMaxWidth()
            .height(54.dp)
        val roundCornerShape = RoundedCornerShape(20.dp)
        // The shape is given to both background and clip, so the filled surface and anything drawn
        // by the click handling share the rounded 20dp corners.
        Box(
            modifier = modifier
                .background(VCTheme.colors.primary, roundCornerShape)
                .clip(roundCornerShape)
                .singleClickable {
                    // The event is sent before navigating and carries the raw deviceType, even
                    // when that string is not a valid enum name.
                    AnalyticsEventType.sensor_connect_complete.trackWithReceiver(
                        mapOf(
                            "productName" to deviceType
                        )
                    )
                    navigateToDiary()
                }
        ) {
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = stringResource(id = R.string.confirm),
                color = VCTheme.colors.onPrimaryContainer,
                style = VCTheme.typo.bodyB
            )
        }
    }
}

@Preview
@Composable
private fun ConnectCgmCompleteScreenPreview() {
    VirtualCareTheme {
        // Passing the enum name keeps the string in the form valueOf expects, though the
        // stabilization branch is not shown with false.
        ConnectCgmCompleteScreen(false, {}, CgmSensorDevice.CareSensAir.name)
    }
}
