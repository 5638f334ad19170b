/*
 * Builds the app's root Compose UI. It is a scaffold whose bottom bar and navigation host share
 * local state for a pending record date and an input mode, with overlays for image-recognition
 * progress, caller-supplied alert dialogs and a calibration nudging bottom sheet. Images picked
 * from the bottom bar go to VisionViewModel, and its recognition results lead either to the vision
 * record editor or to a toast. A helper composable counts lifecycle starts to detect returns to
 * the foreground and may then show a battery-optimization guide. The scaffold body shows only a
 * progress indicator until PastaAppViewModel supplies a start route.
 */
package com.meldano.virtualcare.presentation.app

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.PastaProgressDialog
import com.meldano.common_ui.composable.ProgressIndicator
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.dialog.AlertDialogData
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.feature.lifelog.presentation.navigation.navigateToEditVisionRecord
import com.meldano.feature.lifelog.presentation.screen.vision.VisionViewModel
import com.meldano.feature.smartbgm.presentation.LastBgmReadingForCalibrationBottomSheet
import com.meldano.feature.smartbgm.presentation.LastBgmReadingForCalibrationBottomSheetData
import com.meldano.global.data.cgm.CgmSensorDataSource
import com.meldano.global.domain.permission.IgnoringBatteryOptimizationsUseCase
import com.meldano.pasta.R
import com.meldano.virtualcare.presentation.PastaNavHost
import com.meldano.virtualcare.presentation.component.PastaBottomNavigationBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Shows the battery-optimization guide on a return to the foreground, never on the first start. It
 * shows only if the app is not exempt from battery optimization and either a CGM sensor stream
 * value is present or the step-count sync work is enqueued or running.
 */
@Composable
private fun CheckIgnoringBatteryOptimizationsInForeground(
    ignoringBatteryOptimizationsUseCase: IgnoringBatteryOptimizationsUseCase,
    cgmSensorDataSource: CgmSensorDataSource,
) {
    val context = LocalContext.current
    // Only this flag drives the dialog; the background check sets it to true and the dialog's
    // buttons reset it.
    var showIgnoringBatteryOptimizationsGuide by remember { mutableStateOf(false) }
    // The ON_CREATE bump offsets the start/stop counting, so the count is 2 while started: create
    // gives 1, start gives 2, stop gives 1, and a later start gives 2 again.
    val numStarted = remember { mutableIntStateOf(0) }
    // Stays false during the first start's check, so that check can never show the guide; it
    // becomes true once that check finishes.
    var isAppCreated by remember { mutableStateOf(false) }

    LifecycleEventEffect(Lifecycle.Event.ON_CREATE) {
        numStarted.intValue++
    }

    // Runs on every start; the stop/dispose cleanup below undoes this increment.
    LifecycleStartEffect(Unit) {
        numStarted.intValue++

        CoroutineScope(Dispatchers.IO).launch {
            // The blocking get() on the WorkManager future is why this runs on the IO dispatcher.
            // If no unique work has that name, the state is null and counts as not running.
            val stepCountWorkInfo = WorkManager.getInstance(context)
                .getWorkInfosForUniqueWork("StepCounterSyncWorker").get().firstOrNull()
            val stepCountWorkState = stepCountWorkInfo?.state?.name

            val checkIgnoringBatteryOptimizations =
                !ignoringBatteryOptimizationsUseCase.isIgnoringBatteryOptimizations()
            val isReturnToForeground = isReturnToForeground(numStarted.intValue)
            // A non-null current sensor stream value is taken to mean a CGM sensor is in use.
            val isCgmUsing = cgmSensorDataSource.sensorStream.value != null
            val isStepCountWorkRunning =
                stepCountWorkState == WorkInfo.State.ENQUEUED.name ||
                        stepCountWorkState == WorkInfo.State.RUNNING.name
            // All four conditions must hold. For example, on the second start, with no exemption
            // and step work ENQUEUED, the guide appears even when no CGM stream value is present.
            if (checkIgnoringBatteryOptimizations && isReturnToForeground && isAppCreated
                && (isCgmUsing || isStepCountWorkRunning)
            ) {
                showIgnoringBatteryOptimizationsGuide = true
            }
            // Set after the check, so the first start always skips the guide.
            isAppCreated = true
        }

        onStopOrDispose {
            numStarted.intValue--
        }
    }

    // Both buttons clear the flag; confirming also opens the system battery-optimization settings.
    if (showIgnoringBatteryOptimizationsGuide) {
        VCAlertDialog(
            text = stringResource(R.string.permission_ignore_battery_optimizations_guide),
            confirmButtonText = stringResource(R.string.confirm),
            onDismissRequest = {
                showIgnoringBatteryOptimizationsGuide = false
            },
            onConfirmButtonClick = {
                showIgnoringBatteryOptimizationsGuide = false
                ignoringBatteryOptimizationsUseCase.openBatteryOptimizationsSettings()
            },
        )
    }
}

/**
 * With the ON_CREATE offset, a count of exactly 2 means the UI is in the started state.
 */
private fun isReturnToForeground(numStarted: Int): Boolean = (numStarted == 2)

/**
 * 앱의 UI가 시작되는 최상위 컴포저블
 *
 * @param appState 현재 앱 상태에 대한 내용을 가진 [PastaAppState]
 */
@Suppress("FunctionName")
@Composable
internal fun PastaApp(
    appState: PastaAppState,
    ignoringBatteryOptimizationsUseCase: IgnoringBatteryOptimizationsUseCase,
    cgmSensorDataSource: CgmSensorDataSource,
    showDialogData: AlertDialogData?,
    calibrationNudgingBottomSheetData: LastBgmReadingForCalibrationBottomSheetData?,
    viewModel: PastaAppViewModel = hiltViewModel(),
    visionViewModel: VisionViewModel = hiltViewModel(),
) {
    // The start route stays null until the view model emits it; this null both gates bottom-bar
    // navigation and shows the progress indicator.
    val startDestinationRoute by viewModel.startDestinationRoute.collectAsStateWithLifecycle()
    val bottomNavigationBarScreenQueue by viewModel.globalScreenOrderQueue.collectAsStateWithLifecycle()
    VirtualCareTheme(true) {
        // A record date handed up by the nav host. It is sent once with the next bottom-bar
        // navigation and then cleared, and a finished food shot also clears it.
        var recordAt by remember { mutableStateOf<Long?>(null) }
        var isInputMode by remember { mutableStateOf(false) }
        // The route that was current when the sheet followed a deep link; returning to this route
        // reopens the sheet.
        var shownCalibrationNudgingBottomSheetDestination by remember { mutableStateOf<String?>(null) }
        // The initial value comes only from the first composition; the LaunchedEffect below
        // handles later data.
        var showCalibrationNudgingBottomSheet by remember {
            mutableStateOf(
                calibrationNudgingBottomSheetData != null
            )
        }
        val isOnline by appState.isOnline.collectAsStateWithLifecycle()
        // Remembered so that the same listener instance is both added and removed.
        val listener = remember {
            NavController.OnDestinationChangedListener { _, destination, _ ->
                if (destination.route == shownCalibrationNudgingBottomSheetDestination) {
                    showCalibrationNudgingBottomSheet = true
                }
            }
        }

        // Restarts whenever the data object changes, and reopens the sheet for any new non-null
        // data.
        LaunchedEffect(calibrationNudgingBottomSheetData) {
            if (calibrationNudgingBottomSheetData != null) {
                showCalibrationNudgingBottomSheet = true
            }
        }

        val context = LocalContext.current
        // collectLatest drops handling of an older result once a new one arrives. A Success with
        // null data, or an Error with no message, does nothing.
        LaunchedEffect(visionViewModel.recognizedResult) {
            visionViewModel.recognizedResult.collectLatest { result ->
                if (result is UiState.Success) {
                    result.data?.let {
                        appState.navController.navigateToEditVisionRecord(
                            param = it
                        )
                    }
                } else if (result is UiState.Error) {
                    result.message?.let { message ->
                        SingleToast.show(context, message)
                    }
                }
            }
        }

        CheckIgnoringBatteryOptimizationsInForeground(ignoringBatteryOptimizationsUseCase, cgmSensorDataSource)

        Scaffold(
            modifier = Modifier.fillMaxSize(),
            bottomBar = {
                if (appState.getShowBottomNavigationBar()) {
                    PastaBottomNavigationBar(
                        appState.getCurrentTopLevelDestination(),
                        recordAt,
                        isInputMode,
                        isOnline = isOnline,
                        toggleInputMode = { isInputMode = !isInputMode },
                        onFinishedFoodShot = {
                            recordAt = null
                        },
                        onNavigateToDestination = { destination ->
                            if (startDestinationRoute != null) {
                                // Navigates first so that currentBackStackEntry is the
                                // destination's entry, which then receives the date under
                                // "recordDateKey". Clearing recordAt afterward makes it a one-time
                                // value.
                                if (recordAt != null) {
                                    appState.navController.navigate(
                                        route = destination.route,
                                    )
                                    appState.navController.currentBackStackEntry?.savedStateHandle?.set(
                                        key = "recordDateKey",
                                        value = recordAt
                                    )
                                    recordAt = null
                                } else {
                                    // With no pending date, appState decides how the top-level
                                    // destination is opened.
                                    appState.navigateToDestination(destination)
                                }
                            }
                        },
                        onRequestImageAnalysis = { result ->
                            result.imageUri?.let {
                                // A result without an image URI is ignored.
                                visionViewModel.recognizeImage(
                                    imageUri = it,
                                    selectedImageDate = result.selectedImageDate
                                )
                            }
                        },
                        navController = appState.navController,
                    )
                }
            },
            containerColor = VCTheme.colors.background,
            contentColor = contentColorFor(VCTheme.colors.background),
        ) { padding ->
            startDestinationRoute?.let { route ->
                PastaNavHost(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding),
                    appState = appState,
                    startDestinationRoute = route,
                    globalScreenOrderQueue = bottomNavigationBarScreenQueue
                ) { recordDateKey ->
                    recordAt = recordDateKey
                    // A record date from the nav host also turns on input mode, so the bottom bar
                    // reflects the pending record.
                    isInputMode = true
                }
            } ?: ProgressIndicator()

            // The dialog is shown only while the upload state is a Progress; every other state
            // hides it.
            val uploadingProgressState by visionViewModel.uploadingProgress.collectAsStateWithLifecycle()
            (uploadingProgressState as? UiState.Progress)?.let { progress ->
                PastaProgressDialog(
                    dimmed = true,
                    title = stringResource(R.string.default_progress_indicator_message),
                    loadingMessage = progress.message,
                )
            }

            // The caller decides when to show this; it has no local flag of its own.
            showDialogData?.let { dialog ->
                VCAlertDialog(
                    data = dialog
                )
            }

            // Both the data and the flag are needed. Dismissal is forwarded to the data's own
            // callback, and this composable does not clear the flag itself.
            if (calibrationNudgingBottomSheetData != null && showCalibrationNudgingBottomSheet) {
                // Removing the listener while the sheet is visible stops it from firing again
                // until the next deep link adds it back.
                appState.navController.removeOnDestinationChangedListener(listener)
                // On a deep link, the sheet records the current route, arms the listener, hides
                // itself and then navigates. Coming back to that route sets the flag, so the sheet
                // shows again.
                LastBgmReadingForCalibrationBottomSheet(
                    title = calibrationNudgingBottomSheetData.title,
                    lastSyncTime = calibrationNudgingBottomSheetData.lastSyncTime,
                    handleDeepLink = { deepLink ->
                        shownCalibrationNudgingBottomSheetDestination = appState.navController.currentDestination?.route
                        appState.navController.addOnDestinationChangedListener(listener)
                        showCalibrationNudgingBottomSheet = false
                        appState.handleDeepLink(deepLink)
                    },
                    onClickCalibration = calibrationNudgingBottomSheetData.onClickCalibration,
                    onDismissRequest = calibrationNudgingBottomSheetData.onDismissRequest,
                )
            }
        }
    }
}
