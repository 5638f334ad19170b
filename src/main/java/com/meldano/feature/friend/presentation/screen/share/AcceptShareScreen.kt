/*
 * Shows a full-screen prompt to accept or decline a share invitation, driven by state flows
 * collected from AcceptShareViewModel. The invitation load state picks the body: on success a
 * profile card with yes/no buttons, on error a network or server error view, and for any other
 * state only the empty surface. Yes calls viewModel.accept at once, while no first opens a local
 * confirmation dialog whose confirm calls viewModel.reject. The accept and reject result states
 * are collected inside the success branch. A success shows a toast and calls onClose, and an error
 * shows an error toast and then calls viewModel.resetActionState. A progress dialog is drawn over
 * everything while showProgress is true.
 */
package com.meldano.feature.friend.presentation.screen.share

import android.widget.Toast
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.NetworkError
import com.meldano.common_ui.composable.ProgressDialog
import com.meldano.common_ui.composable.ServerError
import com.meldano.common_ui.composable.ToastErrorMessage
import com.meldano.common_ui.composable.layout.TitleAndButtonLayout
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.common_ui.design_system.widget.VCDualButton
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.feature.friend.presentation.composable.share.ProfileInfo
import com.meldano.feature.friend.presentation.model.ProfileState

/**
 * onClose is called by the title bar's close button and after a successful accept or reject;
 * viewModel comes from Hilt by default, so callers normally pass only onClose.
 */
@Composable
fun AcceptShareScreen(
    onClose: () -> Unit,
    viewModel: AcceptShareViewModel = hiltViewModel(),
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = VCTheme.colors.surface,
    ) {
        // Held with remember rather than in the ViewModel, so it lasts only while this composable
        // stays in composition; it is declared outside the when so the dialog can draw over any
        // branch.
        var showRejectDialog by remember { mutableStateOf(false) }

        val acceptedInvitationState by viewModel.acceptedInvitationState.collectAsStateWithLifecycle()
        // One composable lambda is shared by the success layout and both error views, so the close
        // button looks and acts the same in every state.
        val titleBar = @Composable {
            TitleBar(
                navigationButton = NavigationButton.Close,
                onNavigationClick = onClose,
                backgroundColor = Color.Transparent,
            )
        }

        // Copying the flow value into a local val lets the branches smart-cast it to Success or
        // Error.
        when (val state = acceptedInvitationState) {
            is UiState.Success -> {
                val invitationResponse = state.data
                // The same name feeds the description text, the profile card and the accept toast.
                val inviterName = invitationResponse.invitee.username
                TitleAndButtonLayout(
                    titleBar = titleBar,
                    contentHorizontalAlignment = Alignment.CenterHorizontally,
                    button = {
                        VCDualButton(
                            negativeText = stringResource(id = R.string.no),
                            positiveText = stringResource(id = R.string.yes),
                            onNegativeClick = { showRejectDialog = true },
                            onPositiveClick = viewModel::accept,
                        )
                    },
                ) {
                    Spacer(modifier = Modifier.height(40.dp))

                    // 제목
                    Text(
                        text = stringResource(R.string.accepted_invitation_title),
                        color = VCTheme.colors.onSurface0,
                        textAlign = TextAlign.Center,
                        style = VCTheme.typo.title3B,
                    )

                    Spacer(modifier = Modifier.height(14.dp))

                    // 내용
                    Text(
                        text = stringResource(R.string.check_invitee, inviterName),
                        color = VCTheme.colors.onSurface40,
                        textAlign = TextAlign.Center,
                        style = VCTheme.typo.body,
                    )

                    Spacer(modifier = Modifier.height(70.dp))

                    ProfileInfo(
                        profile = ProfileState(
                            nickname = inviterName,
                            imageUrl = invitationResponse.invitee.profileUrl,
                        ),
                        size = 100.dp,
                        space = 12.dp,
                        textStyle = VCTheme.typo.body,
                    )

                    // These flows are collected only inside the success branch, so accept and
                    // reject results are observed only while the invitation is on screen.
                    val acceptState by viewModel.acceptState.collectAsStateWithLifecycle()
                    val rejectState by viewModel.rejectState.collectAsStateWithLifecycle()

                    // 수락 후 종료
                    when (acceptState) {
                        is UiState.Success -> {
                            // closeWithToast starts a one-time effect that shows the toast and
                            // then calls onClose.
                            closeWithToast(
                                onClose = onClose,
                                text = stringResource(id = R.string.complete_accept_sharing_toast, inviterName)
                            )
                        }
                        is UiState.Error -> {
                            // acceptState is a delegated local, which cannot be smart-cast, so it
                            // is cast explicitly before being passed to ToastErrorMessage.
                            ToastErrorMessage(error = acceptState as UiState.Error)
                            viewModel.resetActionState()
                        }
                        else -> {}
                    }

                    // 거절 후 종료
                    when (rejectState) {
                        is UiState.Success -> {
                            closeWithToast(
                                onClose = onClose,
                                text = stringResource(id = R.string.complete_reject_sharing_toast)
                            )
                        }
                        is UiState.Error -> {
                            ToastErrorMessage(error = rejectState as UiState.Error)
                            viewModel.resetActionState()
                        }
                        else -> {}
                    }
                }
            }

            is UiState.Error -> {
                // A network error gets a view whose refresh calls loadInvitation again; any other
                // error shows the server message, or an empty string when message is null, with
                // the error's drawable.
                if (state.isNetworkError) {
                    NetworkError(
                        titleBar = titleBar,
                        onRefresh = viewModel::loadInvitation,
                    )
                } else {
                    ServerError(
                        titleBar = titleBar,
                        errorMessage = state.message.orEmpty(),
                        imageId = state.drawableRes,
                    )
                }
            }

            else -> {
            }
        }

        // Dismissing by tapping outside or pressing no only clears the flag; confirm calls
        // viewModel.reject and leaves showRejectDialog unchanged.
        if (showRejectDialog) {
            VCAlertDialog(
                text = stringResource(id = R.string.reject_share_alert),
                confirmButtonText = stringResource(id = R.string.yes),
                dismissButtonText = stringResource(id = R.string.no),
                onDismissRequest = { showRejectDialog = false },
                onDismissButtonClick = { showRejectDialog = false },
                onConfirmButtonClick = viewModel::reject,
            )
        }

        // The flow is collected inline and its current value read directly, so the overlay follows
        // showProgress in every branch above.
        if (viewModel.showProgress.collectAsStateWithLifecycle().value) {
            ProgressDialog()
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // The theme wrapper is needed so VCTheme colors and typography resolve inside the screen.
    VirtualCareTheme {
        AcceptShareScreen(
            onClose = { },
        )
    }
}

/**
 * The context is read during composition because LocalContext cannot be read inside the coroutine.
 * LaunchedEffect keyed on the constant true runs once each time this call enters composition and
 * not on recomposition, so the toast and onClose fire once while the success branch stays
 * composed.
 */
@Composable
private fun closeWithToast(onClose: () -> Unit, text: String) {
    val context = LocalContext.current

    LaunchedEffect(true) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        // onClose is called right after show(), without waiting for the toast to finish.
        onClose()
    }
}
