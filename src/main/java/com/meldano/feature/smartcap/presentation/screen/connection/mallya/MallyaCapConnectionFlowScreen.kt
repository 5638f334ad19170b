/*
 * Drives a multi-step smart cap connection flow in which a view model's current step decides which
 * page a horizontal pager shows, and each page's callbacks move the flow by asking that view model
 * for the next or previous step. A second view model loads the drug list and holds the chosen
 * drug, which is later saved with the paired device and written to the mounted cap. The device
 * flows turn the Pairing and Mounting pages' paired and mounted flags on once they emit a value.
 * System back presses pass through one handler that picks between stepping back, leaving the flow
 * and opening the external device list.
 */
package com.meldano.feature.smartcap.presentation.screen.connection.mallya

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType
import com.meldano.feature.smartcap.presentation.model.MallyaCapConnectionStep
import com.meldano.feature.smartcap.presentation.screen.drug.DrugSelectionContent
import com.meldano.feature.smartcap.presentation.screen.drug.DrugViewModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

@Composable
internal fun ConnectMallyaCapScreen(
    viewModel: ConnectMallyaCapViewModel = hiltViewModel(),
    drugViewModel: DrugViewModel = hiltViewModel(),
    navigateToDeviceDetailAfterPairingComplete: (deviceId: String) -> Unit,
    navigateToExternalDeviceList: () -> Unit,
    handleDeepLink: (String) -> Unit,
    popBack: () -> Unit
) {
    // Page count and page index both come from the step enum, so page N always renders the enum
    // entry at ordinal N.
    val pagerState = rememberPagerState(
        pageCount = { MallyaCapConnectionStep.entries.size }
    )

    val currentStep by viewModel.currentStep.collectAsStateWithLifecycle()
    val currentOnboardingStep by viewModel.currentOnboardingStep.collectAsStateWithLifecycle()
    val drugsUiState by drugViewModel.drugsUiState.collectAsStateWithLifecycle()
    val selectedDrug by drugViewModel.selectedDrug.collectAsStateWithLifecycle()
    val registeredConnectedDevice by viewModel.newRegisteredDeviceConnected.collectAsStateWithLifecycle()
    val registeredMountedDevice by viewModel.newRegisteredDeviceMounted.collectAsStateWithLifecycle()

    // currentStep 변경 시 HorizontalPager 스크롤
    LaunchedEffect(currentStep) {
        pagerState.animateScrollToPage(MallyaCapConnectionStep.entries.indexOf(currentStep))
    }
    // Keying on Unit runs the first drug load once when the screen enters composition; later loads
    // come only from the retry callback.
    LaunchedEffect(Unit) {
        drugViewModel.loadDrugs(SmartCapType.Mallya)
    }
    // Back from Mounting or Success leaves for the external device list instead of stepping back.
    // Otherwise the step at ordinal minus one is used only when that index is above zero: at
    // ordinal 3 it goes to entry 2, but at ordinal 1 the index is 0 and the whole screen is
    // popped.
    val backPressedHandler = {
        when (currentStep) {
            MallyaCapConnectionStep.Mounting,
            MallyaCapConnectionStep.Success -> navigateToExternalDeviceList()

            else -> {
                val prevStepIdx = currentStep.ordinal - 1
                if (prevStepIdx > 0)
                    viewModel.updateCurrentStep(MallyaCapConnectionStep.entries[prevStepIdx])
                else popBack()
            }
        }
    }

    // Intercepts the system back press for as long as this screen is composed, so it never falls
    // through to the default back behaviour.
    BackHandler {
        backPressedHandler()
    }

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = VCTheme.colors.surface,
    ) {
        HorizontalPager(state = pagerState) { pageIndex ->
            when (MallyaCapConnectionStep.entries[pageIndex]) {
                MallyaCapConnectionStep.SelectDrug -> {
                    // The default drug id is collected inside this page only, so only the drug
                    // selection page recomposes when it changes.
                    val defaultDrugId by drugViewModel.defaultDrugId.collectAsStateWithLifecycle()
                    // Choosing a drug stores it, logs the insulin name, then advances to
                    // Onboarding, in that order.
                    DrugSelectionContent(
                        titleResId = R.string.select_insulin_pen,
                        selectedDrugId = defaultDrugId,
                        drugsUiState = drugsUiState,
                        retry = { drugViewModel.loadDrugs(SmartCapType.Mallya) },
                        onSelected = { drug ->
                            drugViewModel.setSelectedDrug(drug)
                            AnalyticsEventType.mallya_connect_insulin.trackWithReceiver(mapOf("insulin_name" to drug.simpleName))
                            viewModel.updateCurrentStep(MallyaCapConnectionStep.Onboarding)
                        },
                        popBack = popBack
                    )
                }

                // Going back from onboarding first resets the onboarding sub-step, so returning to
                // this page later starts from its beginning.
                MallyaCapConnectionStep.Onboarding -> MallyaCapOnboardingContent(
                    onboardingStep = currentOnboardingStep,
                    prevOnboardingStep = { viewModel.prevOnboardingStep() },
                    nextOnboardingStep = { viewModel.nextOnboardingStep() },
                    handleDeepLink = handleDeepLink,
                    connectionStep = currentStep,
                    prevConnectionStep = {
                        viewModel.initOnboardingStep()
                        viewModel.updateCurrentStep(MallyaCapConnectionStep.SelectDrug)
                    },
                    nextConnectionStep = {
                        viewModel.updateCurrentStep(MallyaCapConnectionStep.Pairing)
                        AnalyticsEventType.mallya_connect_setting.trackWithReceiver()
                    })

                // The paired flag is true as soon as the connected device flow emits a non-null
                // device. On pairing, that device is saved with the currently selected drug as its
                // default.
                MallyaCapConnectionStep.Pairing -> MallyaCapPairingContent(
                    connectionStep = currentStep,
                    paired = registeredConnectedDevice != null,
                    processingErrorStream = viewModel.smartCapProcessingError,
                    registrationResult = viewModel.registrationResult,
                    startConnecting = { viewModel.startScan() },
                    stopConnecting = { viewModel.stopScan() },
                    formatTime = { viewModel.formatTime(it) },
                    onPaired = {
                        viewModel.saveConnectedDevice(
                            registeredSmartCap = registeredConnectedDevice,
                            defaultDrug = selectedDrug
                        )
                    },
                    unregisterSmartCapAtSdk = { viewModel.unregisterAllExceptSavedDevices() },
                    prevConnectionStep = popBack,
                    nextConnectionStep = {
                        viewModel.updateCurrentStep(MallyaCapConnectionStep.Mounting)
                    },
                    navigateToDeviceList = navigateToExternalDeviceList,
                    handleDeepLink = handleDeepLink
                )

                MallyaCapConnectionStep.Mounting -> {
                    // Mounted state likewise comes from a non-null mounted device.
                    MallyaCapMountingContent(
                        connectionStep = currentStep,
                        isMounted = registeredMountedDevice != null,
                        onMounted = {
                            registeredMountedDevice?.let {
                                // Writes the selected drug to the cap using the mounted device's
                                // type and id; nothing happens while the mounted device is still
                                // null.
                                drugViewModel.setDrugInSmartCap(it.type, it.id)
                            }
                        },
                        handleDeepLink = handleDeepLink,
                        nextConnectionStep = { viewModel.updateCurrentStep(MallyaCapConnectionStep.Success) }
                    )
                }

                // Completion opens the detail screen for the connected device's id; if no
                // connected device is held, the tap does nothing.
                MallyaCapConnectionStep.Success -> MallyaCapConnectSuccessContent(
                    onComplete = {
                        registeredConnectedDevice?.let {
                            navigateToDeviceDetailAfterPairingComplete(it.id)
                        }
                    }
                )

                else -> Unit
            }
        }
    }
}
