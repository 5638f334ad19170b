/*
 * Collects the serial number, the PIN and an error flag for each from the view model as
 * lifecycle-aware state, and derives from those four whether the action button is enabled. The
 * screen is split into a floating action column, which gets the values, the enabled flag and
 * onClickSearch, and a scrolling body, which gets the fields, their error flags, the focus manager
 * and onClickBack. State objects rather than their values are handed down, so each child reads
 * them itself.
 */
package com.meldano.feature.cgm.presentation.screen

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalFocusManager
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.design_system.widget.layout.FloatingTransparentGradientBackgroundLayout
import com.meldano.feature.cgm.presentation.viewmodel.ConnectCareSensCgmInsertSensorInfoViewModel

/** Typing a CareSens sensor's serial number and PIN instead of scanning its box. */
@Composable
internal fun ConnectCareSensCgmInsertSensorInfoScreen(
    onClickBack: () -> Unit,
    onClickSearch: (serialNo: String, pinCode: String) -> Unit,
    viewModel: ConnectCareSensCgmInsertSensorInfoViewModel = hiltViewModel(),
) {
    // The list state is remembered here and passed into the body, so the scroll position survives
    // recomposition of the whole screen.
    val listState = rememberLazyListState()
    val focusManager = LocalFocusManager.current
    val serialNo = viewModel.serialNo.collectAsStateWithLifecycle()
    val isErrorOnSerialNo = viewModel.isErrorOnSerialNo.collectAsStateWithLifecycle()
    val pinCode = viewModel.pinCode.collectAsStateWithLifecycle()
    val isErrorOnPinCode = viewModel.isErrorOnPinCode.collectAsStateWithLifecycle()
    // remember keeps one derived state for the life of this composition; it recomputes only when
    // one of the four states it reads changes, and it only notifies readers when the resulting
    // Boolean actually flips.
    val isCtaEnabled = remember { derivedStateOf(IsCtaEnabled(isErrorOnSerialNo, isErrorOnPinCode, serialNo, pinCode)) }
    FloatingTransparentGradientBackgroundLayout(
        floatingContent = { CtaButtonColumn(viewModel, onClickSearch, serialNo, pinCode, isCtaEnabled).Content(this) },
    ) { padding ->
        SensorInfoScreenBody(listState, onClickBack, serialNo, isErrorOnSerialNo, focusManager, viewModel, pinCode, isErrorOnPinCode)
            .Content(padding)
    }
}
