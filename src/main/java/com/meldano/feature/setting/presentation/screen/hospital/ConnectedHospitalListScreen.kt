/*
 * Shows the connected hospitals in a toolbar list, with a floating button to link another hospital
 * once loading has succeeded. State comes from two ViewModel flows: uiState holds the hospital
 * list and the writable fields of the disconnect modal, and loadHospitalListState controls the
 * floating button and the error fallback. Tapping an item records that hospital on uiState and
 * opens the modal. Confirming calls disconnectHospital, whose callbacks show toasts, close the
 * modal and, on status code 1, leave for code verification.
 */
package com.meldano.feature.setting.presentation.screen.hospital

import android.widget.Toast
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.design_system.model.VCButtonArgs
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.design_system.widget.VCFallback
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.design_system.widget.layout.FloatingTransparentGradientBackgroundLayout
import com.meldano.feature.setting.presentation.composable.ConnectedHospitalItem
import com.meldano.feature.setting.presentation.viewmodel.hospital.ConnectedHospitalListViewModel
import com.meldano.common_ui.R

@Composable
fun ConnectedHospitalListScreen(
    viewModel: ConnectedHospitalListViewModel = hiltViewModel(),
    popBack: () -> Unit,
    navigateToVerifyHospitalCode: () -> Unit,
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The hospital list is read from uiState, while its load status comes from this separate flow,
    // so the list and its load status are observed independently.
    val loadHospitalListState by viewModel.loadHospitalListState.collectAsStateWithLifecycle()

    FloatingTransparentGradientBackgroundLayout(
        backgroundColor = VCTheme.colors.surface,
        gradientColor = VCTheme.colors.onSurfaceGradation,
        floatingContent = {
            if (loadHospitalListState is UiState.Success) {
                // The button appears only in the Success state. It is hidden while loading and
                // after an error.
                VCButton(
                    text = stringResource(R.string.connect_more_hospital),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    style = ButtonStyle.Outline,
                    size = ButtonSize.Large,
                    onClick = { navigateToVerifyHospitalCode() },
                )
            }
        },
        content = {
            AnimatedToolbarLazyColumn(
                modifier = Modifier.fillMaxSize(),
                listState = rememberLazyListState(),
                navigationButton = NavigationButton.Back,
                title = stringResource(R.string.connected_hospital_information),
                onNavigationClick = popBack,
            ) {
                // Every hospital is emitted inside one lazy item, so all entries are composed
                // together rather than on demand. key(staffId) ties each entry's composition to
                // its staff id when the list changes.
                item {
                    uiState.hospitalList.forEach { hospital ->
                        key(hospital.staffId) {
                            ConnectedHospitalItem(
                                hospital,
                                {
                                    // Both fields are set in the same click, so whenever the flag
                                    // is true the dialog below has a hospital to read through its
                                    // !! access.
                                    uiState.showDisconnectHospitalModal = true
                                    uiState.disconnectingHospital = hospital
                                },
                            )
                        }
                    }
                    // Leaves 48dp of empty space after the last hospital entry.
                    Spacer(Modifier.height(48.dp))
                }
            }
        }
    )

    // The flag must never be true unless disconnectingHospital is set. Otherwise the !! in the
    // description text throws.
    if (uiState.showDisconnectHospitalModal) {
        VCAlertDialog(
            title = stringResource(R.string.disconnect_hospital),
            text = stringResource(
                R.string.hospital_disconnect_description,
                uiState.disconnectingHospital!!.hospitalName,
            ),
            confirmButtonText = stringResource(R.string.disconnect_hospital),
            dismissButtonText = stringResource(R.string.cancel),
            onDismissRequest = { uiState.showDisconnectHospitalModal = false },
            onConfirmButtonClick = {
                viewModel.disconnectHospital(
                    onComplete = { statusCode, message ->
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                        uiState.showDisconnectHospitalModal = false
                        if (statusCode == 1) {
                            // Only status code 1 pops this screen and then opens code
                            // verification. Any other code just toasts the message and closes the
                            // modal. The onFailure path below toasts but leaves the modal open, so
                            // the user can retry or cancel.
                            popBack()
                            navigateToVerifyHospitalCode()
                        }
                    },
                    onFailure = { errorMessage ->
                        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
                    }
                )
            }
        )
    }

    // An Error state shows its message with a refresh button. The button calls
    // getConnectedHospital to load the list again.
    if (loadHospitalListState is UiState.Error) {
        VCFallback(
            message = (loadHospitalListState as UiState.Error).message,
            buttons = listOf(
                VCButtonArgs(
                    text = stringResource(R.string.refresh),
                    onClick = {
                        viewModel.getConnectedHospital()
                    },
                    style = ButtonStyle.Outline,
                    size = ButtonSize.Small
                )
            )
        )
    }
}
