/*
 * Shows the device-selection step for connecting a meter over Bluetooth LE: a title, a description
 * and a guide image, then a list of scan results supplied by the caller. Scanning state lives
 * outside this composable, which only reads isScanning and scannedSmartBgms and reports back
 * through its three callbacks. An effect keyed on isScanning asks for a new scan whenever scanning
 * is off. Tapping a row passes that ScanResult to nextStep, and the retry link calls stopScan.
 */
package com.meldano.feature.smartbgm.presentation.screen.connection.isense

import android.annotation.SuppressLint
import android.bluetooth.le.ScanResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.Loading
import com.meldano.common_ui.util.bottomBorder
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.feature.smartbgm.presentation.R
import com.meldano.feature.smartbgm.presentation.composable.CenteredImage
import kotlinx.coroutines.delay
import com.meldano.common_ui.R as CommonUiR

/**
 * Reading BluetoothDevice.name needs the Bluetooth connect permission on newer Android versions,
 * and this lint check is silenced here, so callers must show this content only after that
 * permission is granted.
 */
@SuppressLint("MissingPermission")
@Composable
fun ScanBgmContent(
    scannedSmartBgms: List<ScanResult>,
    isScanning: Boolean,
    nextStep: (ScanResult) -> Unit,
    startScan: () -> Unit,
    stopScan: () -> Unit
) {
    // Runs on first composition and again each time isScanning changes. After a 300 ms pause it
    // starts a scan only if none is running, so a scan the caller stops, for example through the
    // retry link, is restarted automatically. If isScanning changes during the pause, this run is
    // cancelled and a new one starts with the fresh value.
    LaunchedEffect(isScanning) {
        delay(300L)
        if (isScanning.not()) {
            startScan()
        }
    }

    Text(
        text = stringResource(id = CommonUiR.string.connect_bgm_title),
        color = VCTheme.colors.onBackground0,
        style = VCTheme.typo.title1B,
    )
    Spacer(modifier = Modifier.height(4.dp))
    Text(
        text = stringResource(id = CommonUiR.string.connect_bgm_description),
        color = VCTheme.colors.onSurface40,
        style = VCTheme.typo.body,
    )
    Spacer(modifier = Modifier.height(24.dp))
    CenteredImage(painterId = R.drawable.albemex_bgm_guide_2)
    Spacer(modifier = Modifier.height(40.dp))

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 24.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = stringResource(id = CommonUiR.string.select_device_to_connect),
            modifier = Modifier.weight(1f),
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.subheadB,
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The spinner shows only while a scan runs. The title has weight 1, so it fills whatever
        // width is left in the row either way.
        if (isScanning) {
            Loading(modifier = Modifier.size(24.dp))
        }
    }

    Spacer(modifier = Modifier.height(16.dp))

    Column(
        modifier = Modifier
            .wrapContentHeight()
            .background(
                color = VCTheme.colors.surface99,
                shape = RoundedCornerShape(20.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Rows follow the order of the list. Keying by device address keeps each row's composition
        // tied to its device when results are added or reordered between scans.
        scannedSmartBgms.forEach { scanResult ->
            key(scanResult.device.address) {
                val itemModifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 17.dp)
                    .noRippleClickable { nextStep(scanResult) }

                // A device that advertises no name shows its address instead, so every row has
                // text.
                Text(
                    text = scanResult.device.name ?: scanResult.device.address,
                    modifier = itemModifier,
                    color = VCTheme.colors.onSurface0,
                    style = VCTheme.typo.body
                )
                // A divider goes between rows but not after the last one. The check compares each
                // ScanResult for equality with the last list element, so for results A, B and C,
                // dividers follow only A and B.
                if (scanResult != scannedSmartBgms.lastOrNull()) {
                    HorizontalDivider(
                        modifier = Modifier.height(1.dp),
                        color = VCTheme.colors.secondaryLine
                    )
                }
            }
        }
    }

    Spacer(modifier = Modifier.height(16.dp))

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // Retry only calls stopScan. The new scan comes from the effect above once the caller
        // turns isScanning false.
        Row(
            modifier = Modifier
                .bottomBorder(1.dp, VCTheme.colors.onSurface40)
                .noRippleClickable { stopScan() },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = CommonUiR.drawable.ic_16_refresh),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = VCTheme.colors.onBackground60
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = stringResource(id = CommonUiR.string.retry),
                modifier = Modifier.wrapContentHeight(),
                color = VCTheme.colors.onSurface40
            )
        }
    }
}

@Preview(widthDp = 320)
@Composable
private fun ScanBgmContentPreview() {
    VirtualCareTheme {
        Column {
        }
    }
}

@Preview(widthDp = 320)
@Composable
private fun DeviceListPreview() {
    VirtualCareTheme {
        Column {
        }
    }
}
