package com.meldano.feature.lifelog.presentation.screen.camera

import androidx.compose.runtime.setValue
import androidx.compose.runtime.getValue
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.meldano.common_ui.composable.permission.launchCameraWithPermission
import com.meldano.feature.lifelog.presentation.composable.foodCameraLauncher
import com.meldano.feature.lifelog.presentation.composable.scanFoodBarcodeLauncher
import com.meldano.feature.lifelog.presentation.screen.meal.camera.FoodCameraContract
import com.meldano.feature.lifelog.presentation.screen.meal.scanbarcode.ScanFoodBarcodeContract

/**
 * FoodCameraLauncherScreen은 카메라를 이용해서 식품 인식을 하는 화면을 표시합니다.
 */
@Composable
fun FoodCameraLauncherScreen(
    enableSearchFood: Boolean = true,
    enableBarcodeScan: Boolean = true,
    onFoodCameraResult: (result: FoodCameraContract.Result) -> Unit,
    onSearchBarcode: (barcode: String) -> Unit,
    onBack: () -> Unit,
) {
    // 지정한 조건에 따라 Barcode 스캔 정보 입력 화면을 실행합니다
    var launchFoodBarcode by remember { mutableStateOf(false) }

    // A result asking for a barcode scan is not passed to the caller. It only sets a flag, and the
    // effect below opens the barcode screen. Errors close this screen.
    val launcher = foodCameraLauncher(
        onResult = { result ->
            when {
                result.requiredScanBarcode -> {
                    launchFoodBarcode = true
                }

                else -> onFoodCameraResult(result)
            }
        },
        onCanceled = onBack,
    )

    val launchFoodShot = {
        // Food Shot 화면을 실행합니다
        launcher.launch(enableSearchFood)
    }

    val barcodeLauncher = scanFoodBarcodeLauncher(
        onResult = { result: ScanFoodBarcodeContract.Result ->
            when {
                // The barcode screen can hand control back to the food shot. A scanned barcode
                // goes to the search callback, and no barcode closes the screen.
                result.requiredFoodShot -> launchFoodShot()
                else -> result.barcode?.let(onSearchBarcode) ?: onBack()
            }
        },
    )

    LaunchedEffect(launchFoodBarcode) {
        if (launchFoodBarcode) {
            barcodeLauncher.launch(enableBarcodeScan)
            // Clearing the flag lets a later request change the key again. Without it, a second
            // request would not relaunch the scanner.
            launchFoodBarcode = false
        }
    }

    val launchFoodShotWithPermission = launchCameraWithPermission(launchCamera = launchFoodShot)
    LaunchedEffect(Unit) {
        // Runs once on entry. False only means the permission is being asked: the camera is
        // launched from its answer, so the screen stays to receive the camera's result.
        launchFoodShotWithPermission()
    }

    // BackButton 처리를 합니다
    BackHandler(onBack = { onBack() })
}
