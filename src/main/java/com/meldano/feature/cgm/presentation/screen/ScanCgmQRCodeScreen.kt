/*
 * Shows a camera preview that scans CGM sensor QR codes and, once a code decodes, passes its
 * serial number and pairing code to navigateToScanSensor. For "CareSens", decoding goes through
 * the view model, whose three nullable state flows pick which error dialog appears. For any other
 * device the code is decoded locally by G7Barcode, and a local flag drives one failure dialog.
 * Each dialog resets its state on confirm or dismiss. That reset re-enables scanning, because the
 * scan callback is gated on those same states. A private composable lays out the sized preview
 * box, the guide overlay and the manual-entry link.
 */
package com.meldano.feature.cgm.presentation.screen

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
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
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.BarcodeScannerPreview
import com.meldano.common_ui.composable.CameraGuideOverlayToast
import com.meldano.common_ui.composable.ScannerAnalyzer
import com.meldano.common_ui.composable.rememberScannerAnalyzer
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.util.MultipleEventsCutter
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.common_ui.util.screenHeight
import com.meldano.common_ui.util.screenWidth
import com.meldano.common_ui.util.singleClickable
import com.meldano.feature.cgm.presentation.viewmodel.DecodeCareSensQrCodeViewModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.global.data.cgm.fendaria.G7Barcode
import kotlin.time.Duration.Companion.milliseconds

/**
 * A screen to scan the QR code of a CGM sensor (CareSens or G7)
 */
@Composable
fun ScanCgmQRCodeScreen(
    cgmDevice: String,
    onCloseButtonClicked: () -> Unit,
    onManualInsertClicked: () -> Unit,
    navigateToScanSensor: (String, String) -> Unit,
    decodeCareSensViewModel: DecodeCareSensQrCodeViewModel = hiltViewModel()
) {
    // cgmDevice is matched as an exact string. Any value other than "CareSens" shows no dialog,
    // but it still falls into the G7 decoding branch and gets the G7 guide text and image.
    val isCareSens = cgmDevice == "CareSens"
    var showFailedScanBarcodeDialog by remember { mutableStateOf(false ) }
    // These three states are nullable Booleans, where null means no outcome is pending. That is
    // why they are compared with == true and == false rather than used directly.
    val isExpiredCgm by decodeCareSensViewModel.isExpiredCgm.collectAsStateWithLifecycle()
    val isValidQrCode by decodeCareSensViewModel.isValidBarCode.collectAsStateWithLifecycle()
    val isNotSupported by decodeCareSensViewModel.isNotSupportedCgm.collectAsStateWithLifecycle()

    // Only one dialog shows at a time, in priority order: unsupported first, then invalid, then
    // expired. Resetting the state to null closes that dialog.
    if (isCareSens) {
        if (isNotSupported == true) {
            VCAlertDialog(
                title = stringResource(R.string.cgm_scan_failed),
                text = stringResource(R.string.cgm_scan_failed_not_supported),
                confirmButtonText = stringResource(R.string.confirm),
                onConfirmButtonClick = { decodeCareSensViewModel.setIsNotSupportedCgm(null) },
                onDismissRequest = { decodeCareSensViewModel.setIsNotSupportedCgm(null) }
            )
        } else if (isValidQrCode == false) {
            VCAlertDialog(
                text = stringResource(R.string.fail_decode_qr_code),
                confirmButtonText = stringResource(R.string.confirm),
                onConfirmButtonClick = { decodeCareSensViewModel.setBarCodeValidationState(null) },
                onDismissRequest = { decodeCareSensViewModel.setBarCodeValidationState(null) }
            )
        } else if (isExpiredCgm == true) {
            VCAlertDialog(
                text = stringResource(R.string.expired_cgm_qr_code),
                confirmButtonText = stringResource(R.string.confirm),
                onConfirmButtonClick = { decodeCareSensViewModel.setCgmExpirationState(null) },
                onDismissRequest = { decodeCareSensViewModel.setCgmExpirationState(null) }
            )
        }
    } else if (cgmDevice == "G7") {
        if (showFailedScanBarcodeDialog) {
            VCAlertDialog(
                text = stringResource(R.string.fail_decode_qr_code),
                confirmButtonText = stringResource(R.string.confirm),
                onConfirmButtonClick = { showFailedScanBarcodeDialog = false },
                onDismissRequest = { showFailedScanBarcodeDialog = false }
            )
        }
    }

    // Remembered so the same instance and its 2000 ms throttle window survive recomposition. A new
    // instance each time would forget the last processed scan.
    val cutter = remember { MultipleEventsCutter(throttleDuration = 2000.milliseconds) }
    val onBarcodeScanned: (String) -> Unit = {
        if (isCareSens) {
            // The checks are ordered so that an invalid code wins over unsupported, and
            // unsupported wins over expired. Only a result that passes all three checks is tracked
            // in analytics and navigates with its serial and pinCode.
            val result = decodeCareSensViewModel.handleBarCode(it)
            if (!result.isValid) {
                decodeCareSensViewModel.setBarCodeValidationState(false)
            } else if (result.isNotSupported) {
                decodeCareSensViewModel.setIsNotSupportedCgm(true)
            } else if (result.isExpired) {
                decodeCareSensViewModel.setCgmExpirationState(true)
            } else {
                AnalyticsEventType.sensor_connect_scan_complete.trackWithReceiver()
                navigateToScanSensor(result.serial, result.pinCode)
            }
        } else {
            // decode is an extension brought into scope by with(G7Barcode). A null result means
            // the code could not be decoded.
            val result = with(G7Barcode) { it.decode() }
            // The run block ends in a call returning Unit, so the elvis branch runs only when
            // decode returned null, which sets the failure dialog flag.
            result?.run {
                AnalyticsEventType.sensor_connect_scan_complete.trackWithReceiver()
                navigateToScanSensor(serialNumber, pairingCode)
            } ?: run { showFailedScanBarcodeDialog = true }
        }
    }

    // Ignores scans while an error dialog is shown and drops repeated scans in quick succession
    val onScanned: (String) -> Unit = {
        if (isExpiredCgm != true && isValidQrCode != false && isNotSupported != true && !showFailedScanBarcodeDialog) {
            // The gate reads the state values captured in the current composition. A scan arriving
            // while any error dialog is open never reaches onBarcodeScanned, so it cannot stack a
            // second dialog or navigate.
            cutter.processEvent { onBarcodeScanned(it) }
        }
    }

    // Guide text and image are chosen by isCareSens alone, so every non-CareSens device gets the
    // G7 guide.
    ScanCgmQRCodeContents(
        guideTextId = if (isCareSens) R.string.caresens_scan_guide_description else R.string.fendaria_scan_guide_description,
        guideImageId = if (isCareSens) R.drawable.img_92_air_scanguide else R.drawable.img_92_g7_scanguide,
        onCloseButtonClicked = onCloseButtonClicked,
        onManualInsertClicked = onManualInsertClicked,
        onBarcodeScanned = onScanned
    )
}

@Composable
private fun ScanCgmQRCodeContents(
    @StringRes guideTextId: Int,
    @DrawableRes guideImageId: Int,
    onCloseButtonClicked: () -> Unit,
    onManualInsertClicked: () -> Unit,
    onBarcodeScanned: (String) -> Unit
) {
    // Width is capped at 420dp. Height is the smaller of the screen width and the screen height
    // minus 236dp, clamped to 100..420dp. For a 360x640dp screen, min(360, 404) gives 360dp. For a
    // 360x300dp screen, min(360, 64) gives 64dp, which is raised to 100dp.
    val width = screenWidth.coerceAtMost(420.dp)
    val height = minOf(
        screenWidth,
        screenHeight - 236.dp
    )
        .coerceIn(100.dp, 420.dp)
    // The guide starts visible. The title-bar text re-opens it, and the overlay's
    // onHideSensorGuide closes it.
    var showSensorGuide by remember { mutableStateOf(true) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(VCTheme.colors.secondarySurface),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TitleBar(
            navigationButton = NavigationButton.Close,
            onNavigationClick = onCloseButtonClicked,
            backgroundColor = VCTheme.colors.secondarySurface,
            trailingButtons = {
                Text(
                    modifier = Modifier.noRippleClickable {
                        showSensorGuide = true
                    },
                    text = stringResource(R.string.scan_guide_text),
                    color = VCTheme.colors.onSurface0,
                    style = VCTheme.typo.body
                )
            }
        )

        // clipToBounds keeps the camera preview from drawing outside the computed width and
        // height.
        Box(
            modifier = Modifier
                .clipToBounds()
                .size(width, height),
            contentAlignment = Alignment.TopStart
        ) {
            // The analyzer is limited to the CGM_QRCODES format set and receives the gated
            // callback, not the raw decode handler.
            BarcodeScannerPreview(rememberScannerAnalyzer(onBarcodeScanned, ScannerAnalyzer.BarcodeFormatSet.CGM_QRCODES))
            CameraGuideOverlayToast(
                modifier = Modifier.matchParentSize(),
                showGuide = showSensorGuide,
                guideTextId = guideTextId,
                guideImageIds = listOf(guideImageId),
                guideImageHeight = 92,
                onHideSensorGuide = { showSensorGuide = false }
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // This 16dp spacer mirrors the 16dp icon on the other side, so the centered text sits
            // in the middle of the row.
            Spacer(Modifier.size(16.dp))
            Text(
                stringResource(R.string.connect_cgm_insert_sensor_info),
                Modifier.singleClickable(onManualInsertClicked),
                color = VCTheme.colors.onSecondarySurface0,
                textAlign = TextAlign.Center,
                style = VCTheme.typo.subhead
            )
            // The icon has the same click handler as the text, so tapping either one opens manual
            // entry. It reuses the text's string as its content description.
            Icon(
                painterResource(R.drawable.ic_16_arr_right),
                stringResource(R.string.connect_cgm_insert_sensor_info),
                Modifier
                    .size(16.dp)
                    .singleClickable(onManualInsertClicked),
                tint = VCTheme.colors.onSecondarySurface0
            )
        }
    }
}
