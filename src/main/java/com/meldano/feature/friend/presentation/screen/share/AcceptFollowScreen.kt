/*
 * Shows an invitation to follow another user's data and lets the invitee accept it, optionally
 * sharing their own data back. AcceptFollowScreen collects the view model's state and shows the
 * content, an error view or a progress dialog. AcceptFollowContent lists what the inviter shares,
 * keeps local flags for the share-my-data modal and two exit dialogs, and reacts to the view
 * model's acceptedSharingState and cancelMutualInvitation flows. The UI writes isShareMyData and
 * shareMyDataState directly on the AcceptFollowState object. Every path that completes the accept
 * goes through onAcceptComplete, which shows a toast and navigates with the sharing id.
 */
package com.meldano.feature.friend.presentation.screen.share

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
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
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.kakao.sdk.common.model.ApiError
import com.kakao.sdk.common.model.ApiErrorCause
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.composable.HorizontalDivider
import com.meldano.common_ui.composable.NetworkError
import com.meldano.common_ui.composable.ProgressDialog
import com.meldano.common_ui.composable.SelectDataBox
import com.meldano.common_ui.composable.SelectDataItem
import com.meldano.common_ui.composable.ServerError
import com.meldano.common_ui.composable.toastErrorMessage
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.Agreement
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.design_system.widget.layout.FloatingTransparentGradientBackgroundLayout
import com.meldano.feature.friend.presentation.composable.FollowerAlarmSetting
import com.meldano.feature.friend.presentation.composable.share.ChecklistBox
import com.meldano.feature.friend.presentation.composable.share.PastaConnectCautionDialog
import com.meldano.feature.friend.presentation.composable.share.SelectShareDataModal
import com.meldano.feature.friend.presentation.composable.share.ShareFlowWithProfile
import com.meldano.feature.friend.presentation.model.AcceptFollowState
import kotlinx.coroutines.flow.collectLatest

/**
 * Shows the share-together agreement row only when state.canShareTogether, and always shows the
 * accept button below it. Unchecking the row writes false straight into state.isShareMyData.
 * Checking it only opens the modal, so the flag becomes true solely through the modal's confirm
 * path in AcceptFollowContent. Tapping "read" also opens the modal.
 */
@Composable
private fun AcceptFollowButton(
    state: AcceptFollowState,
    onShowShareModal: () -> Unit,
    onAccept: () -> Unit,
) {
    if (state.canShareTogether) {
        Agreement(
            title = stringResource(
                id = R.string.share_my_data_together
            ),
            more = stringResource(id = R.string.read),
            checked = state.isShareMyData,
            onCheckedChange =
            {
                if (state.isShareMyData) {
                    state.isShareMyData = false
                } else {
                    onShowShareModal()
                }
            },
            onClickMore = onShowShareModal
        )
        // The 12dp gap separates the agreement from the button and exists only when the row is
        // shown.
        Spacer(modifier = Modifier.height(12.dp))
    }

    VCButton(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(id = R.string.accept_button),
        onClick = onAccept
    )
}

/**
 * Builds the loaded screen and also owns its side effects: collectors for the accept result and
 * for mutual-invitation cancellation, the share-my-data modal with its caution and exit dialogs,
 * and the screen exit dialog. The dialog flags are remembered locally, so they reset whenever this
 * composable leaves the composition.
 */
@Composable
private fun AcceptFollowContent(
    success: UiState.Success<AcceptFollowState>,
    model: AcceptFollowViewModel,
    navigateToNotiSetting: () -> Unit,
    navigateToFriendDiary: (Long) -> Unit,
    onClose: () -> Unit,
) {

    val state = success.data
    // A null nickname becomes an empty string, so the formatted strings and toasts below still
    // build.
    val inviterNickname = state.inviterProfile.nickname ?: ""

    var isShowShareMyDataModal by remember { mutableStateOf(false) }
    val showShareMyDataModal = { isShowShareMyDataModal = true }

    var isShowExitDialog by remember { mutableStateOf(false) }
    val showExitDialog = { isShowExitDialog = true }

    // A back press leads to the same exit confirmation as the close button rather than leaving at
    // once.
    BackHandler { showExitDialog() }

    // The accept button floats over the list. The content lambda receives the gradient height,
    // which is reused for the bottom spacer.
    FloatingTransparentGradientBackgroundLayout(
        floatingContent = {
            AcceptFollowButton(
                state = state,
                onShowShareModal = showShareMyDataModal,
                onAccept = model::accept
            )
        },
        content = { gradeientHeight ->

            AnimatedToolbarLazyColumn(
                listState = rememberLazyListState(),
                title = stringResource(R.string.follow_data_title),
                navigationButton = NavigationButton.Close,
                onNavigationClick = showExitDialog
            ) {
                item {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier.padding(horizontal = 16.dp)
                    ) {
                        Spacer(modifier = Modifier.height(14.dp))
                        Text(
                            text = stringResource(
                                id = R.string.follow_data_description,
                                inviterNickname
                            ),
                            style = VCTheme.typo.body,
                            color = VCTheme.colors.onSurface40
                        )

                        Spacer(modifier = Modifier.height(16.dp))

                        Text(
                            text = state.acceptableDateString,
                            style = VCTheme.typo.footnote,
                            color = VCTheme.colors.primary,
                        )

                        Spacer(modifier = Modifier.height(24.dp))

                        ShareFlowWithProfile(
                            senderProfile = state.inviterProfile,
                            receiverProfile = state.inviteeProfile
                        )

                        Spacer(modifier = Modifier.height(26.dp))

                        // The real-time blood glucose item is always listed. The other items
                        // appear only when their shared flag is set, and each one is preceded by a
                        // divider, so the first item never has a divider above it.
                        SelectDataBox(
                            icon = R.drawable.ic_24_info,
                            title = stringResource(R.string.shared_data_from_friend, inviterNickname)
                        ) {

                            Spacer(modifier = Modifier.height(26.dp))

                            // 실시간 혈당 데이터 공유 항목
                            SelectDataItem(
                                title = R.string.real_time_blood_glucose,
                                selectable = false
                            )

                            // 식사 및 운동 기록 공유 항목
                            if (state.sharedMealRecord) {
                                HorizontalDivider(18.dp)
                                SelectDataItem(
                                    title = R.string.meal_and_exercise_record,
                                    selectable = false
                                )
                            }

                            // 기타 기록 공유 항목
                            if (state.sharedEtcRecord) {
                                HorizontalDivider(18.dp)
                                SelectDataItem(
                                    title = R.string.etc_record,
                                    selectable = false
                                )
                            }

                            // 파스타 커넥트 상세 항목
                            if (state.sharedPastaConnect) {
                                // The Pasta Connect item also adds its caution checklist, so the
                                // caution is shown only when that data is actually shared.
                                HorizontalDivider(18.dp)
                                SelectDataItem(
                                    title = R.string.pasta_connect_report,
                                    description = stringResource(id = R.string.pasta_connect_report_description),
                                    selectable = false
                                )

                                Spacer(modifier = Modifier.height(24.dp))

                                ChecklistBox(
                                    title = R.string.pasta_connect_caution_title,
                                    descriptions = listOf(
                                        R.string.pasta_connect_caution_desc_1,
                                        R.string.pasta_connect_caution_desc_2
                                    )
                                )
                            }
                        }

                        Spacer(modifier = Modifier.height(14.dp))

                        // The notification box, with its alarm settings, is shown only when
                        // notificationState.visibleAlertBox is true.
                        if (state.notificationState.visibleAlertBox) {
                            SelectDataBox(
                                icon = R.drawable.ic_24_notification,
                                title = stringResource(
                                    R.string.shared_notification_from_friend,
                                    inviterNickname
                                )
                            ) {

                                Spacer(modifier = Modifier.height(26.dp))

                                // model.getEnabledNotification() is called again on every
                                // recomposition of this block.
                                FollowerAlarmSetting(
                                    notificationState = state.notificationState,
                                    enabledNotification = model.getEnabledNotification(),
                                    navigateToNotiSetting = navigateToNotiSetting
                                )
                            }
                        }

                        Spacer(modifier = Modifier.height(14.dp))

                        ChecklistBox(
                            descriptions = listOf(
                                R.string.follow_friend_data_connection_error_desc_1,
                                R.string.follow_friend_data_connection_error_desc_2
                            )
                        )

                        // The spacer lets the last checklist scroll clear of the floating button.
                        // For example, a gradient height of 80dp gives a 96dp spacer.
                        Spacer(modifier = Modifier.height(gradeientHeight + 16.dp))
                    }
                }
            }
        }
    )

    // The context is read here so the effect lambdas below can show toasts and resolve strings.
    val context = LocalContext.current

    // The effect is keyed on the flow instance, so collection restarts only if the model exposes a
    // different flow. collectLatest cancels the handling of an older value when a newer one
    // arrives.
    LaunchedEffect(model.acceptedSharingState) {
        model.acceptedSharingState.collectLatest {
            when (it) {
                is UiState.Success -> {

                    val sharingId = it.data.sharingId
                    val friendUuid = it.data.friendUuid
                    val mutualInvitationCode = it.data.mutualInvitationCode
                    // If either friendUuid or mutualInvitationCode is null, no message is sent and
                    // the accept completes at once. When both are present, sendMessageForShare
                    // runs first, and its success completes the accept.
                    if (friendUuid == null || mutualInvitationCode == null) {
                        onAcceptComplete(context, inviterNickname, navigateToFriendDiary, sharingId)
                    } else {
                        sendMessageForShare(
                            friendUuid = friendUuid,
                            mutualInvitationCode = mutualInvitationCode,
                            onSuccess = {
                                onAcceptComplete(
                                    context,
                                    inviterNickname,
                                    navigateToFriendDiary,
                                    sharingId
                                )
                            },
                            onError = {
                                val messageResourceId =
                                    if ((it is ApiError) && (it.reason == ApiErrorCause.NotFriend)) {
                                        R.string.share_failed_for_not_kakao_friend
                                    } else {
                                        R.string.share_my_data_together_failed
                                    }

                                Toast.makeText(
                                    context,
                                    context.getString(messageResourceId),
                                    Toast.LENGTH_SHORT
                                ).show()
                                model.cancelMutualSharing(mutualInvitationCode, sharingId)
                            }
                        )
                    }
                }

                is UiState.Error -> toastErrorMessage(context, it)
                else -> Unit
            }
        }
    }

    // Each sharing id emitted after the mutual sharing is cancelled is treated as a completed
    // accept: a toast, then navigation to the friend diary.
    LaunchedEffect(model.cancelMutualInvitation) {
        model.cancelMutualInvitation.collectLatest { sharingId ->
            onAcceptComplete(context, inviterNickname, navigateToFriendDiary, sharingId)
        }
    }

    var isShowShareMyDataModalExitDialog by remember { mutableStateOf(false) }
    // The modal edits a copy, so state.shareMyDataState is untouched until confirm. The key is the
    // modal flag, so every open or close makes a fresh copy, and reopening after a cancel starts
    // again from the committed state.
    val temporalShareMyDataState = remember(isShowShareMyDataModal) {
        state.shareMyDataState.copy()
    }

    val exitShareMyDateModal = { isShowShareMyDataModal = false }
    // Commits in this order: set isShareMyData, replace shareMyDataState with the edited copy,
    // then close the modal. Closing flips the remember key, so the next opening copies the newly
    // committed state.
    val confirm = {
        state.isShareMyData = true
        state.shareMyDataState = temporalShareMyDataState
        exitShareMyDateModal()
    }

    if (isShowShareMyDataModal) {

        // This flag is remembered inside the modal branch, so it is forgotten and starts false
        // again each time the modal closes and reopens.
        var isShowPastaConnectCautionDialog by remember { mutableStateOf(false) }

        SelectShareDataModal(
            shareMyDataState = temporalShareMyDataState,
            onConfirm =
            {
                if (temporalShareMyDataState.enabledPastaConnect) {
                    isShowPastaConnectCautionDialog = true
                } else {
                    confirm()
                }
            },
            onCancel =
            {
                if (temporalShareMyDataState.isChanged()) {
                    isShowShareMyDataModalExitDialog = true
                } else {
                    exitShareMyDateModal()
                }
            }
        )

        if (isShowPastaConnectCautionDialog) {
            PastaConnectCautionDialog(
                onConfirm = confirm,
                onDismiss = { isShowPastaConnectCautionDialog = false }
            )
        }
    }

    // Confirming this dialog closes the modal, which drops the edited copy without committing it.
    // Dismissing it only hides the dialog and leaves the modal open.
    if (isShowShareMyDataModalExitDialog) {
        VCAlertDialog(
            text = stringResource(id = R.string.exit_following_mydata_popup),
            confirmButtonText = stringResource(id = R.string.dialog_exit),
            dismissButtonText = stringResource(id = R.string.cancel),
            onDismissRequest = { isShowShareMyDataModalExitDialog = false },
            onConfirmButtonClick = exitShareMyDateModal
        )
    }

    // Confirming calls onClose and leaves the screen. Dismissing only hides the dialog.
    if (isShowExitDialog) {
        VCAlertDialog(
            text = stringResource(id = R.string.exit_following_popup),
            confirmButtonText = stringResource(id = R.string.dialog_exit),
            dismissButtonText = stringResource(id = R.string.cancel),
            onDismissRequest = { isShowExitDialog = false },
            onConfirmButtonClick = onClose
        )
    }
}

/**
 * Shared by three paths: a success with no message to send, a successful message send, and the
 * cancellation emission. Each path shows the nickname toast before navigating with the given
 * sharing id.
 */
private fun onAcceptComplete(
    context: Context,
    inviterNickname: String,
    navigateToFriendDiary: (Long) -> Unit,
    sharingId: Long
) {
    Toast.makeText(
        context,
        context.getString(R.string.complete_accept_toast, inviterNickname),
        Toast.LENGTH_SHORT
    ).show()

    navigateToFriendDiary(sharingId)
}

/**
 * Entry point of the screen. By default the view model comes from Hilt, scoped to the current
 * navigation destination.
 */
@Composable
fun AcceptFollowScreen(
    onClose: () -> Unit,
    navigateToNotiSetting: () -> Unit,
    navigateToFriendDiary: (sharingId: Long) -> Unit,
    viewModel: AcceptFollowViewModel = hiltViewModel()
) {

    Surface(modifier = Modifier.fillMaxSize(), color = VCTheme.colors.surface) {

        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so no
        // state is gathered in the background.
        val state by viewModel.acceptFollowState.collectAsStateWithLifecycle()
        // Success renders the content. Error renders a network or server error view. Any other
        // state renders nothing here, leaving only the surface and possibly the progress dialog.
        when (val score = state) {
            is UiState.Success -> {
                AcceptFollowContent(
                    success = score,
                    model = viewModel,
                    navigateToNotiSetting = navigateToNotiSetting,
                    navigateToFriendDiary = navigateToFriendDiary,
                    onClose = onClose
                )
            }

            is UiState.Error -> {
                // A single transparent title bar is shared by both error views, so the user can
                // always close the screen from an error.
                val titleBar: @Composable () -> Unit = {
                    TitleBar(
                        navigationButton = NavigationButton.Close,
                        onNavigationClick = onClose,
                        backgroundColor = Color.Transparent
                    )
                }
                // Network errors offer a retry that calls loadInvitation. Other errors show the
                // message, or an empty string when it is null, along with the error's drawable.
                if (score.isNetworkError) {
                    NetworkError(
                        onRefresh = viewModel::loadInvitation,
                        titleBar = titleBar
                    )
                } else {
                    ServerError(
                        errorMessage = score.message ?: "",
                        titleBar = titleBar,
                        imageId = score.drawableRes
                    )
                }
            }

            else -> Unit
        }

        // The progress dialog is composed after the state branch and separately from it, so it can
        // appear over the content, an error view or an empty surface.
        val showProgress by viewModel.showProgress.collectAsStateWithLifecycle()
        if (showProgress) {
            ProgressDialog()
        }
    }
}
