/*
 * Builds a Compose test screen that drives a glucose meter through its view model: buttons start
 * or stop a Bluetooth scan, disconnect, or remove pairing, and tapping a scanned device connects
 * to it. Three state flows (SDK initialized, scanned devices, new readings) are collected with
 * lifecycle awareness and redraw the list when they change. Two event flows, the new serial number
 * and the unpair result, are collected inside effects. A new serial number triggers a readings
 * fetch, and the fetched readings appear as rows at the bottom of the list.
 */
package com.meldano.feature.setting.presentation.screen.test

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.util.singleClickable
import com.meldano.feature.setting.presentation.viewmodel.test.TestAlbemexBgmViewModel
import com.meldano.global.data.extension.millisToLocalDateTime
import kotlinx.coroutines.flow.collectLatest

@Composable
internal fun TestAlbemexBgmScreen(
    viewModel: TestAlbemexBgmViewModel = hiltViewModel(),
    popBack: () -> Unit,
) {

    val context = LocalContext.current
    val scrollState = rememberLazyListState()
    val isSdkInitialized by viewModel.isSdkInitialized.collectAsStateWithLifecycle()
    val scannedDevices by viewModel.scannedDevices.collectAsStateWithLifecycle()
    val newBgmReadings by viewModel.newBgmReadings.collectAsStateWithLifecycle()

    // Set only by tapping a scanned device, so it stays empty until then. Plain remember keeps it
    // across recompositions but not across activity recreation.
    var bleAddress by remember { mutableStateOf("") }
    // Filled from newSmartBgmSerialNumber; while it is blank, the connected-device header and
    // serial row are hidden.
    var serialNumber by remember { mutableStateOf("") }

    // Keyed on the flow object, so collection restarts only if the view model hands out a
    // different flow. collectLatest cancels the previous block when another serial arrives. Each
    // serial is stored and then used to request readings with getBgmReadings(null).
    LaunchedEffect(viewModel.newSmartBgmSerialNumber) {
        viewModel.newSmartBgmSerialNumber.collectLatest {
            serialNumber = it
            viewModel.getBgmReadings(null)
        }
    }

    // Runs on first composition and on every change of the flag. The toast therefore also appears
    // when the screen is entered with the SDK already initialized, and never when the flag turns
    // false.
    LaunchedEffect(isSdkInitialized) {
        if (isSdkInitialized)
            SingleToast.show(context, "sdk 초기화 완료")
    }

    // Only true values from the unpair event produce a toast; false values are ignored.
    LaunchedEffect(viewModel.unpairedEvent) {
        viewModel.unpairedEvent.collectLatest {
            if (it)
                SingleToast.show(context, "페어링 해제 완료")
        }
    }

    AnimatedToolbarLazyColumn(
        modifier = Modifier.fillMaxSize(),
        listState = scrollState,
        navigationButton = NavigationButton.Back,
        onNavigationClick = popBack,
        title = stringResource(R.string.albemex_bgm_test_title),
    ) {
        item {
            Spacer(modifier = Modifier.height(16.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Spacer(modifier = Modifier.width(8.dp))

                VCButton(
                    text = "스캔 시작",
                    size = ButtonSize.Small,
                    style = ButtonStyle.Outline,
                    onClick = { viewModel.scan { SingleToast.show(context, "스캔 시작") } },
                )
                Spacer(modifier = Modifier.width(8.dp))

                VCButton(
                    text = "스캔 중지",
                    size = ButtonSize.Small,
                    style = ButtonStyle.Outline,
                    onClick = { viewModel.stopScan { SingleToast.show(context, "스캔 중지") } },
                )
                Spacer(modifier = Modifier.width(8.dp))

                VCButton(
                    text = "연결 해제",
                    size = ButtonSize.Small,
                    style = ButtonStyle.Outline,
                    onClick = { viewModel.disconnect() },
                )
                Spacer(modifier = Modifier.width(8.dp))

                VCButton(
                    text = "블루투스 페어링 해제",
                    size = ButtonSize.Small,
                    style = ButtonStyle.Outline,
                    onClick = { if (bleAddress.isNotBlank()) viewModel.unregister(bleAddress) },
                )
            }
        }
        // Each scan result becomes its own item with no key, so Compose tracks these rows by
        // position.
        scannedDevices.forEach { scanResult ->
            item {
                Text(
                    text = scanResult.device.name,
                    modifier = Modifier
                        .fillMaxWidth()
                        .singleClickable {
                            // The address is stored first because connect is given bleAddress, the
                            // value just assigned here. Pairing observation starts before the
                            // connection attempt. The two lambdas are the start and completion
                            // callbacks, and scanning is then stopped without a callback, so no
                            // stop toast appears.
                            bleAddress = scanResult.device.address
                            viewModel.observePairingState(scanResult.device.address)
                            viewModel.connect(
                                bleAddress,
                                { SingleToast.show(context, "연결 시작") },
                                { SingleToast.show(context, "연결 완료") }
                            )
                            viewModel.stopScan()
                        }
                        .padding(horizontal = 8.dp, vertical = 16.dp),
                    style = VCTheme.typo.body,
                    color = VCTheme.colors.onSurface40,
                )
            }
        }

        item {

            // The readings header below is outside this check, so it shows even when no device is
            // connected.
            if (serialNumber.isNotBlank()) {
                Text(
                    text = "연결된 기기 정보",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 16.dp),
                    style = VCTheme.typo.body,
                    color = VCTheme.colors.onSurface0,
                )
                Text(
                    text = "serialNumber : $serialNumber",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 8.dp),
                    style = VCTheme.typo.body,
                    color = VCTheme.colors.onSurface40,
                )
            }

            Text(
                text = "측정된 혈당 정보",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 16.dp),
                style = VCTheme.typo.body,
                color = VCTheme.colors.onSurface0,
            )
        }

        // LazyColumn keys must be unique, so each reading in newBgmReadings must have a distinct
        // measuredAt. Two readings with the same time would throw when the list is laid out.
        items(
            items = newBgmReadings,
            key = { it.measuredAt }
        ) {
            Text(
                text = "sequence : ${it.sequence} / measuredAt : ${it.measuredAt.millisToLocalDateTime()} / glucoseValue : ${it.glucoseValue}",
                modifier = Modifier
                    .padding(
                        horizontal = 8.dp,
                        vertical = 8.dp,
                    )
                    .fillMaxWidth(),
                style = VCTheme.typo.body,
                color = VCTheme.colors.onSurface40,
            )
        }
    }
}
