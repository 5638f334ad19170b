/*
 * A Compose screen for creating or editing a memo record made of a time, an optional photo and
 * free text. It collects RecordMemoViewModel's flows for progress, upload progress, the editable
 * record, load status and save status, and shows either an error fallback or the form. Form edits
 * are written straight into recordState's mutable fields. The confirm button calls
 * viewModel.record(), and the outcome comes back through saveUiState, which either navigates away
 * or shows a toast.
 */
package com.meldano.feature.lifelog.presentation.screen.memo

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.meldano.common_ui.R
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.MemoTextField
import com.meldano.common_ui.composable.PastaProgressPercentDialog
import com.meldano.common_ui.composable.ProgressDialog
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.util.getAppCompatActivity
import com.meldano.feature.lifelog.data.dto.MemoRecordResponse
import com.meldano.feature.lifelog.presentation.composable.AddOrRemovePhotoCard
import com.meldano.feature.lifelog.presentation.composable.ExpandableScrollTimePicker
import com.meldano.feature.lifelog.presentation.composable.PghdFallback
import com.meldano.feature.lifelog.presentation.composable.RecordTitleAndFloatingButtonLayout
import com.meldano.feature.lifelog.presentation.screen.DateTimeViewModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.global.domain.RefreshViewModel

import kotlinx.coroutines.flow.collectLatest

/**
 * Passing a non-null record loads it into the view model for editing, and recordDate is read as
 * seconds since the epoch.
 */
@Composable
fun RecordMemoScreen(
    onClose: () -> Unit,
    onComplete: () -> Unit,
    onModifiedSpeechRecord: () -> Unit,
    recordDate: Long? = null,
    record: MemoRecordResponse? = null,
    viewModel: RecordMemoViewModel = hiltViewModel(),
    dateTimeViewModel: DateTimeViewModel = hiltViewModel(),
    refreshViewModel: RefreshViewModel = viewModel(getAppCompatActivity())
) {
    val focusManager = LocalFocusManager.current
    // Remembered so that one instance survives recomposition, since the same object is attached to
    // MemoTextField and later asked to take focus.
    val requester = remember { FocusRequester() }

    val showProgress by viewModel.showProgress.collectAsStateWithLifecycle()

    // The dialog is drawn on top of the rest of the screen, not in place of it, for as long as
    // showProgress is true.
    if (showProgress) {
        ProgressDialog()
    }

    // Keyed on record, so this runs on first composition and again only when a different record is
    // passed; a null record leaves the view model's state untouched.
    LaunchedEffect(record) {
        record?.let {
            viewModel.setRecord(record)
        }
    }

    val listState = rememberLazyListState()

    // derivedStateOf recomputes on every layout but only notifies readers when the maximum
    // changes. For example, visible item sizes of 40, 120 and 80 give 120, and an empty list gives
    // 0.
    val maxEndOffset by remember {
        derivedStateOf {
            listState.layoutInfo.visibleItemsInfo.maxOfOrNull { it.size } ?: 0
        }
    }

    // Scroll down by the largest visible item's size whenever it changes
    LaunchedEffect(maxEndOffset) {
        // A new value restarts the effect, which cancels any scroll animation still in progress.
        listState.animateScrollBy(maxEndOffset.toFloat())
    }

    val uploadingProgress by viewModel.uploadingProgress.collectAsStateWithLifecycle()

    // The explicit cast is needed because a delegated property cannot be smart-cast after the is
    // check.
    if (uploadingProgress is UiState.Progress) {
        PastaProgressPercentDialog(uploadingProgress as UiState.Progress)
    }

    val recordState by viewModel.recordState.collectAsStateWithLifecycle()
    val recordLoadedState by viewModel.recordLoadedState.collectAsStateWithLifecycle()

    // On a load error the whole form is replaced by the fallback, a null message is shown as an
    // empty string, and refreshing calls viewModel.reload.
    if (recordLoadedState is UiState.Error) {
        val error = recordLoadedState as UiState.Error
        PghdFallback(
            titleBar = {
                TitleBar(
                    navigationButton = NavigationButton.Close,
                    onNavigationClick = onClose,
                )
            },
            title = R.string.memo,
            errorMessage = error.message ?: "",
            onRefresh = viewModel::reload
        )
    } else {
        // The button label switches to the modify text for speech-created records. The button is
        // enabled according to viewModel.enabledRecord, and a click logs the analytics event
        // before starting the save.
        RecordTitleAndFloatingButtonLayout(
            title = stringResource(id = R.string.memo),
            onNavigationClick = onClose,
            button = {
                VCButton(
                    text = stringResource(
                        id = if (recordState.isFromSpeech) R.string.record_modify else R.string.record_complete
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    enabled = viewModel.enabledRecord,
                    onClick = {
                        AnalyticsEventType.record_memo_confirm.trackWithReceiver()
                        viewModel.record()
                    }
                )
            },
            listState = listState,
        ) { padding ->

            // recordDate is given in seconds, the state keeps milliseconds
            LaunchedEffect(Unit) {
                // Keyed on Unit, so a later change to recordDate is not applied. For example, 60
                // becomes 60000.
                recordDate?.let {
                    recordState.date = it * 1000
                }
            }

            // Opening the picker clears focus, which removes focus from the memo field; closing it
            // leaves focus alone.
            var isTimeSelected by remember { mutableStateOf(false) }
            val title = stringResource(id = R.string.memo_time)

            // Each picked time is written back into recordState.date, and the shown text is
            // formatted by dateTimeViewModel from that same value.
            ExpandableScrollTimePicker(
                date = recordState.date,
                onDateChanged = { recordState.date = it },
                startDate = viewModel.userCreatedDate,
                title = title,
                text = dateTimeViewModel.mapToDateTimeString(recordState.date),
                isExpanded = isTimeSelected,
                onClick = {
                    isTimeSelected = !isTimeSelected
                    if (isTimeSelected) focusManager.clearFocus()
                },
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The card shows the attachment's visibleImage, and all changes go through the
            // attachment's own setImage and removeImage.
            recordState.pghdImage.let { imageAttachment ->
                AddOrRemovePhotoCard(
                    image = imageAttachment.visibleImage,
                    onTakePicture = { imageUri ->
                        imageAttachment.setImage(imageUri)
                    },
                    onRemove = imageAttachment::removeImage,
                    onAddPhotoClick = {
                        trackForEventType(AnalyticsEventType.memo_photo_add)
                    }
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Each edit writes the new text straight into recordState.memo, which the save reads
            // later.
            MemoTextField(
                memo = recordState.memo,
                focusRequester = requester,
                onMemoChange = { recordState.memo = it },
            )

            // Focuses the memo field once it is composed (the list composes its items after the
            // screen's first composition), because the same requester is passed to MemoTextField.
            LaunchedEffect(Unit) {
                requester.requestFocus()
            }

            // Read during composition because composition locals cannot be read inside the
            // coroutine below, where SingleToast needs a Context.
            val context = LocalContext.current

            // collectLatest handles only the newest state. On success, a speech-created record
            // calls only onModifiedSpeechRecord, while any other record first gives the result
            // data to refreshViewModel and marks it changed, then calls onComplete. An error with
            // a null message shows nothing, and any other state is ignored.
            LaunchedEffect(viewModel.saveUiState) {
                viewModel.saveUiState.collectLatest {
                    when (it) {
                        is UiState.Success -> {
                            if (recordState.isFromSpeech) {
                                onModifiedSpeechRecord()
                            } else {
                                refreshViewModel.apply {
                                    setLandingData(it.data)
                                    changed()
                                }
                                onComplete()
                            }
                        }
                        is UiState.Error -> it.message?.let { message ->
                            SingleToast.show(context, message)
                        }
                        else -> Unit
                    }
                }
            }
        }
    }
}
