/*
 * Drives a step-by-step connection wizard for a smart BGM. The view model's current step picks the
 * pager page, the floating buttons and what back does, while the screen only reads view-model
 * flows and calls view-model methods. Connection, serial-number and registration results arrive as
 * one-shot event flows collected in LaunchedEffect blocks, which hide the progress dialog and may
 * move the step forward. SDK errors and pairing-request failures appear as confirm-only alert
 * dialogs that leave the screen. backPreviousStep steps back by enum ordinal and pops the screen
 * when no earlier step exists.
 */
package com.meldano.feature.smartbgm.presentation.screen.connection

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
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
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.PastaProgressDialog
import com.meldano.common_ui.design_system.model.VCButtonArgs
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.design_system.widget.VCDualButton
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.design_system.widget.layout.FloatingTransparentGradientBackgroundLayout
import com.meldano.feature.smartbgm.presentation.model.ISenseBgmConnectionStep
import com.meldano.feature.smartbgm.presentation.screen.connection.isense.ConnectBgmOnboardingContent
import com.meldano.feature.smartbgm.presentation.screen.connection.isense.ConnectISenseBgmViewModel
import com.meldano.feature.smartbgm.presentation.screen.connection.isense.ConnectionSuccessContent
import com.meldano.feature.smartbgm.presentation.screen.connection.isense.PairingBgmContent
import com.meldano.feature.smartbgm.presentation.screen.connection.isense.ScanBgmContent
import com.meldano.shared_feature.health_device.ui.model.HealthDevice
import kotlinx.coroutines.flow.collectLatest

@Composable
fun ConnectSmartBgmScreen(
    popBack: () -> Unit,
    popBackToConnectHealthDevice: () -> Unit,
    navigateToConnectedHealthDeviceInfo: (HealthDevice.SmartBgmInfo) -> Unit,
    viewModel: ConnectISenseBgmViewModel = hiltViewModel()
) {
    // Pages map one-to-one to step ordinals, so the page count follows the enum size. Page 0 is
    // shown until the step effect below scrolls the pager.
    val pagerState = rememberPagerState(initialPage = 0, pageCount = { ISenseBgmConnectionStep.entries.size })

    // State from ViewModel
    val currentStep by viewModel.currentStep.collectAsStateWithLifecycle()
    val scannedDevices by viewModel.scannedDevices.collectAsStateWithLifecycle()
    val isScanning by viewModel.isScanning.collectAsStateWithLifecycle()
    val showPairingProgress by viewModel.showPairingProgress.collectAsStateWithLifecycle()

    // Before leaving a step the progress flag is cleared, so a stale dialog is not carried to the
    // previous step or screen. From ONBOARDING, back pops the screen; from SUCCESS it returns to
    // the health-device connection screen; any other step goes one step back.
    BackHandler {
        // Back is ignored while pairing is in progress
        if (currentStep != ISenseBgmConnectionStep.PAIR || !showPairingProgress) {
            viewModel.updateProgressState(false)
            when (currentStep) {
                ISenseBgmConnectionStep.ONBOARDING -> popBack()
                ISenseBgmConnectionStep.SUCCESS -> popBackToConnectHealthDevice()
                else -> {
                    backPreviousStep(viewModel, popBack, currentStep)
                }
            }
        }
    }

    // Only this effect moves the pager, because swiping is disabled. Keying on currentStep
    // restarts it on each step change, which cancels any scroll animation still running.
    LaunchedEffect(key1 = currentStep) {
        pagerState.animateScrollToPage(currentStep.ordinal)
    }

    // Keyed on the flow object, so collection starts once and survives recompositions.
    // collectLatest cancels a still-running handler when a newer event arrives. A connection event
    // clears progress and jumps straight to SUCCESS from whatever step is current, including an
    // already-paired meter that connects from SCAN.
    LaunchedEffect(key1 = viewModel.connectedEvent) {
        viewModel.connectedEvent.collectLatest {
            viewModel.updateProgressState(false)
            viewModel.updateCurrentStep(ISenseBgmConnectionStep.SUCCESS)
        }
    }

    // A new serial number only ends the progress dialog and leaves the step unchanged.
    LaunchedEffect(key1 = viewModel.newSmartBgmSerialNumber) {
        viewModel.newSmartBgmSerialNumber.collectLatest {
            viewModel.updateProgressState(false)
        }
    }

    // A register success moves on to the success step; a register error unregisters the meter.
    LaunchedEffect(key1 = viewModel.registerSuccessEvent) {
        viewModel.registerSuccessEvent.collectLatest {
            viewModel.updateProgressState(false)
            ConnectSmartBgmScreenSuccessStep(viewModel)(it)
        }
    }

    LaunchedEffect(key1 = viewModel.registerErrorEvent) {
        viewModel.registerErrorEvent.collectLatest {
            viewModel.updateProgressState(false)
            ConnectSmartBgmScreenUnregister(viewModel)(it)
        }
    }

    // Keyed on the step, so the disposer runs with the step being entered: scanning stops once
    // SCAN is left, the pairing progress once PAIR is left.
    val stepState = rememberUpdatedState<ISenseBgmConnectionStep?>(currentStep)
    // stepState is one State object whose value is updated on every recomposition. When
    // currentStep changes and the old effect is disposed, the disposer made for the old step
    // already reads the new step.
    DisposableEffect(currentStep) {
        ConnectSmartBgmScreenDisposer(viewModel, stepState)
    }

    FloatingTransparentGradientBackgroundLayout(
        modifier = Modifier.fillMaxSize(),
        floatingContent = {
            when (currentStep) {
                ISenseBgmConnectionStep.ONBOARDING -> {
                    VCButton(
                        args = VCButtonArgs(
                            stringResource(R.string.connection_start_button),
                            ButtonStyle.Filled,
                            ButtonSize.Large,
                            true,
                            ConnectSmartBgmScreenStartScanAction(viewModel)
                        ),
                        modifier = Modifier.fillMaxWidth()
                    )
                }

                ISenseBgmConnectionStep.SCAN -> {
                    // Previous from SCAN goes through backPreviousStep, which moves to the entry
                    // one ordinal lower.
                    VCButton(
                        args = VCButtonArgs(
                            stringResource(R.string.previous),
                            ButtonStyle.Outline,
                            ButtonSize.Large,
                            true,
                            { backPreviousStep(viewModel, popBack, currentStep) }
                        ),
                        modifier = Modifier.fillMaxWidth()
                    )
                }

                ISenseBgmConnectionStep.PAIR -> {
                    // The negative button steps back. The positive button runs the connect action
                    // built from the view model.
                    VCDualButton(
                        modifier = Modifier.fillMaxWidth(),
                        negativeText = stringResource(R.string.previous),
                        positiveText = stringResource(R.string.request_pairing_button),
                        onNegativeClick = { backPreviousStep(viewModel, popBack, currentStep) },
                        onPositiveClick = ConnectSmartBgmScreenConnectAction(viewModel)
                    )
                }

                // Complete runs a helper built from the view model and the navigation callback.
                ISenseBgmConnectionStep.SUCCESS -> {
                    VCButton(
                        args = VCButtonArgs(
                            stringResource(R.string.complete),
                            ButtonStyle.Filled,
                            ButtonSize.Large,
                            true,
                            ConnectSmartBgmScreenNavigateAction(viewModel, navigateToConnectedHealthDeviceInfo)
                        ),
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }
    ) { bottomPadding ->
        if (showPairingProgress) {
            // Drawn over the content whenever the view model reports pairing progress, on any
            // step.
            PastaProgressDialog(dimmed = true)
        }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title-bar arrow uses the same step routing as the system back handler. It does
            // not check showPairingProgress and does not clear the progress state first.
            TitleBar(
                navigationButton = NavigationButton.Back,
                onNavigationClick = {
                    when (currentStep) {
                        ISenseBgmConnectionStep.ONBOARDING -> popBack()
                        ISenseBgmConnectionStep.SCAN -> {
                            backPreviousStep(viewModel, popBack, currentStep)
                        }
                        ISenseBgmConnectionStep.PAIR -> {
                            backPreviousStep(viewModel, popBack, currentStep)
                        }
                        ISenseBgmConnectionStep.SUCCESS -> popBackToConnectHealthDevice()
                    }
                }
            )

            // With user scrolling off, pages change only through the step effect above, so page
            // and step stay matched.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                userScrollEnabled = false
            ) { page ->
                when (page) {
                    // Pages are matched by ordinal, so reordering the enum reorders both the pages
                    // and the targets of backPreviousStep.
                    ISenseBgmConnectionStep.ONBOARDING.ordinal -> {
                        ConnectBgmOnboardingContent()
                    }

                    ISenseBgmConnectionStep.SCAN.ordinal -> {
                        // Choosing a scanned meter stores it in the view model, then asks whether
                        // it is already paired and branches in the callback.
                        ScanBgmContent(
                            scannedSmartBgms = scannedDevices,
                            isScanning = isScanning,
                            nextStep = { scanResult ->
                                viewModel.updateSelectedDevice(scanResult.device)
                                // A meter that is already paired connects at once; others go to the PAIR step.
                                viewModel.checkAlreadyPaired { isAlreadyPaired ->
                                    if (isAlreadyPaired) viewModel.connect()
                                    else viewModel.updateCurrentStep(ISenseBgmConnectionStep.PAIR)
                                }
                            },
                            startScan = { viewModel.startScan() },
                            stopScan = { viewModel.stopScan() },
                        )
                    }

                    ISenseBgmConnectionStep.PAIR.ordinal -> {
                        PairingBgmContent()
                    }

                    ISenseBgmConnectionStep.SUCCESS.ordinal -> {
                        ConnectionSuccessContent()
                    }
                }
            }
        }
    }

    // The dialog flags are kept as MutableState objects so the error collector can set them
    // outside composition. The delegated vars below read and clear the same state.
    val unsupportedSwVersionErrorDialog = remember { mutableStateOf(false) }
    val pairingErrorDialog = remember { mutableStateOf(false) }
    var showUnsupportedSwVersionErrorDialog by unsupportedSwVersionErrorDialog
    var showPairingErrorDialog by pairingErrorDialog
    // This dialog's state lives in the view model, so it is cleared there through
    // dismissRequestPairingErrorDialog rather than locally.
    val showRequestPairingErrorDialog by viewModel.showRequestPairingErrorDialog.collectAsStateWithLifecycle()

    // Each SDK error raises its own dialog. Each one's confirm button pops back.
    LaunchedEffect(key1 = viewModel.sdkErrorEvent) {
        viewModel.sdkErrorEvent.collectLatest(
            ConnectSmartBgmScreenErrorCollector(unsupportedSwVersionErrorDialog, pairingErrorDialog)
        )
    }

    if (showUnsupportedSwVersionErrorDialog) {
        // An empty onDismissRequest means a dismiss request changes no state. Only confirm clears
        // the flag and pops back, and the other two dialogs follow the same pattern.
        VCAlertDialog(
            text = stringResource(R.string.unsupported_sw_version_error_dialog_msg),
            confirmButtonText = stringResource(R.string.confirm),
            onDismissRequest = {},
            onConfirmButtonClick = {
                showUnsupportedSwVersionErrorDialog = false
                popBack()
            }
        )
    }

    if (showPairingErrorDialog) {
        VCAlertDialog(
            title = stringResource(R.string.pairing_error_dialog_title),
            text = stringResource(R.string.pairing_error_dialog_msg),
            confirmButtonText = stringResource(R.string.confirm),
            onDismissRequest = {},
            onConfirmButtonClick = {
                showPairingErrorDialog = false
                popBack()
            }
        )
    }

    if (showRequestPairingErrorDialog) {
        VCAlertDialog(
            text = stringResource(R.string.request_pairing_error),
            confirmButtonText = stringResource(R.string.confirm),
            onDismissRequest = {},
            onConfirmButtonClick = {
                viewModel.dismissRequestPairingErrorDialog()
                popBack()
            }
        )
    }
}

/**
 * Steps back in enum order. With currentStep at ordinal 2 it sets entries[1]. At ordinal 0,
 * prevStep is -1, so popBack runs instead.
 */
private fun backPreviousStep(
    viewModel: ConnectISenseBgmViewModel,
    popBack: () -> Unit,
    currentStep: ISenseBgmConnectionStep
) {
    val prevStep = currentStep.ordinal - 1
    if (prevStep >= 0) viewModel.updateCurrentStep(ISenseBgmConnectionStep.entries[prevStep]) else popBack.invoke()

}
