/*
 * Renders a screen where the user types a CGM sensor's pairing code and an optional serial number,
 * under an animated toolbar with a back button. Both fields are controlled: their text and error
 * flags come from the State parameters, and each edit or clear goes to the view model's setter.
 * The view model is then expected to publish new values through those same states. Below the
 * fields sit a guide image and an instruction text, all placed in one padded column.
 */
package com.meldano.feature.cgm.presentation.screen.fendaria

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.VCTextField
import com.meldano.feature.cgm.presentation.viewmodel.fendaria.ConnectFendariaCgmInsertSensorInfoViewModel

/**
 * Reading each State's value during composition ties this function to it, so any change the view
 * model makes to the text or the error flags recomposes the form.
 */
@Composable
internal fun ConnectFendariaCgmInsertSensorInfoContent(
    padding: Dp,
    listState: LazyListState,
    onBackClick: () -> Unit,
    pairingCode: State<String>,
    isErrorOnPairingCode: State<Boolean>,
    viewModel: ConnectFendariaCgmInsertSensorInfoViewModel,
    serialNo: State<String>,
    isErrorSerialNo: State<Boolean>,
) {
    // The list scrolls by the given listState, which lets the caller keep or watch the scroll
    // position that drives the toolbar animation.
    AnimatedToolbarLazyColumn(
        modifier = Modifier.fillMaxSize(),
        listState = listState,
        navigationButton = NavigationButton.Back,
        onNavigationClick = { onBackClick() },
        title = stringResource(R.string.connect_cgm_insert_sensor_info)
    ) {
        // The whole form is a single lazy item, so it scrolls as one block rather than row by row.
        item {
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(32.dp))
                // Keystrokes are not applied locally: the shown text changes only once
                // setPairingCode updates pairingCode. Clearing sends an empty string through the
                // same setter, so the view model sees clears and edits the same way.
                VCTextField(
                    value = pairingCode.value,
                    isError = isErrorOnPairingCode.value,
                    onValueChange = { viewModel.setPairingCode(it) },
                    hint = stringResource(R.string.insert_pairing_code_hint),
                    errorMessage = stringResource(R.string.pincode_error),
                    onClearClick = { viewModel.setPairingCode("") },
                    modifier = Modifier.fillMaxWidth(),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Same controlled pattern as the pairing field, but its error is driven by
                // isErrorSerialNo and uses its own error string resource. Both fields ask for a
                // numeric keyboard with a Done action.
                VCTextField(
                    value = serialNo.value,
                    isError = isErrorSerialNo.value,
                    onValueChange = { viewModel.setSerialNo(it) },
                    hint = stringResource(R.string.optional_serial_number_hint),
                    errorMessage = stringResource(R.string.err_pincode),
                    onClearClick = { viewModel.setSerialNo("") },
                    modifier = Modifier.fillMaxWidth(),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                )
                Spacer(modifier = Modifier.height(24.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // A null contentDescription marks the image as decorative, so accessibility
                    // services skip it and read only the guide text beside it.
                    Image(
                        painter = painterResource(R.drawable.img_92_g7_scanguide),
                        contentDescription = null,
                        modifier = Modifier.height(92.dp)
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                    Text(
                        text = stringResource(id = R.string.insert_fendaria_sensor_info_guide),
                        color = VCTheme.colors.onSurface40,
                        style = VCTheme.typo.subhead
                    )
                }
                Spacer(modifier = Modifier.height(48.dp))
            }
        }
    }
}
