/*
 * Shows a form for recording or editing a sleep entry, with pickers for start and wake-up time, a
 * sleep score list, an optional photo and a memo, all writing directly into the view model's
 * recordState object. A passed record is handed to the view model, while a recordDate instead
 * seeds the two times. A local selectedType keeps at most one of the two pickers or the memo
 * active at once. The button calls viewModel.record(), and the outcome comes back through
 * saveUiState, which navigates or shows a toast. If loading the speech record fails, a fallback
 * with a retry replaces the whole form.
 */
package com.meldano.feature.lifelog.presentation.screen.sleep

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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.meldano.common_ui.R
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.MemoTextField
import com.meldano.common_ui.composable.PastaProgressPercentDialog
import com.meldano.common_ui.composable.ProgressIndicator
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.util.getAppCompatActivity
import com.meldano.feature.lifelog.data.dto.RecordSleepResponse
import com.meldano.feature.lifelog.presentation.composable.AddOrRemovePhotoCard
import com.meldano.feature.lifelog.presentation.composable.ExpandableScrollTimePicker
import com.meldano.feature.lifelog.presentation.composable.PghdFallback
import com.meldano.feature.lifelog.presentation.composable.RecordTitleAndFloatingButtonLayout
import com.meldano.feature.lifelog.presentation.screen.DateTimeViewModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.global.domain.RefreshViewModel
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.flow.collectLatest

/**
 * refreshViewModel is taken from the activity's ViewModelStore rather than this destination's, so
 * the landing data and change signal it receives on save outlive this screen.
 */
@Composable
fun RecordSleepScreen(
    onClose: () -> Unit,
    onComplete: () -> Unit,
    onModifiedSpeechRecord: () -> Unit,
    record: RecordSleepResponse? = null,
    recordDate: Long? = null,
    viewModel: RecordSleepViewModel = hiltViewModel(),
    dateTimeViewModel: DateTimeViewModel = hiltViewModel(),
    refreshViewModel: RefreshViewModel = viewModel(
        viewModelStoreOwner = getAppCompatActivity()
    )
) {
    // Keyed on record, so setRecord runs again only when a different record value arrives; a null
    // record leaves the view model's state untouched.
    LaunchedEffect(record) {
        if (record != null) {
            viewModel.setRecord(record)
        }
    }

    val context = LocalContext.current
    val showProgress by viewModel.showProgress.collectAsStateWithLifecycle()
    val uploadingProgress by viewModel.uploadingProgress.collectAsStateWithLifecycle()
    val recordState by viewModel.recordState.collectAsStateWithLifecycle()

    val listState = rememberLazyListState()
    // Height in pixels of the tallest currently visible list item, or 0 before anything is laid
    // out; derivedStateOf lets readers react only when this number changes, not on every layout
    // pass.
    val maxEndOffset by remember {
        derivedStateOf {
            listState.layoutInfo.visibleItemsInfo.maxOfOrNull { it.size }
                ?.let { it } ?: 0
        }
    }

    val speechRecordLoadedState by viewModel.speechRecordLoadedState.collectAsStateWithLifecycle()

    // The plain spinner and the percent dialog are driven by separate flows, so both can be shown
    // at the same time.
    if (showProgress) {
        ProgressIndicator()
    }
    if (uploadingProgress is UiState.Progress) {
        PastaProgressPercentDialog(uploadingProgress = uploadingProgress as UiState.Progress)
    }

    // Keyed on Unit, so this runs once when the screen enters composition. For example, recordDate
    // 1,700,000,000 gives sleepEndedAt 1,700,000,000,000 ms and sleepStartedAt 28,800,000 ms
    // earlier, at 1,699,971,200,000.
    LaunchedEffect(Unit) {
        // recordDate is in seconds; the sleep starts 8 hours before it ends
        if (recordDate != null) {
            recordState.sleepEndedAt = recordDate * 1000
            recordState.sleepStartedAt =
                (recordState.sleepEndedAt - 8.hours.inWholeMilliseconds)
        }
    }

    // The fallback takes the place of the entire form; its refresh action retries
    // loadSpeechRecord, and a null error message becomes an empty string.
    if (speechRecordLoadedState is UiState.Error) {
        PghdFallback(
            titleBar = {
                TitleBar(
                    navigationButton = NavigationButton.Close,
                    onNavigationClick = onClose
                )
            },
            title = R.string.record_sleep_title,
            errorMessage = (speechRecordLoadedState as UiState.Error).message.orEmpty(),
            onRefresh = { viewModel.loadSpeechRecord() },
        )
    } else {
        // The button label switches between modify and complete depending on isFromSpeech, but
        // both labels trigger the same save call.
        RecordTitleAndFloatingButtonLayout(
            title = stringResource(id = R.string.record_sleep_title),
            onNavigationClick = onClose,
            listState = listState,
            button = {
                VCButton(
                    text = stringResource(
                        id = if (recordState.isFromSpeech) R.string.record_modify else R.string.record_complete
                    ),
                    modifier = Modifier
                        .fillMaxWidth(),
                ) {
                    // The analytics event is sent before the save starts, so it is counted whether
                    // or not the save later succeeds.
                    trackForEventType(AnalyticsEventType.record_sleep_confirm)
                    viewModel.record()
                }
            }
        ) {
            // Only one component can be selected at a time, which is why opening one picker closes
            // the other picker and ends the memo's selection.
            var selectedType by remember {
                mutableStateOf(SelectedComponentType.NONE)
            }

            val focusManager = LocalFocusManager.current

            // Runs whenever the tallest visible item's height changes. It scrolls only while the
            // memo is selected, moving the list by that height (for example 240 px) so the memo
            // field stays in view.
            LaunchedEffect(maxEndOffset) {
                if (selectedType == SelectedComponentType.MEMO) {
                    listState.animateScrollBy(maxEndOffset.toFloat())
                }
            }

            val isSleepTimeSelected = when (selectedType) {
                SelectedComponentType.SLEEP_TIME -> true
                else -> false
            }

            // Clearing focus first dismisses the memo's keyboard. Tapping an open picker collapses
            // it to NONE, and tapping a closed one opens it.
            ExpandableScrollTimePicker(
                date = recordState.sleepStartedAt,
                onDateChanged = { recordState.sleepStartedAt = it },
                startDate = viewModel.userCreatedDate,
                title = stringResource(id = R.string.sleep_started_at_title),
                text = dateTimeViewModel.mapToDateTimeString(recordState.sleepStartedAt),
                isExpanded = isSleepTimeSelected,
                onClick = {
                    focusManager.clearFocus()
                    selectedType = if (isSleepTimeSelected) {
                        SelectedComponentType.NONE
                    } else {
                        SelectedComponentType.SLEEP_TIME
                    }
                }
            )

            Spacer(modifier = Modifier.height(16.dp))

            val isWakeUpTimeSelected = when (selectedType) {
                SelectedComponentType.WAKE_UP_TIME -> true
                else -> false
            }

            // Works the same way as the start picker but toggles WAKE_UP_TIME, so opening it
            // collapses the start picker.
            ExpandableScrollTimePicker(
                date = recordState.sleepEndedAt,
                onDateChanged = { recordState.sleepEndedAt = it },
                startDate = viewModel.userCreatedDate,
                title = stringResource(id = R.string.sleep_ended_at_title),
                text = dateTimeViewModel.mapToDateTimeString(recordState.sleepEndedAt),
                isExpanded = isWakeUpTimeSelected,
                onClick = {
                    focusManager.clearFocus()
                    selectedType = if (isWakeUpTimeSelected) {
                        SelectedComponentType.NONE
                    } else {
                        SelectedComponentType.WAKE_UP_TIME
                    }
                }
            )
            Spacer(Modifier.height(16.dp))

            // Choosing a score also collapses any open picker and drops memo focus, because
            // selectedType is reset to NONE.
            SleepScoreSelectionList(
                options = SleepScore.entries,
                selectedScore = recordState.score,
                onOptionClicked = {
                    focusManager.clearFocus()
                    selectedType = SelectedComponentType.NONE
                    recordState.score = it
                }
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The card shows pghdImage.visibleImage, and the bound setImage and removeImage
            // references change that same pghdImage object in place.
            AddOrRemovePhotoCard(
                image = recordState.pghdImage.visibleImage,
                onTakePicture = recordState.pghdImage::setImage,
                onRemove = recordState.pghdImage::removeImage,
                onAddPhotoClick = { trackForEventType(AnalyticsEventType.sleep_photo_add) }
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Gaining focus sets MEMO, which is the only selection that enables the scroll effect
            // above.
            MemoTextField(
                memo = recordState.memo,
                placeholder = R.string.record_sleep_memo_placeholder,
                onMemoChange = { recordState.memo = it },
                onFocused = { selectedType = SelectedComponentType.MEMO }
            )

            // A Success from a speech-based record only reports the modification. Any other
            // Success stores the returned data and then signals a change before closing, so
            // observers that react to the signal already find the new data. An Error with a null
            // message shows nothing, and all other states are ignored.
            LaunchedEffect(viewModel.saveUiState) {
                viewModel.saveUiState.collectLatest {
                    if (it is UiState.Success) {
                        if (recordState.isFromSpeech) {
                            onModifiedSpeechRecord()
                        } else {
                            refreshViewModel.setLandingData(it.data)
                            refreshViewModel.changed()
                            onComplete()
                        }
                    } else if (it is UiState.Error) {
                        it.message?.let { message ->
                            SingleToast.show(context, message)
                        }
                    }
                }
            }
        }
    }
}

/**
 * The preview renders only an empty theme wrapper, so it shows no content.
 */
@Preview
@Composable
private fun SleepScoreSelectionListPreview() {
    VirtualCareTheme {}
}
