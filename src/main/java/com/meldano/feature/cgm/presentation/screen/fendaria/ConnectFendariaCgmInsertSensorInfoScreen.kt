/*
 * Shows the pairing-code and serial-number fields of a G7-type sensor, each with its own error
 * flag, all collected lifecycle-aware from the view model. Unlike the CareSens screen, the next
 * button's enabled state comes ready-made from the view model as enabledNext. The button passes
 * the pairing code and an optional serial number to onConnectClick.
 */
package com.meldano.feature.cgm.presentation.screen.fendaria

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.design_system.widget.layout.FloatingTransparentGradientBackgroundLayout
import com.meldano.feature.cgm.presentation.viewmodel.fendaria.ConnectFendariaCgmInsertSensorInfoViewModel

/** Typing a G7-type sensor's pairing code (and, optionally, its serial number). */
@Composable
internal fun ConnectFendariaCgmInsertSensorInfoScreen(
    popBack: () -> Unit,
    onConnectClick: (pairingCode: String, serialNo: String?) -> Unit,
    viewModel: ConnectFendariaCgmInsertSensorInfoViewModel = hiltViewModel(),
) {
    // Remembered here so the body's scroll position survives recomposition.
    val listState = rememberLazyListState()
    val pairingCode = viewModel.pairingCode.collectAsStateWithLifecycle()
    val isErrorOnPairingCode = viewModel.isErrorOnPairingCode.collectAsStateWithLifecycle()
    // The serial number is optional: onConnectClick accepts null for it.
    val serialNo = viewModel.serialNo.collectAsStateWithLifecycle()
    val isErrorSerialNo = viewModel.isErrorSerialNo.collectAsStateWithLifecycle()
    // The view model decides when the button is enabled; this screen only reads the result.
    val enabledNext = viewModel.enabledNext.collectAsStateWithLifecycle()
    FloatingTransparentGradientBackgroundLayout(
        floatingContent = {
            ConnectFendariaCgmInsertSensorInfoNextButton(enabledNext, viewModel, onConnectClick, pairingCode, serialNo)
        },
    ) { padding ->
        ConnectFendariaCgmInsertSensorInfoContent(
            padding, listState, popBack, pairingCode, isErrorOnPairingCode, viewModel, serialNo, isErrorSerialNo,
        )
    }
}
