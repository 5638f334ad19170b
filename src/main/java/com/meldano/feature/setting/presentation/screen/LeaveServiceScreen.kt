/*
 * Builds the account-deletion screen: a toolbar list showing the signed-in account, a "leave"
 * button overlaid at the bottom, and the dialogs that confirm and report the deletion. Four
 * view-model flows drive it: uiState (user load), leaveState (deletion result), hasSmartCaps, and
 * leaveCallbackDialog (result message). Local remembered flags step the confirmation dialog from
 * one prompt to the next before viewModel.leave() is called. The bottom overlay reports its
 * measured height back into the list so the last item can be scrolled clear of the button.
 */
package com.meldano.feature.setting.presentation.screen

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.composable.ProgressIndicator
import com.meldano.common_ui.design_system.model.VCButtonArgs
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.Fallback
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.design_system.widget.drawTransparentGradientBackground
import com.meldano.common_ui.util.composable.toDp
import com.meldano.feature.setting.presentation.viewmodel.LeaveServiceViewModel
import com.meldano.global.data.model.UserDto

/**
 * popBack is used only as the toolbar's navigation action; this screen never calls it after a
 * deletion.
 */
@Composable
internal fun LeaveServiceScreen(
    viewModel: LeaveServiceViewModel = hiltViewModel(),
    popBack: () -> Unit,
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Controls whether the confirmation dialog is in composition at all.
    val showLeaveDialog = remember { mutableStateOf(false) }
    // False while the dialog is on its first step; once true, the next confirm click calls
    // leave().
    val isShownSensorDialog = remember { mutableStateOf(false) }
    // Height of the bottom button overlay in pixels; it stays 0 until the first layout pass
    // measures it.
    val buttonHeight = remember { mutableFloatStateOf(0f) }

    val context = LocalContext.current
    val leaveState by viewModel.leaveState.collectAsStateWithLifecycle()
    val hasSmartCaps by viewModel.hasSmartCaps.collectAsStateWithLifecycle()

    // The effect restarts each time leaveState changes, so each new Error value shows one toast;
    // other states do nothing.
    LaunchedEffect(leaveState) {
        val state = leaveState
        if (state is UiState.Error) {
            Toast.makeText(context, state.message, Toast.LENGTH_SHORT).show()
        }
    }

    // Resets both flags together so the next time the dialog opens it starts again from its first
    // step.
    val releaseLeaveDialogFlags = {
        showLeaveDialog.value = false
        isShownSensorDialog.value = false
    }

    // The list and the bottom overlay share this Box, so the overlay is drawn on top of the list
    // rather than below it.
    Box(Modifier.fillMaxSize(), Alignment.TopStart) {
        AnimatedToolbarLazyColumn(
            modifier = Modifier.fillMaxWidth(),
            listState = rememberLazyListState(),
            navigationButton = NavigationButton.Back,
            title = stringResource(R.string.leave_service),
            onNavigationClick = popBack,
        ) {
            val state = uiState
            // Rows appear only for a Success that carries a user; Loading, Error and a null user
            // leave the list empty under the toolbar.
            if (state is UiState.Success) {
                val user = state.data
                if (user != null) {
                    item {
                        Spacer(Modifier.height(16.dp))
                    }
                    item {
                        // Padding comes before background, so the rounded card is inset 16dp from
                        // each side of the screen.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(min = 60.dp)
                                .padding(horizontal = 16.dp)
                                .background(
                                    color = VCTheme.colors.surface99,
                                    shape = RoundedCornerShape(20.dp)
                                )
                                .clip(RoundedCornerShape(20.dp)),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = stringResource(R.string.account),
                                modifier = Modifier.padding(20.dp),
                                color = VCTheme.colors.onSurface0,
                                style = VCTheme.typo.subhead,
                            )
                            Spacer(
                                modifier = Modifier.width(20.dp)
                            )
                            // weight(1f) gives the account value all the width left after the
                            // label, and End alignment pushes it to the right edge.
                            Text(
                                text = user.reveal.account,
                                modifier = Modifier
                                    .padding(end = 20.dp, top = 20.dp, bottom = 20.dp)
                                    .weight(1f),
                                color = VCTheme.colors.onSurface0,
                                style = VCTheme.typo.subhead,
                                textAlign = TextAlign.End
                            )
                        }
                    }
                    item {
                        // A fixed notice string, not read from resources, so it is not localised
                        // with the rest of the screen.
                        Text(
                            text = "탈퇴 신청에 시간이 다소 소요될 수 있는 점 양해해주시기 바랍니다.\n" +
                                    "[샘플회사 개인정보 처리방침 바로가기] 에서도 사용자 권리 및 행사방법과 절차를 확인하실 수 있습니다.",
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onBackground,
                        )
                    }
                    item {
                        // Leaves room for the bottom button
                        Spacer(Modifier.height(buttonHeight.floatValue.toDp() + 32.dp))
                    }
                }
            }
        }

        // This overlay covers the whole Box, so in Loading and Error it hides the toolbar list;
        // any other state draws nothing here.
        when (val state = uiState) {
            is UiState.Success -> {
                // The button is shown for any Success, including one whose user is null.
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .drawTransparentGradientBackground(
                            VCTheme.colors.surface,
                            VCTheme.colors.onSurfaceGradation
                        )
                        .onSizeChanged {
                            // Feeds the list's last spacer; for example, a 300px overlay at
                            // density 2 gives a spacer of 150dp + 32dp.
                            buttonHeight.floatValue = it.height.toFloat()
                        }
                ) {
                    VCButton(
                        text = stringResource(R.string.leave),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp)
                            .heightIn(min = 54.dp),
                        size = ButtonSize.Large,
                        style = ButtonStyle.Filled,
                        textStyle = VCTheme.typo.bodyB,
                        textColor = VCTheme.colors.error
                    ) {
                        // Only opens the confirmation dialog; nothing is deleted until it is
                        // confirmed.
                        showLeaveDialog.value = true
                    }
                }
            }

            is UiState.Loading -> {
                ProgressIndicator(Modifier.matchParentSize())
            }

            is UiState.Error -> {
                // The refresh button reloads the user through getUser(), which is expected to move
                // uiState out of Error.
                Fallback(
                    Modifier
                        .matchParentSize()
                        .padding(horizontal = 16.dp), description = state.message,
                    buttons = listOf(
                        VCButtonArgs(
                            stringResource(R.string.refresh),
                            ButtonStyle.Outline,
                            ButtonSize.Small
                        ) { viewModel.getUser() }
                    )
                )
            }

            else -> {}
        }
    }

    // The dialog leaves composition when this flag is false, so the values remembered below are
    // recreated each time it is reopened.
    if (showLeaveDialog.value) {
        // Keyed on the step flag only, so the title is recomputed when the dialog moves to its
        // second step; a null title means the dialog shows text only.
        val title by remember(isShownSensorDialog.value) {
            mutableStateOf(
                when {
                    // hasConnectedCgm is read directly from the view model rather than collected,
                    // so a change to it alone does not trigger recomposition.
                    viewModel.hasConnectedCgm && !isShownSensorDialog.value -> com.meldano.common_ui.R.string.leave_service_cgm_user
                    hasSmartCaps -> com.meldano.common_ui.R.string.leave_service_smart_cap_user
                    else -> null
                }
            )
        }
        // Follows the same order as the title, but falls back to a default description instead of
        // null.
        val subTitle by remember(isShownSensorDialog.value) {
            mutableIntStateOf(
                when {
                    viewModel.hasConnectedCgm && !isShownSensorDialog.value -> com.meldano.common_ui.R.string.leave_service_cgm_user_desc
                    hasSmartCaps -> com.meldano.common_ui.R.string.leave_service_smart_cap_user_desc
                    else -> com.meldano.common_ui.R.string.leave_service_default_desc
                }
            )
        }
        VCAlertDialog(
            title = title?.let { stringResource(it) },
            text = stringResource(subTitle),
            confirmButtonText = stringResource(R.string.leave),
            dismissButtonText = stringResource(R.string.cancel),
            onDismissRequest = releaseLeaveDialogFlags,
            onConfirmButtonClick = {
                // Only users with both a CGM and smart caps confirm twice
                if (!viewModel.hasConnectedCgm || !hasSmartCaps) {
                    // A user with no CGM, no smart caps, or only one of them jumps straight to the
                    // final step, so this same click calls leave().
                    isShownSensorDialog.value = true
                }

                when (isShownSensorDialog.value) {
                    // Reached only when there is both a CGM and smart caps: the first confirm
                    // switches the dialog from the CGM prompt to the smart cap prompt.
                    false -> {
                        isShownSensorDialog.value = true
                    }

                    // The flags are cleared before leave() so the confirmation dialog closes while
                    // the deletion runs.
                    true -> {
                        releaseLeaveDialogFlags()
                        viewModel.leave()
                    }
                }
            },
            onDismissButtonClick = releaseLeaveDialogFlags
        )
    }

    // A non-null pair is shown as (title, text), and the dialog stays until the view model clears
    // the value; both dismissal and confirm go through hideLeavingDialog().
    viewModel.leaveCallbackDialog.collectAsStateWithLifecycle().value?.let {
        VCAlertDialog(
            title = it.first,
            text = it.second,
            confirmButtonText = stringResource(com.meldano.common_ui.R.string.confirm),
            onDismissRequest = {
                viewModel.hideLeavingDialog()
            },
            onConfirmButtonClick = {
                viewModel.hideLeavingDialog()
            }
        )
    }
}
