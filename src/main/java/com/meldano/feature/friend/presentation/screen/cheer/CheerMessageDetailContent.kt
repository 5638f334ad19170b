/*
 * Renders the detail of a received cheer message from two view models: it collects the detail
 * state and a progress flag from CheerMessageDetailViewModel, shows either an error screen or the
 * message layout depending on that state, and, when mutual cheering is allowed, opens a cheer-up
 * modal driven by CheerUpViewModel's message and send states. The close callback is shared by the
 * title bar, the confirm button and a successful send, so all three leave the screen the same way.
 * The modal's visibility flag is local UI state that lives only while the detail is in the success
 * state.
 */
package com.meldano.feature.friend.presentation.screen.cheer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.CheerUpModal
import com.meldano.common_ui.composable.NetworkError
import com.meldano.common_ui.composable.ProgressDialog
import com.meldano.common_ui.composable.ServerError
import com.meldano.common_ui.composable.layout.TitleAndButtonLayout
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.feature.friend.data.dto.CheerMessageDetailResponse
import com.meldano.global.domain.cgm.model.DisplayGlucose

internal class CheerMessageDetailContent(
    private val viewModel: CheerMessageDetailViewModel,
    private val cheerUpViewModel: CheerUpViewModel,
    private val onClose: () -> Unit
) {
    @Composable
    operator fun invoke() {
        val showProgress = viewModel.showProgress.collectAsStateWithLifecycle()
        // The progress dialog is composed independently of the detail state, so it can appear over
        // an error screen, the loaded layout or an empty screen.
        if(showProgress.value) {
            ProgressDialog()
        }
        val detailState = viewModel.detailState.collectAsStateWithLifecycle()
        // Built once per composition and passed to every branch, so the error screens and the
        // detail layout share the same close-only, transparent title bar.
        val titleBar = @Composable {
            TitleBar(
                navigationButton = NavigationButton.Close,
                onNavigationClick = onClose,
                backgroundColor = Color.Transparent
            )
        }
        // Any state other than Error or Success renders no content here.
        when(val state = detailState.value) {
            is UiState.Error -> {
                // Network failures offer a retry that re-runs loadCheerMessageDetail; other
                // failures only show the message, and a null message is shown as empty text.
                if (state.isNetworkError) {
                    NetworkError(titleBar = titleBar, onRefresh = viewModel::loadCheerMessageDetail)
                } else {
                    ServerError(titleBar = titleBar, errorMessage = state.message.orEmpty())
                }
            }
            is UiState.Success<CheerMessageDetailResponse> -> {
                val detail = state.data
                // Remembered inside the success branch, so the flag is dropped and starts again as
                // false if the state leaves Success and later returns to it.
                var showCheerUpModal by remember { mutableStateOf(false) }

                // The button's label and action both switch on isAbleMutualCheer: when true it
                // opens the cheer-up modal, otherwise it acts as a confirm that closes the screen.
                TitleAndButtonLayout(
                    modifier = Modifier.fillMaxWidth(),
                    contentHorizontalAlignment = Alignment.CenterHorizontally,
                    titleBar = titleBar,
                    button = {
                        VCButton(modifier = Modifier.fillMaxWidth(),
                            text = if (detail.isAbleMutualCheer) stringResource(com.meldano.common_ui.R.string.cheer_up_together)
                            else stringResource(com.meldano.common_ui.R.string.confirm),
                            onClick = {
                                if (detail.isAbleMutualCheer) showCheerUpModal = true
                                else onClose()
                            })
                    },
                    content = {
                        Spacer(modifier = Modifier.height(50.dp))
                        Text(
                            text = stringResource(id = R.string.received_cheer_up_from_friend, detail.sender.username),
                            style = VCTheme.typo.title3B,
                            color = VCTheme.colors.onSurface0,
                            textAlign = TextAlign.Center
                        )
                        Spacer(modifier = Modifier.height(40.dp))
                        MessageCardWithProfileImage(detail.sender.profileUrl)
                        Spacer(modifier = Modifier.height(14.dp))
                        Text(
                            text = detail.message,
                            style = VCTheme.typo.body,
                            color = VCTheme.colors.onSurface0,
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(min = 90.dp)
                                .background(
                                    VCTheme.colors.surface90,
                                    RoundedCornerShape(24.dp)
                                )
                                .padding(horizontal = 16.dp, vertical = 20.dp)
                                .wrapContentHeight(Alignment.CenterVertically)
                        )
                        Spacer(modifier = Modifier.height(22.dp))
                        Column {
                            // The time format comes from resources and is handed to the view
                            // model, which does the actual formatting of createdAt.
                            Text(
                                text = viewModel.formatDateString(detail.createdAt, stringResource(R.string.cheer_up_time_format)),
                                style = VCTheme.typo.footnote,
                                color = VCTheme.colors.onSurface40
                            )
                            // The glucose line appears only when the message carries a reading;
                            // its text joins the resource label, the converted display value and
                            // the unit, and a missing unit adds nothing.
                            detail.glucose?.let {
                                val displayGlucose = with(DisplayGlucose) { it.toDisplayGlucose() }
                                // Read here because getDisplayValue takes a Context to build its
                                // text.
                                val context = LocalContext.current
                                Spacer(modifier = Modifier.height(6.dp))
                                Text(
                                    text = stringResource(R.string.blood_glucose_at_cheer_up) + displayGlucose.getDisplayValue(context) + displayGlucose.displayUnit.orEmpty(),
                                    style = VCTheme.typo.footnote,
                                    color = VCTheme.colors.onSurface40
                                )
                            }
                        }
                        Spacer(modifier = Modifier.height(120.dp))
                    }
                )
                // Both cheer-up states are collected on every success composition, even while the
                // modal is hidden, so the modal receives current values as soon as it opens.
                val messagesState = cheerUpViewModel.messagesState.collectAsStateWithLifecycle()
                val sendState = cheerUpViewModel.sendState.collectAsStateWithLifecycle()
                if (showCheerUpModal) {
                    // Without a sharingId the modal is never composed even after the button sets
                    // the flag, so in that case the button press has no visible effect.
                    detail.sharingId?.let { sharingId ->
                        CheerUpModal(
                            sharingId = sharingId.toLong(),
                            messagesState = messagesState.value,
                            sendState = sendState.value,
                            loadMessages = cheerUpViewModel::loadMessages,
                            sendMessage = cheerUpViewModel::sendMessage,
                            resetMessagesState = cheerUpViewModel::resetMessagesState,
                            resetSendState = cheerUpViewModel::resetSendState,
                            onDismissRequest = { showCheerUpModal = false },
                            onSuccessSend = onClose
                        )
                    }
                }
            }
            else -> {}
        }

    }
}
