/*
 * Renders one page of the connection pager: a step progress bar, the content for the current
 * connection step, and bottom spacing. The step, the scan results and the scanning flag are read
 * from State holders, so the page recomposes when any of them changes. Scan actions and device
 * selection go to the view model, which moves the flow forward by updating the step.
 */
package com.meldano.feature.smartbgm.presentation.screen.connection

import android.bluetooth.le.ScanResult

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.composable.PagerProgress
import com.meldano.feature.smartbgm.presentation.model.ISenseBgmConnectionStep
import com.meldano.feature.smartbgm.presentation.screen.connection.isense.ConnectBgmOnboardingContent
import com.meldano.feature.smartbgm.presentation.screen.connection.isense.ConnectISenseBgmViewModel
import com.meldano.feature.smartbgm.presentation.screen.connection.isense.ConnectionSuccessContent
import com.meldano.feature.smartbgm.presentation.screen.connection.isense.PairingBgmContent
import com.meldano.feature.smartbgm.presentation.screen.connection.isense.ScanBgmContent

/**
 * Page content of the connection pager: a progress indicator followed by the content
 * of the current connection step.
 */
private class ConnectStepPagerContent(
    private val gradientHeight: Float,
    private val currentStep: State<ISenseBgmConnectionStep>,
    private val scannedDevices: State<List<ScanResult>>,
    private val isScanning: State<Boolean>,
    private val viewModel: ConnectISenseBgmViewModel,
) {
    /**
     * Only index affects the output, and only the progress bar; the body is picked from
     * currentStep, not from which page is being drawn.
     */
    @Composable
    operator fun invoke(
        pagerScope: PagerScope,
        index: Int,
    ) {
        // Vertical scrolling keeps tall step content reachable within the page's full height.
        Column(
            modifier =
                Modifier
                    .fillMaxHeight()
                    .padding(horizontal = 16.dp)
                    .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Progress is 1-based: page index 0 shows step 1 of N, where N is the number of
            // ISenseBgmConnectionStep entries.
            PagerProgress(Modifier, index + 1, ISenseBgmConnectionStep.entries.size)

            Spacer(modifier = Modifier.height(16.dp))

            // Reading currentStep.value here subscribes the page to step changes.
            when (currentStep.value) {
                ISenseBgmConnectionStep.ONBOARDING -> {
                    ConnectBgmOnboardingContent()
                }

                ISenseBgmConnectionStep.SCAN -> {
                    // Choosing a device first stores it in the view model and then asks whether it
                    // is already paired; the answer comes back through a callback.
                    ScanBgmContent(
                        scannedSmartBgms = scannedDevices.value,
                        isScanning = isScanning.value,
                        nextStep = { device ->
                            viewModel.updateSelectedDevice(device.device)
                            viewModel.checkAlreadyPaired { isAlreadyPaired ->
                                if (isAlreadyPaired) {
                                    // An already paired device skips the pairing step and connects
                                    // at once.
                                    viewModel.connect()
                                } else {
                                    // Setting the step to PAIR updates currentStep, which
                                    // recomposes this page with the pairing content.
                                    viewModel.updateCurrentStep(ISenseBgmConnectionStep.PAIR)
                                }
                            }
                        },
                        startScan = { viewModel.startScan() },
                        stopScan = { viewModel.stopScan() },
                    )
                }

                ISenseBgmConnectionStep.PAIR -> {
                    PairingBgmContent()
                }

                ISenseBgmConnectionStep.SUCCESS -> {
                    ConnectionSuccessContent()
                }

                else -> {}
            }

            // Bottom space is 48 dp plus gradientHeight; a gradient height of 24 gives 72 dp, so
            // the end of the content can scroll past an area of that height.
            Spacer(modifier = Modifier.height((48 + gradientHeight).dp))
        }
    }
}
