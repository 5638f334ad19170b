/*
 * Composes the bottom bar from a tab row, a record button and an animated nudging copy of that
 * button stacked in one Box, plus the log-selection modal and a Health Connect request modal.
 * Tapping either record button first asks HealthConnectRequestViewModel whether a request is
 * needed: if so the request modal opens, otherwise input mode is toggled. The caller owns input
 * mode, and it drives LogModal, whose choices launch the food camera or vision camera or navigate
 * elsewhere. The nudging flag is read from and written to PastaOverlayOrderingViewModel, so it is
 * cleared here rather than in local state.
 */
package com.meldano.virtualcare.presentation.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.meldano.common_ui.composable.permission.launchCameraWithPermission
import com.meldano.common_ui.navigation.TopLevelDestination
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.util.getAppCompatActivity
import com.meldano.feature.diary.presentation.screen.PastaOverlayOrderingViewModel
import com.meldano.feature.lifelog.presentation.composable.NetworkErrorPopup
import com.meldano.feature.lifelog.presentation.composable.SelectLogModal
import com.meldano.feature.lifelog.presentation.composable.foodCameraLauncher
import com.meldano.feature.lifelog.presentation.composable.scanFoodBarcodeLauncher
import com.meldano.feature.lifelog.presentation.composable.visionCameraLauncher
import com.meldano.feature.lifelog.presentation.navigation.RecordMealDestination
import com.meldano.feature.lifelog.presentation.navigation.SearchFoodDestination
import com.meldano.feature.lifelog.presentation.navigation.VisionCameraLauncherDestination
import com.meldano.feature.lifelog.presentation.screen.HealthConnectRequestViewModel
import com.meldano.feature.lifelog.presentation.screen.InteractionViewModel
import com.meldano.feature.lifelog.presentation.screen.vision.VisionCameraContract
import com.meldano.feature.setting.presentation.navigation.healthdata.HealthConnectDestination
import com.meldano.shared_feature.health_connect.ui.HealthConnectRequestModal
import kotlinx.coroutines.launch

@Composable
fun PastaBottomNavigationBar(
    currentTab: TopLevelDestination?,
    recordAt: Long?,
    isInputMode: Boolean,
    isOnline: Boolean,
    toggleInputMode: () -> Unit = {},
    onFinishedFoodShot: () -> Unit = {},
    onNavigateToDestination: (VCNavigationDestination) -> Unit = {},
    onRequestImageAnalysis: (VisionCameraContract.Result) -> Unit,
    navController: NavController,
    pastaOverlayOrderingViewModel: PastaOverlayOrderingViewModel = viewModel(getAppCompatActivity()),
    healthConnectRequestViewModel: HealthConnectRequestViewModel = hiltViewModel(),
) {
    val coroutineScope = rememberCoroutineScope()
    // Collected with lifecycle awareness, and it decides whether ChoonsikLottiePopupRecordButton
    // is visible.
    val showPghdRecordNudging =
        pastaOverlayOrderingViewModel.showPghdRecordNudging.collectAsStateWithLifecycle()
    // HC 데이터 요구 바틈시트 표시 여부
    val showHealthConnectRequestModal = remember { mutableStateOf(false) }

    val showChoonsikLottiePopup = remember { mutableStateOf(false) }

    // Keyed on isInputMode, so it reruns on every change, but only switching input mode on clears
    // the nudge, and switching it off does not bring the nudge back.
    LaunchedEffect(isInputMode) {
        if (isInputMode) {
            hideNudging(pastaOverlayOrderingViewModel)
        }
    }

    // The Unit key makes this run once, and onDispose clears the flag in the view model when the
    // bar leaves composition, so the flag is not left set after the bar is gone.
    DisposableEffect(Unit) {
        onDispose {
            hideNudging(pastaOverlayOrderingViewModel)
        }
    }

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        BottomTabRow(
            currentTab = currentTab,
            onNavigateToDestination = onNavigateToDestination,
        )

        // The check runs in the remembered scope, so it may suspend, and it is cancelled if the
        // bar leaves composition before it finishes.
        RecordButton(
            onClickRecordButton = {
                coroutineScope.launch {
                    if (healthConnectRequestViewModel.needsHealthConnectRequest()) {
                        showHealthConnectRequestModal.value = true
                    } else {
                        toggleInputMode()
                    }
                }
            },
            isInputMode = isInputMode,
        )

        // Uses the same Health Connect branching as RecordButton, and clears the nudge once its
        // animation ends.
        ChoonsikLottiePopupRecordButton(
            visible = showPghdRecordNudging.value,
            isClickedRecordButton = showChoonsikLottiePopup.value,
            onClickRecordButton = {
                coroutineScope.launch {
                    if (healthConnectRequestViewModel.needsHealthConnectRequest()) {
                        showHealthConnectRequestModal.value = true
                    } else {
                        toggleInputMode()
                    }
                }
            },
            onAnimationEnd = {
                hideNudging(pastaOverlayOrderingViewModel)
            }
        )
    }

    LogModal(
        recordAt = recordAt,
        navController = navController,
        onFinishedFoodShot = onFinishedFoodShot,
        isInputMode = isInputMode,
        isOnline = isOnline,
        toggleInputMode = toggleInputMode,
        onNavigateToDestination = onNavigateToDestination,
        onRequestImageAnalysis = onRequestImageAnalysis,
    )

    // The MutableState itself is passed, not its value, and cancelling still toggles input mode,
    // so declining leads to the same result as the no-request branch.
    if (showHealthConnectRequestModal.value) {
        HealthConnectRequestModal(
            isShowHealthConnectOnDialog = showHealthConnectRequestModal,
            navigateToHealthConnect = {
                onNavigateToDestination(HealthConnectDestination)
            },
            onCancel = toggleInputMode,
        )
    }
}

@Suppress("NAME_SHADOWING")
@Composable
private fun LogModal(
    recordAt: Long?,
    navController: NavController,
    onFinishedFoodShot: () -> Unit,
    isInputMode: Boolean,
    isOnline: Boolean,
    toggleInputMode: () -> Unit = {},
    onNavigateToDestination: (VCNavigationDestination) -> Unit,
    onRequestImageAnalysis: (VisionCameraContract.Result) -> Unit,
    interactionViewModel: InteractionViewModel = hiltViewModel(),
) {
    // A one-shot flag set by the food camera result and consumed during composition below.
    val requiredScanBarcode = remember { mutableStateOf(false) }
    // Keeps the last non-null recordAt across recompositions until input mode turns off. For
    // example, a non-null value followed by null leaves the stored value unchanged.
    val foodCameraDestinationRecordAt = remember { mutableStateOf<Long?>(null) }

    // navigation argument로 넘어온 파라미터 우선시 함, null값으로 들어온 경우 기존 값 유지함
    recordAt?.let { recordAt ->
        foodCameraDestinationRecordAt.value = recordAt
    }

    // The stored recordAt is passed as multiSelect. onFinishedFoodShot runs after every result and
    // after cancellation, whichever branch is taken.
    val launchFoodCamera = foodCameraLauncher(
        multiSelect = foodCameraDestinationRecordAt.value,
        onResult = {
            if (it.requiredScanBarcode) {
                requiredScanBarcode.value = true
            } else {
                RecordMealDestination.navigateToFoodCameraResult(navController, it)
            }
            onFinishedFoodShot()
        },
        onCanceled = { onFinishedFoodShot() },
    ).let {
        // Wraps the launcher in a no-argument lambda that launches with true, so it can be handed
        // to launchCameraWithPermission and called from the barcode callback.
        val func: () -> Unit = { it.launch(true) }
        return@let func
    }

    val launchVisionCamera = visionCameraLauncher(
        onResult = { onRequestImageAnalysis(it) }
    ).let {
        // Same wrapping as for the food camera, but it launches with false.
        val func: () -> Unit = { it.launch(false) }
        return@let func
    }

    // A result that needs a food shot goes back to the food camera; otherwise the barcode and the
    // stored recordAt are used for navigation, and a null barcode does nothing.
    val launchScanBarcode = scanFoodBarcodeLauncher(
        onResult = { contract ->
            if (contract.requiredFoodShot) {
                launchFoodCamera()
            } else {
                contract.barcode?.let { it ->
                    with(SearchFoodDestination) {
                        navController.navigateToScanBarcodeResult(
                            it,
                            foodCameraDestinationRecordAt.value,
                        )
                    }
                }
            }
        },
    )

    // 음식 촬영 결과 바코드 스캔이 필요하면 바코드 스캐너를 띄우고 플래그를 되돌린다.
    if (requiredScanBarcode.value) {
        // This runs in the composition body, not in an effect, so the reset has to happen in the
        // same pass, or a later recomposition would launch the scanner again.
        launchScanBarcode.launch(true)
        requiredScanBarcode.value = false
    }

    val launchFoodCameraWithPermission = launchCameraWithPermission(launchCamera = launchFoodCamera)

    val launchVisionCameraWithPermission = launchCameraWithPermission(launchCamera = launchVisionCamera)

    // Toggles input mode before dispatching, so picking an entry closes the modal. A vision choice
    // is recorded through attemptVision before its camera is launched.
    val onClickLogButton = { navDestination: VCNavigationDestination ->
        toggleInputMode()

        when (navDestination) {
            is RecordMealDestination -> {
                launchFoodCameraWithPermission()
            }

            is VisionCameraLauncherDestination -> {
                interactionViewModel.attemptVision()
                launchVisionCameraWithPermission()
            }

            else -> {
                onNavigateToDestination(navDestination)
            }
        }
    }

    /** 로그 모달 표시 */
    if (isInputMode) {
        // Connectivity is only checked while input mode is on, and when offline the popup's
        // dismiss toggles input mode off just as the modal's does.
        if (isOnline) {
            SelectLogModal(
                attemptedVision = interactionViewModel.attemptedVision.collectAsStateWithLifecycle().value,
                navigateToDestination = { onClickLogButton(it) },
                onDismissRequest = { toggleInputMode() },
            )
        } else {
            NetworkErrorPopup(
                onDismissRequest = { toggleInputMode() }
            )
        }
    }

    // Clears the stored recordAt whenever input mode is off, so the next session does not reuse
    // it, although a later non-null recordAt will set it again.
    LaunchedEffect(isInputMode) {
        if (isInputMode.not()) {
            foodCameraDestinationRecordAt.value = null
        }
    }
}

// -- private functions --

private fun hideNudging(model: PastaOverlayOrderingViewModel) {
    // The shared path that clears the nudge, used when input mode turns on, when the animation
    // ends and on disposal.
    model.showPghdRecordNudging(false)
}
