/*
 * Shows the connected groups as a scrolling list under an animated toolbar, with a confirmation
 * dialog for disconnecting a group and an error fallback with a refresh button. The list and the
 * dialog flags come from the view model's uiState, while loadGroupListState decides whether the
 * floating button or the fallback is shown. A row's disconnect action records the group and raises
 * the dialog flag, which makes the dialog call the view model and report the result in a toast.
 */
package com.meldano.feature.setting.presentation.screen.group

import android.widget.Toast
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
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
import com.meldano.feature.setting.presentation.composable.ConnectedGroup
import com.meldano.feature.setting.presentation.viewmodel.group.ConnectedGroupListViewModel

/**
 * The caller supplies the two navigation callbacks, and the view model comes from Hilt unless one
 * is passed in.
 */
@Composable
fun ConnectedGroupListScreen(
    viewModel: ConnectedGroupListViewModel = hiltViewModel(),
    popBack: () -> Unit,
    navigateToVerifyGroupCode: () -> Unit,
) {
    // Both flows are collected with lifecycle awareness, so collection stops while the screen is
    // not at least started.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val loadGroupListState = viewModel.loadGroupListState.collectAsStateWithLifecycle()

    FloatingTransparentGradientBackgroundLayout(
        backgroundColor = VCTheme.colors.surface,
        gradientColor = VCTheme.colors.onSurfaceGradation,
        content = {
            AnimatedToolbarLazyColumn(
                modifier = Modifier.fillMaxSize(),
                rememberLazyListState(),
                navigationButton = NavigationButton.Back,
                onNavigationClick = popBack,
                title = stringResource(R.string.connected_group_information)
            ) {
                // All groups are drawn inside one lazy item, so the column lazily handles only
                // this block, not each row.
                item {
                    for (connectedGroup in uiState.value.groupList) {
                        // Keying by staffId keeps each row's composed state with its group when
                        // the list changes order or loses an entry.
                        key(connectedGroup.staffId) {
                            // The dialog below reads disconnectingGroup with a non-null assertion,
                            // so the flag must never be raised without this group also being set.
                            ConnectedGroup(connectedGroup, onDisconnectGroup = {
                                uiState.value.showDisconnectGroupModal = true
                                uiState.value.disconnectingGroup = connectedGroup
                            })
                        }
                    }
                    // This adds 48dp of empty space after the last row inside the same item,
                    // leaving room beneath the list for the floating content area.
                    Spacer(modifier = Modifier.height(48.dp))
                }
            }
        },
        floatingContent = {
            if (loadGroupListState.value is UiState.Success)
                VCButton(
                    stringResource(R.string.connect_more_group),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    style = ButtonStyle.Outline,
                    size = ButtonSize.Large,
                    onClick = { navigateToVerifyGroupCode() }
                )
        }
    )

    // The dialog stays composed for as long as the flag is true. It is closed only by the
    // completion callback or by a dismiss request, not by a failure.
    if (uiState.value.showDisconnectGroupModal) {
        VCAlertDialog(
            title = stringResource(R.string.disconnect_group),
            text = stringResource(
                R.string.group_disconnect_description,
                uiState.value.disconnectingGroup!!.groupName
            ),
            confirmButtonText = stringResource(id = R.string.disconnect_group),
            dismissButtonText = stringResource(id = R.string.cancel),
            onConfirmButtonClick = {
                viewModel.disconnectGroup(
                    onComplete = { resultCode, message ->
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                        uiState.value.showDisconnectGroupModal = false
                        // A result code of 1 leaves this screen and opens group code verification
                        if (resultCode == 1) {
                            // Popping first and then navigating makes the verification screen take
                            // this screen's place in the back stack instead of sitting on top of
                            // it.
                            popBack()
                            navigateToVerifyGroupCode()
                        }
                    },
                    onFailure = {
                        Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
                    }
                )
            },
            onDismissRequest = {
                uiState.value.showDisconnectGroupModal = false
            }
        )
    }

    // Composed after the layout, the fallback is drawn over the list. Its refresh button calls
    // getConnectedGroup on the view model again.
    if (loadGroupListState.value is UiState.Error) {
        VCFallback(
            message = (loadGroupListState.value as UiState.Error).message,
            buttons = listOf(
                VCButtonArgs(
                    text = stringResource(id = R.string.refresh),
                    style = ButtonStyle.Outline,
                    ButtonSize.Small,
                    onClick = { viewModel.getConnectedGroup() }
                )
            )
        )
    }
}
