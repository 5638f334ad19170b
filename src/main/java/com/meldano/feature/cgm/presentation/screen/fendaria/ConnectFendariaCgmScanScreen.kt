/*
 * Runs a sensor connection attempt under a 900-second countdown and sends the user onward or shows
 * an error depending on the result. On entry the timer starts and the view model begins connecting
 * with the pairing code and optional serial number. Success navigates to completion. A failure
 * result pauses the timer and shows a dialog. Timeout stops the attempt and shows a fixed failure
 * message. Retry stops the current attempt, restarts the timer and connects again, while leaving
 * the composition always stops connecting.
 */
package com.meldano.feature.cgm.presentation.screen.fendaria

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.meldano.common_ui.composable.RetryButton
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.common_ui.util.PreciseCountdownTimer
import com.meldano.feature.cgm.presentation.R
import com.meldano.feature.cgm.presentation.composable.ScanFailedDialog
import com.meldano.feature.cgm.presentation.model.SensorConnectionResult
import com.meldano.feature.cgm.presentation.viewmodel.ConnectCgmScanViewModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.manager.AmplitudeManager
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.global.data.cgm.model.CgmDevice
import kotlinx.coroutines.flow.collectLatest
import java.util.concurrent.TimeUnit
import com.meldano.common_ui.R as CommonR

@Composable
fun ConnectFendariaCgmScanScreen(
    onBackClick: () -> Unit,
    navigateToComplete: (String) -> Unit,
    pairingCode: String,
    serialNo: String?,
    viewModel: ConnectCgmScanViewModel = hiltViewModel(),
) {
    // Holds the string resource id shown by ScanFailedDialog. It starts as null, and both the
    // timeout path and the failure path write a message id into it.
    val showScanFailedMessage = remember { mutableStateOf<Int?>(null) }

    ScanFailedDialog(showScanFailedMessage)
    // System back matches the title bar's back action: unregister first, then leave.
    BackHandler {
        viewModel.unregister()
        onBackClick()
    }

    // Stopping before restarting ensures the previous attempt is ended before a new tryConnect
    // begins. The callback sets the analytics user attribute in the same way as the first attempt.
    fun retryScanning(startTimer: () -> Unit) {
        viewModel.stopTryConnect()
        startTimer()
        viewModel.tryConnect(CgmDevice.G7, serialNo, pairingCode) {
            AmplitudeManager.setUserAttributes(mapOf("cgm" to "g7"))
        }
    }

    // The duration is 900 seconds, which is 15 minutes. When it runs out, the attempt is stopped
    // and the generic scan-failed message is used instead of a result-specific one.
    PreciseCountdownTimer(
        duration = 900L,
        timeUnit = TimeUnit.SECONDS,
        onTimesUp = {
            viewModel.stopTryConnect()
            showScanFailedMessage.value = CommonR.string.cgm_scan_failed_message
        },
    ) { time, startTimer, pauseTimer, _ ->

        LaunchedEffect(Unit) {
            // The Unit key makes this run once, when the timer content enters composition, not on
            // every recomposition that the ticking time causes.
            startTimer()
            viewModel.tryConnect(CgmDevice.G7, serialNo, pairingCode) {
                AmplitudeManager.setUserAttributes(mapOf("cgm" to "g7"))
            }
        }

        // Stops the connection attempt whenever this content leaves composition, including after
        // navigating away on success.
        DisposableEffect(Unit) {
            onDispose {
                viewModel.stopTryConnect()
            }
        }

        val context = LocalContext.current
        // collectLatest cancels handling of an earlier result if a newer one arrives. Results
        // other than Success and Failure are ignored.
        LaunchedEffect(viewModel.connectionResult) {
            viewModel.connectionResult.collectLatest {
                if (it is SensorConnectionResult.Success) {
                    navigateToComplete("FendariaG7")
                } else if (it is SensorConnectionResult.Failure) {
                    AnalyticsEventType.debug_cgm_connection_result_fail.trackWithReceiver(
                        mapOf("message" to context.getString(it.message)),
                    )
                    // Pausing keeps the countdown from reaching zero while the failure dialog is
                    // up, so onTimesUp cannot replace the result-specific message.
                    pauseTimer()
                    showScanFailedMessage.value = it.message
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
            TitleBar(
                navigationButton = NavigationButton.Back,
                onNavigationClick = {
                    viewModel.unregister()
                    onBackClick()
                },
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.img_fendaria_sensor_connect),
                    contentDescription = null,
                    modifier = Modifier
                        .width(200.dp)
                        .height(92.dp),
                )

                Spacer(modifier = Modifier.height(24.dp))

                // With no serial number, serialText is null and an empty string fills that slot in
                // the pairing-code text.
                val serialText = serialNo?.let { stringResource(id = CommonR.string.serial_number, it) }
                Text(
                    text = stringResource(id = CommonR.string.pairing_code, pairingCode, serialText ?: ""),
                    color = VCTheme.colors.onBackground40,
                    textAlign = TextAlign.Center,
                    style = VCTheme.typo.body,
                )

                Spacer(modifier = Modifier.height(24.dp))
                // Shows the remaining time, formatted by the view model, so it updates on each
                // timer tick.
                Text(
                    text = viewModel.formatTime(time),
                    color = VCTheme.colors.onBackground0,
                    style = VCTheme.typo.title1B,
                )
            }

            // Passes the timer's own startTimer so that retry restarts the countdown along with
            // the connection attempt.
            RetryButton(description = CommonR.string.retry, onRetry = { retryScanning(startTimer) })
        }
    }
}
