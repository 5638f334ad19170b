/*
 * Renders the form for recording a weight entry: a time picker, a weight picker, a photo card, a
 * memo field and a submit button that calls viewModel.record(). The entry's values live in
 * viewModel.recordState, and the child widgets write into its mutable fields directly. The screen
 * itself only tracks which picker is expanded and reacts to view-model flows. When
 * speechRecordLoadedState is an error, a fallback with a retry action replaces the whole form.
 * Save results arrive through saveUiState, which the screen collects to notify the caller or show
 * a toast.
 */
package com.meldano.feature.lifelog.presentation.screen.weight

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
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
import com.meldano.common_ui.composable.picker.WeightPicker
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.util.getAppCompatActivity
import com.meldano.feature.lifelog.data.dto.WeightRecordResponse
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
 * refreshViewModel is scoped to the hosting activity rather than this destination, so landing data
 * set here is visible to other screens in the same activity.
 */
@Composable
fun RecordWeightScreen(
    onClose: () -> Unit,
    onComplete: () -> Unit,
    onModifiedSpeechRecord: () -> Unit,
    recordDate: Long? = null,
    record: WeightRecordResponse? = null,
    viewModel: RecordWeightViewModel = hiltViewModel(),
    dateTimeViewModel: DateTimeViewModel = hiltViewModel(),
    refreshViewModel: RefreshViewModel = viewModel(viewModelStoreOwner = getAppCompatActivity())
) {
    val recordState by viewModel.recordState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Keyed on record, so passing a different record reloads it into the view model; a null record
    // leaves the current state untouched.
    LaunchedEffect(record) {
        record?.let { viewModel.setRecord(it) }
    }

    val showProgress by viewModel.showProgress.collectAsStateWithLifecycle()
    if (showProgress) {
        ProgressDialog()
    }

    val uploadingProgress by viewModel.uploadingProgress.collectAsStateWithLifecycle()
    // Copied into a plain local because a delegated property cannot be smart-cast, and
    // PastaProgressPercentDialog needs the UiState.Progress type.
    val state = uploadingProgress
    if (state is UiState.Progress) {
        PastaProgressPercentDialog(state)
    }

    val speechRecordLoadedState by viewModel.speechRecordLoadedState.collectAsStateWithLifecycle()
    if (speechRecordLoadedState is UiState.Error) {
        // While speech loading has failed, the form is hidden and onRefresh retries the load; a
        // null error message is shown as an empty string.
        PghdFallback(
            titleBar = {
                TitleBar(
                    navigationButton = NavigationButton.Close,
                    onNavigationClick = onClose
                )
            },
            title = R.string.record_weight,
            errorMessage = (speechRecordLoadedState as UiState.Error).message ?: "",
            onRefresh = { viewModel.loadSpeechRecord() }
        )
    } else {
        RecordTitleAndFloatingButtonLayout(
            title = stringResource(id = R.string.record_weight),
            onNavigationClick = onClose,
            button = {
                VCButton(
                    text = if (recordState.isFromSpeech) {
                        // A record loaded from speech is edited rather than created, so the button
                        // reads as a modify action instead of complete.
                        stringResource(id = R.string.record_modify)
                    } else stringResource(id = R.string.record_complete),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        AnalyticsEventType.record_weight_confirm.trackWithReceiver()
                        viewModel.record()
                    }
                )
            },
        ) {
            // Only one picker is open at a time: each toggle opens or closes its own picker and
            // forces the other one closed.
            var isTimeExpanded by remember { mutableStateOf(false) }
            var isWeightExpanded by remember { mutableStateOf(false) }

            // Keyed on Unit, so this runs once when the content first composes, and later changes
            // to recordDate are not applied; for example, 1_700_000_000 becomes 1_700_000_000_000
            // ms.
            LaunchedEffect(Unit) {
                // recordDate is given in seconds
                recordDate?.let {
                    recordState.date = it * 1000L
                }
            }

            // The same millisecond date feeds both the formatted label and the scroll picker, and
            // the user's creation time is passed as the picker's start date.
            ExpandableScrollTimePicker(
                title = stringResource(id = R.string.measurement_time),
                text = dateTimeViewModel.mapToDateTimeString(recordState.date),
                isExpanded = isTimeExpanded,
                onClick = {
                    isTimeExpanded = !isTimeExpanded
                    isWeightExpanded = false
                },
                date = recordState.date,
                onDateChanged = {
                    recordState.date = it
                },
                startDate = viewModel.getUserCreatedAt()
            )
            Spacer(modifier = Modifier.height(16.dp))

            // Weight is edited as separate integer and decimal parts; each callback copies
            // weightInput with only that part replaced, so the other part is kept.
            WeightPicker(
                weightInt = recordState.weightInput.intPart,
                weightPrime = recordState.weightInput.decimalPart,
                expanded = isWeightExpanded,
                toggleExpansion = {
                    isWeightExpanded = !isWeightExpanded
                    isTimeExpanded = false
                },
                onWeightIntChanged = {
                    recordState.weightInput = recordState.weightInput.copy(intPart = it)
                },
                onWeightPrimeChanged = {
                    recordState.weightInput = recordState.weightInput.copy(decimalPart = it)
                },
                0.dp
            )
            Spacer(modifier = Modifier.height(16.dp))

            // The method references are bound to the pghdImage instance present at this
            // composition, and taking or removing a photo goes straight to it.
            AddOrRemovePhotoCard(
                image = recordState.pghdImage.visibleImage,
                onTakePicture = recordState.pghdImage::setImage,
                onRemove = recordState.pghdImage::removeImage,
                onAddPhotoClick = {
                    trackForEventType(AnalyticsEventType.weight_photo_add)
                }
            )
            Spacer(modifier = Modifier.height(16.dp))

            MemoTextField(
                memo = recordState.memo,
                onMemoChange = { recordState.memo = it },
                placeholder = R.string.weight_memo_placeholder
            )
        }
    }

    // collectLatest cancels handling of an earlier emission when a newer one arrives; states other
    // than Success and Error are ignored.
    LaunchedEffect(viewModel.saveUiState) {
        viewModel.saveUiState.collectLatest {
            if (it is UiState.Success) {
                with(it.data) {
                    if (recordState.isFromSpeech) {
                        onModifiedSpeechRecord()
                    } else {
                        // Inside with, this is the saved result. It is handed to the shared
                        // refresh view model and flagged as changed before onComplete navigates
                        // away.
                        refreshViewModel.setLandingData(this)
                        refreshViewModel.changed()
                        onComplete()
                    }
                }
            } else if (it is UiState.Error) {
                // An error without a message shows no toast.
                it.message?.let { msg -> SingleToast.show(context, msg) }
            }
        }
    }
}
