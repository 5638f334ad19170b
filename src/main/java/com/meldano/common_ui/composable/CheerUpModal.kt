/*
 * Shows a bottom sheet for sending a cheer-up message tied to sharingId. On first composition it
 * asks the caller to load suggested messages, then shows either tappable suggestion chips or a
 * free-text field. Both paths write through one length-capped callback into enteredMessage, which
 * enables the send button and is passed with sharingId to sendMessage. Load and send results come
 * back from the caller as UiState values. Errors show a toast and call the matching reset, while a
 * successful send shows a toast, resets, dismisses and then calls onSuccessSend.
 */
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package com.meldano.common_ui.composable

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.bottomsheet.BottomSheetModal
import com.meldano.common_ui.composable.bottomsheet.BottomSheetModalButton
import com.meldano.common_ui.composable.bottomsheet.ButtonInfo
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.noRippleClickable

/**
 * Upper bound enforced by onMessageChange; the counter in DirectMessageField prints 30 as a
 * literal rather than reading this value.
 */
private const val maxLength = 30

/**
 * Chip used both for suggestions and for the direct-entry option; text is primary-coloured when
 * selected or when isDirect, and only selection changes the border colour.
 */
@Composable
private fun CheerUpMessage(
    text: String,
    isDirect: Boolean = false,
    selected: Boolean,
    onSelect: () -> Unit
) {
    // Modifier order matters: the 10dp bottom gap sits outside the click area and border, while
    // the inner padding sits inside the border.
    Text(
        modifier = Modifier
            .wrapContentWidth()
            .padding(bottom = 10.dp)
            .noRippleClickable(onClick = { onSelect() })
            .border(
                width = 1.dp,
                color = if (selected) VCTheme.colors.primary else VCTheme.colors.secondaryLine,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(horizontal = 16.dp, vertical = 12.dp)
        ,
        text = text,
        color = if (isDirect || selected) VCTheme.colors.primary else VCTheme.colors.onSurface0,
        style = VCTheme.typo.subhead
    )
}

/**
 * Stateless about loading and sending: the caller owns messagesState and sendState and must reset
 * them through the given callbacks, which this modal invokes once each result has been handled.
 */
@Composable
fun CheerUpModal(
    sharingId: Long,
    messagesState: UiState<List<String>>,
    sendState: UiState<Boolean>,
    loadMessages: () -> Unit,
    sendMessage: (Long, String) -> Unit,
    resetMessagesState: () -> Unit,
    resetSendState: () -> Unit,
    onDismissRequest: () -> Unit,
    onSuccessSend: () -> Unit = {}
) {
    val context = LocalContext.current

    // Keyed on Unit, so messages are requested once when the modal enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        loadMessages()
    }

    var enteredMessage by remember { mutableStateOf("") }
    // Only ever set from false to true, so once direct entry is chosen the suggestions stay hidden
    // while this modal remains in composition.
    var isDirect by remember { mutableStateOf(false) }

    BottomSheetModal(
        onDismissRequest = onDismissRequest,
        title = stringResource(R.string.cheer_up_message),
        button = BottomSheetModalButton(
            positiveButton = ButtonInfo(
                text = stringResource(R.string.dialog_send),
                enabled = enteredMessage.isNotEmpty(),
                onClick = { sendMessage(sharingId, enteredMessage) }
            ),
            negativeButton = ButtonInfo(
                text = stringResource(R.string.cancel),
                onClick = onDismissRequest
            )
        )
    ) {
        // Runs while composing the sheet content, so a load error shows a toast, resets the state,
        // dismisses, and draws no content for this pass.
        if (messagesState is UiState.Error) {
            ToastErrorMessage(messagesState)
            resetMessagesState()
            onDismissRequest()
            return@BottomSheetModal
        }

        // Loading or any other non-success state yields no suggestions, leaving only the
        // direct-entry chip.
        val messages = when (messagesState) {
            is UiState.Success -> messagesState.data
            else -> emptyList()
        }

        // Input longer than maxLength is ignored
        val onMessageChange = remember {
            { message: String ->
                if (message.length <= maxLength) {
                    // Over-long input is dropped whole rather than truncated: pasting 31
                    // characters keeps the previous text unchanged.
                    enteredMessage = message
                }
            }
        }

        // Both branches share onMessageChange, so the send button always reflects whichever mode
        // last wrote enteredMessage.
        if (isDirect) {
            DirectMessageField(
                message = enteredMessage,
                onMessageChange = onMessageChange
            )
        } else {
            SelectableCheerUpMessages(
                messages = messages,
                onMessageChange = onMessageChange,
                onSelectDirect = remember { { isDirect = true  } }
            )
        }
    }

    if (sendState is UiState.Success) {
        // Keyed on a constant, so this runs once per stretch of Success; the caller's reset and
        // dismiss happen before onSuccessSend is called.
        LaunchedEffect(true) {
            Toast.makeText(
                context,
                context.getString(R.string.complete_cheer_up),
                Toast.LENGTH_SHORT
            ).show()
            resetSendState()
            onDismissRequest()
            onSuccessSend()
        }
    } else if (sendState is UiState.Error) {
        // Unlike a load error, a send error leaves the modal open, so the user can press send
        // again.
        ToastErrorMessage(sendState)
        resetSendState()
    }
}

@Preview
@Composable
fun CheerUpModalPreview() {
    VirtualCareTheme {
    }
}

/**
 * Free-text entry with a live character counter and a placeholder overlaid while the text is
 * empty.
 */
@Composable
private fun DirectMessageField(
    message: String,
    onMessageChange: (String) -> Unit
) {
    Box(
        modifier = Modifier
            .padding(
                horizontal = 20.dp,
                vertical = 24.dp
            )
            .background(VCTheme.colors.surface90, RoundedCornerShape(12.dp))
            .border(
                width = 1.dp,
                color = VCTheme.colors.secondaryLine,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(
                horizontal = 16.dp,
                vertical = 20.dp
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Remembered so the same requester survives recomposition; the keyed effect then requests
        // focus only once, when the field first appears.
        val focusRequester by remember { mutableStateOf(FocusRequester()) }
        LaunchedEffect(focusRequester) {
            focusRequester.requestFocus()
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Grows with its text up to 98dp in height.
            BasicTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 98.dp)
                    .focusRequester(focusRequester),
                value = message,
                onValueChange = onMessageChange,
                textStyle = VCTheme.typo.body.copy(color = VCTheme.colors.onSurface40),
                cursorBrush = SolidColor(VCTheme.colors.primary)
            )

            // Example: after typing 12 characters this shows "12/30".
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = "${message.length}/30",
                color = VCTheme.colors.onSurface40,
                textAlign = TextAlign.End,
                style = VCTheme.typo.caption1
            )
        }

        // Drawn after the Column inside the Box, so it overlays the field at top-start.
        if (message.isEmpty()) {
            Text(
                text = stringResource(R.string.direct_message_placeholder),
                color = VCTheme.colors.onSurface40,
                style = VCTheme.typo.body
            )
        }
    }
}

@Composable
private fun SelectableCheerUpMessages(
    messages: List<String>,
    onMessageChange: (String) -> Unit,
    onSelectDirect: () -> Unit
) {
    // Null means no chip selected; this state lives only here, so it is lost when direct mode
    // replaces this composable.
    var selectedMessageIndex by remember { mutableStateOf<Int?>(null) }

    // Vertical scrolling keeps long suggestion lists reachable inside the sheet.
    FlowRow(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .padding(bottom = 12.dp)
            .verticalScroll(state = rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.Top
    ) {
        messages.forEachIndexed { index, message ->
            CheerUpMessage(
                text = message,
                selected = index == selectedMessageIndex,
                onSelect = remember(index, onMessageChange, message) { {
                    // Tapping the third chip sets index 2 and copies its text; a suggestion longer
                    // than maxLength still becomes highlighted but leaves enteredMessage
                    // unchanged.
                    selectedMessageIndex = index
                    onMessageChange(message)
                } }
            )
        }
        CheerUpMessage(
            text = stringResource(R.string.enter_direct_message),
            isDirect = true,
            selected = false,
            onSelect = remember(onMessageChange, onSelectDirect) { {
                // Clearing first disables the send button until the user types, and then the modal
                // switches to the text field.
                onMessageChange("")
                onSelectDirect()
            } }
        )
    }
}
