/*
 * Shows a full-width Confirm button that ends the sensor info step. It is enabled by enabledNext,
 * but a click moves on only when viewModel.validate() returns true. It then passes the current
 * pairing code and serial number to navigateToScanCgm.
 */
package com.meldano.feature.cgm.presentation.screen.fendaria

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.feature.cgm.presentation.viewmodel.fendaria.ConnectFendariaCgmInsertSensorInfoViewModel

@Composable
internal fun ColumnScope.ConnectFendariaCgmInsertSensorInfoNextButton(
    enabledNext: State<Boolean>,
    viewModel: ConnectFendariaCgmInsertSensorInfoViewModel,
    navigateToScanCgm: (String, String?) -> Unit,
    pairingCode: State<String>,
    serialNo: State<String>,
) {
    VCButton(
        stringResource(id = R.string.confirm),
        modifier = Modifier.fillMaxWidth(),
        style = ButtonStyle.Filled,
        size = ButtonSize.Large,
        enabled = enabledNext.value,
        onClick = {
            if (viewModel.validate()) {
                // The serial number is optional; a blank one is passed on as null
                navigateToScanCgm(
                    pairingCode.value,
                    serialNo.value.ifBlank { null }
                )
            }
        }
    )
}
