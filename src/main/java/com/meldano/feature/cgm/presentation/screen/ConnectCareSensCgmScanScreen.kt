/*
 * Pairs a CareSens CGM sensor using the given serial number and PIN. It starts a 900-second
 * countdown and a connection attempt together, then collects the view model's connectionResult
 * flow. A success goes to the completion route, an app-update requirement opens an alert dialog,
 * and a failure shows its message in the scan-failed dialog. When the timer runs out, the attempt
 * stops and a generic failure message appears. Leaving the composition also stops the attempt, and
 * both back paths call unregister before navigating.
 */
package com.meldano.feature.cgm.presentation.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.RetryButton
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.util.PreciseCountdownTimer
import com.meldano.feature.cgm.presentation.composable.ScanFailedDialog
import com.meldano.feature.cgm.presentation.model.SensorConnectionResult
import com.meldano.feature.cgm.presentation.viewmodel.ConnectCgmScanViewModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.manager.AmplitudeManager
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.global.data.cgm.model.CgmDevice
import kotlinx.coroutines.flow.collectLatest
import java.util.concurrent.TimeUnit

@Composable
fun ConnectCareSensCgmScanScreen(
    onBackClick: () -> Unit,
    navigateToComplete: (String) -> Unit,
    navigateToAppInfo: () -> Unit,
    serialNo: String,
    pinCode: String,
    viewModel: ConnectCgmScanViewModel = hiltViewModel(),
) {
    // Local flag for the app-update alert; it is set by the result collector and cleared only by
    // dismissing the dialog.
    var showNeedAppUpdateDialog by remember { mutableStateOf(false) }
    // Holds a string resource id, where null means no failure message. The MutableState holder
    // itself goes to ScanFailedDialog, so writes from the timer and the result collector reach it.
    val showScanFailedMessage = remember { mutableStateOf<Int?>(null) }

    ScanFailedDialog(showScanFailedMessage)

    // System back does the same as the title bar's back button: unregister from the view model
    // first, then leave.
    BackHandler {
        viewModel.unregister()
        onBackClick()
    }

    // Countdown of 900 seconds (15 minutes). On expiry the attempt is stopped and the generic
    // scan-failed message id is set.
    PreciseCountdownTimer(
        900L,
        TimeUnit.SECONDS,
        onTimesUp = {
            viewModel.stopTryConnect()
            showScanFailedMessage.value = R.string.cgm_scan_failed_message
        }
    ) { remainingMillis, startTimer, pauseTimer, _ ->

        fun startTimerAndConnectSensor() {
            // The timer starts before the connection request, so the countdown covers the whole
            // attempt.
            startTimer()
            viewModel.tryConnect(
                CgmDevice.CareSens,
                serialNo,
                pinCode,
                {
                    // Trailing lambda handed to tryConnect that tags the analytics user with
                    // cgm=caresens; when it runs is decided by the view model.
                    AmplitudeManager.setUserAttributes(mapOf("cgm" to "caresens"))
                }
            )
        }

        fun retryScanning() {
            // Stops the current attempt before starting the timer and a new attempt again.
            viewModel.stopTryConnect()
            startTimerAndConnectSensor()
        }

        // Keyed on Unit, so the first attempt starts once when the screen enters composition, not
        // on every recomposition.
        LaunchedEffect(Unit) {
            startTimerAndConnectSensor()
        }

        DisposableEffect(Unit) {
            onDispose {
                // Runs when the screen leaves composition, for example after navigating to
                // completion or back, so connecting does not continue off-screen.
                viewModel.stopTryConnect()
            }
        }

        val context = LocalContext.current
        // collectLatest cancels handling of an earlier result when a newer one arrives. Result
        // types other than the three checked are ignored.
        LaunchedEffect(viewModel.connectionResult) {
            viewModel.connectionResult.collectLatest { result ->
                if (result is SensorConnectionResult.Success) {
                    // The route argument is the fixed label "CareSensAir", not the serial number.
                    navigateToComplete("CareSensAir")
                } else if (result is SensorConnectionResult.NeedAppUpdate) {
                    // Pausing keeps onTimesUp from firing while the update dialog is open, which
                    // would otherwise also show the generic failure message.
                    pauseTimer()
                    showNeedAppUpdateDialog = true
                } else if (result is SensorConnectionResult.Failure) {
                    // result.message is a string resource id, resolved through the context so the
                    // analytics event carries readable text.
                    AnalyticsEventType.debug_cgm_connection_result_fail.trackWithReceiver(
                        mapOf("message" to context.getString(result.message)),
                    )
                    // Same pause as above, so the failure-specific message is not replaced by the
                    // timeout message.
                    pauseTimer()
                    showScanFailedMessage.value = result.message
                }
            }
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(VCTheme.colors.surface),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Same unregister-then-back order as the BackHandler.
            TitleBar(NavigationButton.Back, {
                viewModel.unregister()
                onBackClick()
            })

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.serial_no_and_pin_code, serialNo, pinCode),
                    color = VCTheme.colors.onBackground40,
                    textAlign = TextAlign.Center,
                    style = VCTheme.typo.body,
                )

                Spacer(modifier = Modifier.height(24.dp))

                Image(
                    painter = painterResource(id = com.meldano.feature.cgm.presentation.R.drawable.caresens_cgm_guide),
                    contentDescription = null,
                    modifier = Modifier
                        .widthIn(max = 420.dp)
                        .aspectRatio(1.95f)
                        .clip(RoundedCornerShape(20.dp)),
                    contentScale = ContentScale.Crop,
                )

                Spacer(modifier = Modifier.height(24.dp))

                Text(
                    text = stringResource(R.string.start_sensor_guide),
                    modifier = Modifier.fillMaxWidth(),
                    color = VCTheme.colors.onBackground40,
                    textAlign = TextAlign.Center,
                    style = VCTheme.typo.body,
                )

                Spacer(modifier = Modifier.height(24.dp))

                // remainingMillis comes from the timer, and each tick recomposes this text through
                // the view model's formatter.
                Text(
                    text = viewModel.formatTime(remainingMillis),
                    color = VCTheme.colors.onBackground0,
                    style = VCTheme.typo.title1B,
                )

                Spacer(modifier = Modifier.height(48.dp))
            }

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.attach_tape),
                    color = VCTheme.colors.onBackground40,
                    textAlign = TextAlign.Center,
                    style = VCTheme.typo.body,
                )
                Spacer(modifier = Modifier.height(16.dp))
                // Manual retry restarts both the connection attempt and the timer, whether or not
                // a failure dialog was shown.
                RetryButton(description = R.string.retry) { retryScanning() }
            }
        }

        // Confirming navigates to app info without clearing the flag, so only a dismiss request
        // hides the dialog.
        if (showNeedAppUpdateDialog)
            VCAlertDialog(
                title = stringResource(R.string.sensor_error_need_app_update_title),
                text = stringResource(R.string.sensor_error_need_app_update_message),
                confirmButtonText = stringResource(R.string.confirm),
                onDismissRequest = { showNeedAppUpdateDialog = false },
                onConfirmButtonClick = navigateToAppInfo,
            )
    }
}
