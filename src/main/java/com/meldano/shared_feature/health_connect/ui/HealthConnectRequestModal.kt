/*
 * Renders a bottom sheet with a positive button labelled request_connect and a negative cancel
 * button, and no body content. Visibility lives in a caller-owned MutableState<Boolean> that this
 * composable never reads; it only writes false to it, on cancel or dismiss. The caller therefore
 * decides whether to compose the sheet at all. The positive button only calls
 * navigateToHealthConnect and leaves the flag as it is.
 */
package com.meldano.shared_feature.health_connect.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.bottomsheet.BottomSheet
import com.meldano.common_ui.composable.bottomsheet.BottomSheetModalButton
import com.meldano.common_ui.composable.bottomsheet.ButtonInfo
import com.meldano.common_ui.design_system.theme.VirtualCareTheme

@Composable
fun HealthConnectRequestModal(
    isShowHealthConnectOnDialog: MutableState<Boolean>,
    navigateToHealthConnect: () -> Unit,
    onCancel: () -> Unit,
) {
    // Dismissing resets the flag without calling onCancel, so onCancel runs only when the cancel
    // button is pressed.
    BottomSheet(
        button = BottomSheetModalButton(
            positiveButton = ButtonInfo(
                text = stringResource(R.string.request_connect),
                onClick = navigateToHealthConnect,
            ),
            negativeButton = ButtonInfo(
                text = stringResource(R.string.cancel),
                onClick = {
                    isShowHealthConnectOnDialog.value = false
                    onCancel()
                }
            ),
        ),
        onDismissRequest = { isShowHealthConnectOnDialog.value = false },
    ) {
    }
}

@Preview
@Composable
private fun HealthConnectRequestModalPreview() {
    VirtualCareTheme {
        HealthConnectRequestModal(
            isShowHealthConnectOnDialog = remember { mutableStateOf(false) },
            navigateToHealthConnect = {},
            onCancel = {},
        )
    }
}
