/*
 * Shows the Mallya cap pairing screen: a 300-second countdown, instructions, a retry button and
 * five error dialogs. Entering the Pairing step starts the timer and the connection, and a timeout
 * stops the connection and may raise a times-up dialog. Two SharedFlows drive the dialogs:
 * processing error codes set dialog flags, and registration results either advance the step or
 * store a server sync message. Each dialog is shown by one remembered flag or by that message, and
 * any of them being set logs failure analytics. When the screen leaves composition, the connection
 * is stopped and the cap is unregistered at the SDK.
 */
package com.meldano.feature.smartcap.presentation.screen.connection.mallya

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.RetryButton
import com.meldano.common_ui.composable.UnderlineTextButton
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.util.PreciseCountdownTimer
import com.meldano.common_ui.util.toAnnotatedString
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapProcessingError
import com.meldano.feature.smartcap.presentation.model.MallyaCapConnectionStep
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest

@Composable
fun MallyaCapPairingContent(
  connectionStep: MallyaCapConnectionStep,
  paired: Boolean,
  processingErrorStream: SharedFlow<SmartCapProcessingError>,
  registrationResult: SharedFlow<UiState<Unit>>,
  startConnecting: () -> Unit,
  stopConnecting: () -> Unit,
  formatTime: (millisecondTime: Long) -> String,
  onPaired: () -> Unit,
  unregisterSmartCapAtSdk: () -> Unit,
  prevConnectionStep: () -> Unit,
  nextConnectionStep: () -> Unit,
  navigateToDeviceList: () -> Unit,
  handleDeepLink: (code: String) -> Unit
) {
  // The dialog flags and the message below are remembered state, so the remembered lambdas further
  // down read their current values when called, not the values seen at capture.
  var showDataErrorDialog by remember { mutableStateOf(false) }
  var showRegistrationErrorDialog by remember { mutableStateOf(false) }
  var showUtcTimeCheckErrorDialog by remember { mutableStateOf(false) }
  var showTimesUpDialog by remember { mutableStateOf(false) }
  var serverSyncErrorMessage by remember { mutableStateOf<String?>(null) }

  // Wrapping the parameter lets the step-keyed effect inside the timer content restart when the
  // step changes, while reads always see the newest step.
  val currentConnectionStep by rememberUpdatedState(connectionStep)
  // The back handler is enabled only in the Pairing step. In any other step, system back goes to
  // whichever handler lies below it.
  val isConnectingStep = currentConnectionStep == MallyaCapConnectionStep.Pairing

  // Keyed on prevConnectionStep, so BackHandler gets a stable lambda. Clearing the message stops
  // the server sync dialog from reappearing after going back.
  val navigateBack = remember(prevConnectionStep) {
    {
      prevConnectionStep()
      serverSyncErrorMessage = null
    }
  }
  BackHandler(isConnectingStep, navigateBack)

  // Keyed on Unit, so this runs once per entry into composition. Unregistering happens only on
  // disposal, not when the step changes.
  DisposableEffect(Unit) {
    onDispose {
      unregisterSmartCapAtSdk()
    }
  }

  // Fires when paired turns true, and also on first composition if it is already true. While
  // paired stays true, recompositions do not repeat onPaired or the success event.
  LaunchedEffect(paired) {
    if (paired) {
      onPaired()
      AnalyticsEventType.mallya_connect_success.trackWithReceiver()
    }
  }

  // This runs whenever any of the four flags or the server sync error message changes, and logs a
  // failure while any error state is visible.
  LaunchedEffect(
    showDataErrorDialog,
    showRegistrationErrorDialog,
    showUtcTimeCheckErrorDialog,
    showTimesUpDialog,
    serverSyncErrorMessage,
  ) {
    // Because the effect is keyed on every flag, clearing one flag while another stays set also
    // counts as a change and logs a second failure.
    if (
      showDataErrorDialog ||
      showRegistrationErrorDialog ||
      showUtcTimeCheckErrorDialog ||
      showTimesUpDialog ||
      serverSyncErrorMessage != null
    ) {
      AnalyticsEventType.mallya_connect_fail.trackWithReceiver()
    }
  }

  LaunchedEffect(processingErrorStream) {
    // collectLatest restarts if a new flow instance is passed. Only errors emitted while this
    // collects are seen, apart from any the flow replays. Codes not listed here are ignored.
    processingErrorStream.collectLatest { error ->
      // The codes and their dialogs are those of ProcessingErrorHandler.
      when (error.errorCode) {
        "SERVICE_NOT_FOUND", "INCOMPLETE_EVENTS_FETCH" -> showDataErrorDialog = true
        "REGISTRATION_ABORTED_BY_DISCONNECTION", "CONNECTION_TIMEOUT", "REGISTRATION_ERROR" -> showRegistrationErrorDialog = true
        "UTC_TIME_ACCURACY_CHECK_FAILED" -> showUtcTimeCheckErrorDialog = true
      }
    }
  }

  // Success moves to the next step, and Error stores its message so the server sync dialog opens.
  // Every other UiState is ignored.
  LaunchedEffect(registrationResult) {
    registrationResult.collectLatest { result ->
      when (result) {
        is UiState.Success -> nextConnectionStep()
        is UiState.Error -> {
          serverSyncErrorMessage = result.message
        }
        else -> {}
      }
    }
  }

  // This is passed to the timer as its expiry callback. It stops the sensor connection first, then
  // decides whether the times-up dialog should open.
  val stopSensorConnectionOnTimeout = remember(stopConnecting) {
    {
      stopConnecting()
      // 다른 오류 다이얼로그가 떠 있지 않을 때만 시간 초과 다이얼로그를 띄운다.
      showTimesUpDialog = !(showDataErrorDialog ||
        showRegistrationErrorDialog ||
        showUtcTimeCheckErrorDialog ||
        serverSyncErrorMessage != null
      )
    }
  }

  // The countdown lasts 300 seconds. The content lambda gets the remaining time and a start
  // function, and its two other parameters are ignored. formatTime turns the remaining time into
  // the clock text shown below.
  PreciseCountdownTimer(300L, TimeUnit.SECONDS, stopSensorConnectionOnTimeout) { remainingTime, startTimer, _, _ ->
    fun startTimerAndConnectSensor() {
      startTimer()
      startConnecting()
    }

    // Retrying stops the current connection before restarting both the timer and the connection,
    // so a new attempt begins with a fresh 300-second countdown.
    fun retryScanning() {
      stopConnecting()
      startTimerAndConnectSensor()
    }

    // Each entry into the Pairing step restarts the timer and the connection. Leaving Pairing does
    // not stop them here; only disposal or the timeout does.
    LaunchedEffect(currentConnectionStep) {
      if (currentConnectionStep == MallyaCapConnectionStep.Pairing) {
        startTimerAndConnectSensor()
      }
    }
    // This is tied to the timer content's lifetime and stops the connection when that content
    // leaves composition.
    DisposableEffect(Unit) {
      onDispose {
        stopConnecting()
      }
    }

    Column(
      modifier = Modifier.fillMaxSize(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // The title bar's back button calls prevConnectionStep directly. Unlike navigateBack, it
      // leaves serverSyncErrorMessage as it is.
      TitleBar(
        navigationButton = NavigationButton.Back,
        onNavigationClick = prevConnectionStep
      )

      Column(
        modifier = Modifier
          .fillMaxSize()
          .verticalScroll(rememberScrollState())
          .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
      ) {
        Text(
          text = stringResource(R.string.pairing_proceeding),
          color = VCTheme.colors.onSurface0,
          style = VCTheme.typo.title1B
        )
        Text(
          text = HtmlCompat.fromHtml(
            stringResource(R.string.paring_mallya),
            HtmlCompat.FROM_HTML_MODE_LEGACY
          ).toAnnotatedString(),
          modifier = Modifier.padding(top = 4.dp),
          color = VCTheme.colors.onSurface40,
          style = VCTheme.typo.body
        )
        Spacer(modifier = Modifier.height(24.dp))

        Row(
          modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp),
          horizontalArrangement = Arrangement.Center,
          verticalAlignment = Alignment.Top
        ) {
          Image(
            painter = painterResource(com.meldano.feature.smartcap.presentation.R.drawable.img_connect_mallya),
            contentDescription = "Mallya",
            modifier = Modifier.size(160.dp)
          )
        }
        Spacer(modifier = Modifier.height(24.dp))
        // Recomposes as remainingTime ticks, so the label follows the countdown.
        Text(
          text = formatTime(remainingTime),
          modifier = Modifier.fillMaxWidth(),
          color = VCTheme.colors.onBackground0,
          textAlign = TextAlign.Center,
          style = VCTheme.typo.title1B
        )
        Spacer(modifier = Modifier.height(24.dp))

        UnderlineTextButton(
          modifier = Modifier.fillMaxWidth(),
          text = stringResource(R.string.connection_continues_to_fail),
          onClicked = remember(handleDeepLink) {
            {
              handleDeepLink("243")
            }
          }
        )

        Spacer(modifier = Modifier.weight(1f))
        Spacer(modifier = Modifier.height(48.dp))

        Box(modifier = Modifier.fillMaxWidth()) {
          // The remember keys are the callbacks that retryScanning closes over. The local function
          // reference is kept until one of them changes.
          RetryButton(
            modifier = Modifier.align(Alignment.Center),
            R.string.retry,
            onRetry = remember(stopConnecting, startTimer, startConnecting) {
              ::retryScanning
            }
          )
        }
      }
    }

    // Both buttons go to the device list and neither resets the flag, so the dialog stays set
    // until this screen goes away.
    if (showDataErrorDialog) {
      VCAlertDialog(
        text = stringResource(R.string.mallya_pairing_data_error_message),
        confirmButtonText = stringResource(R.string.cancel),
        onDismissRequest = remember(navigateToDeviceList) {
          {
            navigateToDeviceList()
          }
        },
        onConfirmButtonClick = remember(navigateToDeviceList) {
          {
            navigateToDeviceList()
          }
        },
      )
    }

    // Cancel and outside dismissal only hide the dialog. Retry hides it and then runs
    // retryScanning, which restarts the countdown and the connection.
    if (showRegistrationErrorDialog) {
      VCAlertDialog(
        title = stringResource(R.string.smart_cap_pairing_registration_error_title),
        text = stringResource(R.string.smart_cap_pairing_registration_error_message),
        confirmButtonText = stringResource(R.string.retry),
        dismissButtonText = stringResource(R.string.cancel),
        onDismissRequest = remember {
          {
            showRegistrationErrorDialog = false
          }
        },
        onConfirmButtonClick = remember(stopConnecting, startTimer, startConnecting) {
          {
            showRegistrationErrorDialog = false
            retryScanning()
          }
        },
        onDismissButtonClick = remember {
          {
            showRegistrationErrorDialog = false
          }
        },
      )
    }

    // Reconnect leaves for the device list, while dismissal only clears the flag.
    if (showUtcTimeCheckErrorDialog) {
      VCAlertDialog(
        title = stringResource(R.string.smart_cap_pairing_utc_time_check_fail_title),
        text = stringResource(R.string.smart_cap_pairing_utc_time_check_fail_message),
        confirmButtonText = stringResource(R.string.smart_cap_pairing_try_reconnect),
        dismissButtonText = stringResource(R.string.cancel),
        onDismissRequest = remember {
          {
            showUtcTimeCheckErrorDialog = false
          }
        },
        onConfirmButtonClick = remember(navigateToDeviceList) {
          {
            navigateToDeviceList()
          }
        },
      )
    }

    // This opens only from the timeout callback and is closed through the dismiss request, which
    // clears its flag.
    if (showTimesUpDialog) {
      VCAlertDialog(
        title = stringResource(R.string.smart_cap_pairing_times_up_title),
        text = stringResource(R.string.smart_cap_pairing_times_up_message),
        confirmButtonText = stringResource(R.string.confirm),
        onDismissRequest = remember {
          {
            showTimesUpDialog = false
          }
        }
      )
    }

    // The stored server message is never displayed; it only controls whether this dialog is shown,
    // and the body always uses the fixed data-error string. The positive button reruns onPaired.
    // The cancel button clears the message and unregisters.
    if (serverSyncErrorMessage != null) {
      VCAlertDialog(
        text = stringResource(R.string.mallya_pairing_data_error_message),
        confirmButtonText = stringResource(R.string.retry),
        dismissButtonText = stringResource(R.string.cancel),
        onDismissRequest = remember {
          {
            serverSyncErrorMessage = null
          }
        },
        onDismissButtonClick = remember(unregisterSmartCapAtSdk) {
          {
            serverSyncErrorMessage = null
            // Clearing the message hides the dialog before the cap is unregistered at the SDK.
            unregisterSmartCapAtSdk()
          }
        },
        onConfirmButtonClick = remember(onPaired) {
          {
            onPaired()
          }
        },
      )
    }
  }
}

@Preview(widthDp = 320)
@Composable
fun ConnectingMallyaCapContentPreview() {
  VirtualCareTheme {

  }
}
