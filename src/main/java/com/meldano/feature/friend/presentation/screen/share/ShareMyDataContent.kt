/*
 * Renders the body of the share-my-data sheet: the title and description, the sender and optional
 * receiver profiles, the data-selection box, and then the reaction to the view model's invitation
 * code. When a code arrives, it is sent to the picked user, or, if no user was picked, handed to
 * the context's share path after closing. A separate collector on cancelInvitation shows an error
 * toast and closes.
 */
package com.meldano.feature.friend.presentation.screen.share

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.kakao.sdk.friend.model.SelectedUser
import com.meldano.common_ui.R
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.ToastErrorMessage
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.feature.friend.presentation.composable.share.SelectShareDataBox
import com.meldano.feature.friend.presentation.composable.share.ShareFlowWithProfile
import com.meldano.feature.friend.presentation.model.ProfileState
import com.meldano.feature.friend.presentation.model.ShareMyDataState
import kotlinx.coroutines.flow.collectLatest

/**
 * Implements the composable function type, so an instance can be passed directly as ColumnScope
 * content; columnScope itself is never used.
 */
internal class ShareMyDataContent(
    private val viewModel: ShareMyDataViewModel,
    private val selectedUser: SelectedUser?,
    private val shareMyData: ShareMyDataState,
    private val onClose: () -> Unit,
    ) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.share_my_data_title),
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.title3B
        )
        Spacer(Modifier.height(10.dp))
        Text(
            text = stringResource(R.string.share_my_data_select_desc),
            color = VCTheme.colors.onSurface40,
            style = VCTheme.typo.body
        )
        Spacer(Modifier.height(24.dp))
        // The profile row is drawn only while the profile state is Success, and the spacers around
        // it are drawn in every case.
        val profileState = viewModel.profileState.collectAsStateWithLifecycle()
        if (profileState.value is UiState.Success) {
            ShareFlowWithProfile(
                senderProfile = (profileState.value as UiState.Success<ProfileState>).data,
                receiverProfile = selectedUser?.let {
                    ProfileState(
                        nickname = it.j(),
                        imageUrl = it.profileThumbnailImage
                    )
                }
            )
        }
        Spacer(Modifier.height(26.dp))
        SelectShareDataBox(
            shareMyDataState = shareMyData
        )
        Spacer(Modifier.height(93.dp))
        val invitationCodeState = viewModel.invitationCode.collectAsStateWithLifecycle()
        val context = LocalContext.current
        invitationCodeState.value.let { uiState ->
            when (uiState) {
                is UiState.Success -> {
                    val invitationCode = uiState.data
                    // Keyed on the code, so the send runs once for each distinct invitation code
                    // rather than on every recomposition.
                    LaunchedEffect(invitationCode) {
                        if (selectedUser != null) {
                            // On success, a toast naming the user is shown and the screen closes;
                            // on cancel, the view model is asked to cancel this same code.
                            sendMessageForShare(
                                selectedUser.l(),
                                invitationCode,
                                onSuccess = {
                                    context.showResult(
                                        context.getString(R.string.send_sharing_invitation, selectedUser.j()),
                                        onClose
                                    )
                                },
                                onCancel = { viewModel.cancelSharing(invitationCode) }
                            )
                        } else {
                            // Without a user, the screen closes before the code goes to the
                            // context-level share.
                            onClose()
                            context.sendMessageForShare(invitationCode)
                        }
                    }
                }

                is UiState.Error -> {
                    // After the error toast, the state is reset so that a later recomposition
                    // leaves the Error branch.
                    ToastErrorMessage(uiState)
                    viewModel.resetInvitationCodeState()
                }

                else -> {}
            }
        }
        // Every emission while this content stays composed shows the send-error toast and closes.
        LaunchedEffect(viewModel.cancelInvitation) {
            viewModel.cancelInvitation.collectLatest {
                context.showResult(context.getString(R.string.send_kakaotalk_message_error), onClose)
            }
        }
    }
}

/**
 * The toast is raised before onClose runs, so the message is shown before the screen is dismissed.
 */
private fun Context.showResult(message: String, onClose: () -> Unit) {
    SingleToast.show(this, message)
    onClose()
}
