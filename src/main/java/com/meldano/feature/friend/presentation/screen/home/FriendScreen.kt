/*
 * Renders the friend home screen from state held in FriendViewModel: two paged lists (following
 * and followers), invitations, the picker result, and the results of disconnect and
 * hide-invitation actions. It shows a progress indicator, an empty state or the friend list. The
 * share action opens the Kakao friend picker. A picked user is passed to checkSharingStatus, and
 * the resulting selectedUser state either navigates or shows a toast before it is reset. Three
 * nullable sharing-id states each keep one overlay open while they are non-null. Action results
 * are consumed once and then reset through the view model so they do not fire again.
 */
package com.meldano.feature.friend.presentation.screen.home

import picker.FriendPickerClient

import android.content.Context
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems

import com.kakao.sdk.common.model.ApiError
import com.kakao.sdk.common.model.ApiErrorCause
import com.kakao.sdk.common.model.AuthError
import com.kakao.sdk.common.model.AuthErrorCause
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.friend.model.OpenPickerFriendRequestParams
import com.kakao.sdk.friend.model.SelectedUser
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.CheerUpModal
import com.meldano.common_ui.composable.ProgressIndicator
import com.meldano.common_ui.composable.ToastErrorMessage
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.feature.friend.data.dto.Inviter
import com.meldano.feature.friend.presentation.model.FriendTab
import com.meldano.feature.friend.presentation.model.FriendsState
import com.meldano.feature.friend.presentation.screen.cheer.CheerUpViewModel
import com.meldano.feature.friend.presentation.screen.follower.ModifyShareDataModal
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.TrackPageView
import com.meldano.foundation.analytics.trackWithReceiver

import kotlinx.coroutines.flow.StateFlow

import timber.log.Timber

@Composable
fun FriendScreen(
    isNetworkAvailableState: StateFlow<Boolean>,
    onRequestClick: () -> Unit,
    navigateToDiary: (Long) -> Unit,
    navigateToSharing: (SelectedUser) -> Unit,
    navigateToNotKakaoTalkUser: () -> Unit,
    navigateToAcceptFollow: (String) -> Unit,
    onClose: (() -> Unit)? = null,
    initialTab: FriendTab? = null,
    sendLogging: (String, Throwable?) -> Unit,
    viewModel: FriendViewModel = hiltViewModel(),
    cheerUpViewModel: CheerUpViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // The picker callback reads this when an error arrives, so the offline check reflects
    // connectivity at that moment.
    val isNetworkAvailable by isNetworkAvailableState.collectAsStateWithLifecycle()
    val followingFriends = viewModel.followingFriends.collectAsLazyPagingItems()
    val followerFriends = viewModel.followerFriends.collectAsLazyPagingItems()
    val selectedUser by viewModel.selectedUser.collectAsStateWithLifecycle()
    val invitations by viewModel.invitations.collectAsStateWithLifecycle()
    // Each of these three ids opens its own overlay while it is non-null. Setting it back to null
    // closes that overlay.
    var cheerUpSharingId by remember { mutableStateOf<Long?>(null) }
    var modifyConfigSharingId by remember { mutableStateOf<Long?>(null) }
    var disconnectSharingId by remember { mutableStateOf<Long?>(null) }
    // This is kept as a MutableState object rather than a delegated var, so FriendList receives
    // the holder itself. The disconnect-success handler below sets it to true after refreshing the
    // followers.
    var disconnectRefreshing = remember { mutableStateOf(false) }
    // Builds the picker request with the localized title and the remaining positional arguments
    // left as given. It then opens the picker; the callback handles the outcome.
    val friendSelectPickerLauncher = {
        val scopeParams =
            OpenPickerFriendRequestParams(
                context.getString(R.string.sharing_friend_picker_title),
                null,
                null,
                null,
                null,
                null,
                false,
            )
        FriendPickerClient
            .instance
            .selectFriend(context, scopeParams, callback = { selectedUsers, error ->
                if (error == null) {
                    // Only the first selected user is used, even if the result holds several.
                    val selectedFriend = selectedUsers?.users?.firstOrNull()
                    if (selectedFriend != null) {
                        viewModel.checkSharingStatus(selectedFriend)
                    } else {
                        // A callback with neither an error nor a user is unexpected. It is logged,
                        // and the user sees nothing.
                        sendLogging(
                            "PickerClient error",
                            Throwable("Picker - selectedUsers and error are null"),
                        )
                    }
                } else if (error !is ClientError || error.reason != ClientErrorCause.Cancelled) {
                    // Reached for every error except a ClientError whose reason is Cancelled. A
                    // user cancelling the picker therefore stays silent, while every other failure
                    // is logged and reported.
                    Timber.e(error)
                    sendLogging("PickerClient error", error)

                    // Branches are checked in order, so being offline takes priority. For example,
                    // a NotTalkUser error while offline shows the network toast instead of
                    // navigating.
                    when {
                        !isNetworkAvailable ->
                            context.toastMessage(
                                messageRes = R.string.network_error,
                            )

                        // The picker cannot be used by someone without a KakaoTalk account, so
                        // this branch navigates to a dedicated screen instead of showing a toast.
                        error is ApiError && error.reason == ApiErrorCause.NotTalkUser -> {
                            navigateToNotKakaoTalkUser()
                        }

                        error is AuthError && error.reason == AuthErrorCause.InvalidGrant ->
                            context.toastMessage(
                                messageRes = R.string.kakao_picker_invalid_token_error,
                            )

                        else ->
                            context.toastMessage(
                                messageRes = R.string.unknown_error_toast,
                            )
                    }
                }
            })
    }

    // Keyed on selectedUser, so this runs each time that state changes. resetSelectedUser is
    // called after every branch, including the no-op one, so a Success or Error is acted on once.
    LaunchedEffect(selectedUser) {
        when (val result = selectedUser) {
            is UiState.Success -> {
                navigateToSharing(result.data)
            }

            is UiState.Error -> {
                val errorMessage =
                    when {
                        // Network errors use the app's own message; any other error shows the
                        // message carried by the state.
                        result.isNetworkError -> {
                            context.getString(R.string.network_error)
                        }

                        else -> {
                            result.message
                        }
                    }
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
            }

            else -> {
                // no-op
            }
        }
        viewModel.resetSelectedUser()
    }

    // Keyed on Unit, so invitations are requested once when the screen first enters composition.
    LaunchedEffect(key1 = Unit) {
        viewModel.loadInvitations()
    }
    Surface(
        color = VCTheme.colors.background,
        modifier = Modifier.fillMaxSize(),
    ) {
        // Loading lasts while either list is refreshing or invitations are still Idle. An Error or
        // Success for invitations does not hold the spinner. For example, when both lists have
        // loaded and invitations have failed, the list is shown with no invitations.
        val isLoading =
            followingFriends.loadState.refresh is LoadState.Loading ||
                followerFriends.loadState.refresh is LoadState.Loading ||
                invitations is UiState.Idle

        if (isLoading) {
            ProgressIndicator()
        } else {
            // Whether the friend lists count as empty is decided by the view model from both paged
            // lists.
            val isEmpty = viewModel.isEmptyFriends(followingFriends, followerFriends)
            if (isEmpty) {
                TrackPageView(AnalyticsEventType.share_intro)
                EmptyFriends(
                    onShareClick = { friendSelectPickerLauncher() },
                    onRequestClick = onRequestClick,
                    onClose = onClose,
                )
            } else {
                // Each refresh error is passed on as its message. The message is null while that
                // list's refresh state is anything other than LoadState.Error.
                FriendList(
                    friendsState =
                        FriendsState(
                            followingFriends = followingFriends,
                            followerFriends = followerFriends,
                            followingsErrorMessage = (followingFriends.loadState.refresh as? LoadState.Error)?.error?.message,
                            followersErrorMessage = (followerFriends.loadState.refresh as? LoadState.Error)?.error?.message,
                        ),
                    onShareClick = friendSelectPickerLauncher,
                    onRequestClick = onRequestClick,
                    onCheerUp = { sharingId ->
                        cheerUpSharingId = sharingId
                    },
                    navigateToDiary = navigateToDiary,
                    onModifyConfig = { sharingId ->
                        modifyConfigSharingId = sharingId
                        AnalyticsEventType.share_editshare.trackWithReceiver()
                    },
                    onDisconnect = { sharingId ->
                        disconnectSharingId = sharingId
                    },
                    onClose = onClose,
                    invitations =
                        invitations.let {
                            // Any state other than Success, including Error, gives the list an
                            // empty set of invitations.
                            if (it is UiState.Success<List<Inviter>>) {
                                it.data
                            } else {
                                emptyList()
                            }
                        },
                    onAcceptInvitation = navigateToAcceptFollow,
                    onHideInvitation = viewModel::hideInvitation,
                    initialTab = initialTab,
                    disconnectRefreshing = disconnectRefreshing,
                )
            }
        }
    }

    // These are collected whether or not the modal is open, so the current values are ready as
    // soon as cheerUpSharingId is set.
    val messagesState = cheerUpViewModel.messagesState.collectAsStateWithLifecycle()
    val sendState = cheerUpViewModel.sendState.collectAsStateWithLifecycle()
    cheerUpSharingId?.let { sharingId ->
        CheerUpModal(
            sharingId = sharingId,
            messagesState = messagesState.value,
            sendState = sendState.value,
            loadMessages = cheerUpViewModel::loadMessages,
            sendMessage = cheerUpViewModel::sendMessage,
            resetMessagesState = cheerUpViewModel::resetMessagesState,
            resetSendState = cheerUpViewModel::resetSendState,
            onDismissRequest = { cheerUpSharingId = null },
        )
    }

    // The modal clears its own id through onClose.
    modifyConfigSharingId?.let { sharingId ->
        ModifyShareDataModal(
            sharingId = sharingId,
            onClose = { modifyConfigSharingId = null },
        )
    }

    // Dismissing or pressing cancel clears the id. Confirming starts the disconnect, whose result
    // is handled by disconnectState below.
    disconnectSharingId?.let { sharingId ->
        VCAlertDialog(
            text = stringResource(R.string.disconnect_follower_alert),
            confirmButtonText = stringResource(R.string.disconnect_friend),
            dismissButtonText = stringResource(R.string.cancel),
            onDismissRequest = { disconnectSharingId = null },
            onConfirmButtonClick = { viewModel.disconnectFriend(sharingId) },
            onDismissButtonClick = { disconnectSharingId = null },
        )
    }

    val disconnectState by viewModel.disconnectState.collectAsStateWithLifecycle()
    // Branches on the disconnect result during composition.
    when (disconnectState) {
        is UiState.Success -> {
            // LaunchedEffect(Unit) runs once each time this branch enters composition. Resetting
            // the state makes the branch leave composition, so a later Success enters it again and
            // runs a fresh effect.
            LaunchedEffect(Unit) {
                // Only the follower list is refreshed after a disconnect.
                followerFriends.refresh()
                disconnectRefreshing.value = true
                viewModel.resetDisconnectState()
            }
        }

        is UiState.Error -> {
            // The error toast is composed and the state is reset in the same composition pass.
            ToastErrorMessage(disconnectState as UiState.Error)
            viewModel.resetDisconnectState()
        }

        else -> {
            // no-op
        }
    }

    // Follows the same consume-and-reset pattern as disconnectState.
    val hideInvitationState by viewModel.hideInvitationState.collectAsStateWithLifecycle()
    when (hideInvitationState) {
        is UiState.Success -> {
            LaunchedEffect(Unit) {
                // After a hide succeeds, invitations are fetched again so the hidden one
                // disappears. The reload goes through the same invitations state used by the
                // loading check above.
                viewModel.loadInvitations()
                viewModel.resetHideInvitationState()
            }
        }

        is UiState.Error -> {
            ToastErrorMessage(hideInvitationState as UiState.Error)
            viewModel.resetHideInvitationState()
        }

        else -> {
            // no-op
        }
    }
}

/**
 * Resolves the string resource on this Context and shows it as a short toast.
 */
private fun Context.toastMessage(@StringRes messageRes: Int) {
    Toast.makeText(this, getString(messageRes), Toast.LENGTH_SHORT).show()
}

/**
 * Draws a fixed 56dp spacer above the title. startPadding is applied only to the text, not to the
 * spacer.
 */
@Composable
fun FriendTitle(startPadding: Dp = 0.dp) {
    Spacer(modifier = Modifier.height(56.dp))
    Text(
        modifier = Modifier.padding(start = startPadding),
        text = stringResource(R.string.friend),
        color = VCTheme.colors.onBackground0,
        style = VCTheme.typo.title1B,
    )
}
