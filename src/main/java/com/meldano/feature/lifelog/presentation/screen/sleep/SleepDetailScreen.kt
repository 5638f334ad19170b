/*
 * Shows the details of one recorded sleep entry and lets the user select it, share it, delete it
 * or open it for editing. The screen collects its state flows from SleepDetailViewModel and hands
 * recordState to PghdToolBarAndButtonLayout, which calls the trailing content lambda with the
 * loaded response. Deleting follows a fixed order: the dialog confirm calls viewModel.delete, and
 * a Success in deleteUiState then sets the landing data, signals the change and closes the screen.
 * Every optional row in the content is drawn only when its field is non-null, and the memo row
 * also needs a non-empty memo.
 */
package com.meldano.feature.lifelog.presentation.screen.sleep

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.OutlinedBox
import com.meldano.common_ui.composable.OutlinedBoxText
import com.meldano.common_ui.composable.ProgressDialog
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.getAppCompatActivity
import com.meldano.feature.lifelog.data.dto.RecordSleepResponse
import com.meldano.feature.lifelog.presentation.composable.BottomButtonType
import com.meldano.feature.lifelog.presentation.composable.PghdDeleteDialog
import com.meldano.feature.lifelog.presentation.composable.PghdImage
import com.meldano.feature.lifelog.presentation.composable.PghdToolBarAndButtonLayout
import com.meldano.feature.lifelog.presentation.composable.ToastErrorMessage
import com.meldano.feature.lifelog.presentation.model.SleepUiModel
import com.meldano.feature.lifelog.presentation.screen.DateTimeViewModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.global.data.extension.iso8601StringToLocalDateTime
import com.meldano.global.data.extension.toUTCMillis
import com.meldano.global.domain.RefreshViewModel
import com.meldano.global.domain.toAnnotatedString
import com.meldano.global.domain.usecase.DiaryLandingData
import java.time.Instant

/**
 * refreshViewModel takes getAppCompatActivity() as its store owner, so it is not scoped to this
 * screen and can be shared with other composables that use the same owner.
 */
@Composable
internal fun SleepDetailScreen(
    isSelectable: Boolean,
    onSelectPghd: (String, Long) -> Unit,
    onClose: () -> Unit,
    onModify: (RecordSleepResponse) -> Unit,
    onShare: (sleepId: Long) -> Unit,
    viewModel: SleepDetailViewModel = hiltViewModel(),
    dateTimeViewModel: DateTimeViewModel = hiltViewModel(),
    refreshViewModel: RefreshViewModel = viewModel(getAppCompatActivity())
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = VCTheme.colors.surface
    ) {
        // Only SleepAnalysis reads this value, so it affects nothing unless the response carries
        // glucose statistics.
        val glucoseTargetRange by viewModel.glucoseTargetRange.collectAsStateWithLifecycle()

        val showProgress by viewModel.showProgress.collectAsStateWithLifecycle()
        val deleteUiState by viewModel.deleteUiState.collectAsStateWithLifecycle()
        val recordState by viewModel.recordState.collectAsStateWithLifecycle()
        // The dialog is drawn over the content for as long as showProgress stays true.
        if (showProgress) {
            ProgressDialog()
        }
        when (deleteUiState) {
            is UiState.Success -> {
                // Keying on deleteUiState makes this block run once for each new Success value
                // instead of on every recomposition. The landing time is the entry's end time and
                // is set before changed() is called, and onClose runs last.
                LaunchedEffect(deleteUiState) {
                    refreshViewModel.setLandingData(
                        DiaryLandingData(
                            landingTime = viewModel.endedAtLocalDateTime)
                    )
                    refreshViewModel.changed()
                    onClose()
                }
            }

            is UiState.Error -> {
                // The error is cleared right after the toast, so the state leaves Error and the
                // toast does not come back on the next recomposition.
                ToastErrorMessage(deleteUiState as UiState.Error)
                viewModel.resetDeleteUiState()
            }

            else -> Unit
        }

        // This is plain remember and not rememberSaveable, so an open delete dialog is not
        // restored after the composition is recreated.
        var showDeleteDialog by remember { mutableStateOf(false) }
        if (showDeleteDialog) {
            // Confirming only calls viewModel.delete. Only onDismissRequest resets the flag.
            PghdDeleteDialog(
                onConfirmButtonClick = viewModel::delete,
                onDismissRequest = { showDeleteDialog = false }
            )
        }
        val shouldShowToolTip by viewModel.shouldShowToolTip.collectAsStateWithLifecycle()
        // The share button needs both the view model's flag and non-selection mode, so it is
        // always hidden while picking an entry.
        PghdToolBarAndButtonLayout(
            title = stringResource(R.string.record_sleep_title),
            uiState = recordState,
            shouldShowShareButton = viewModel.visibleShareButton && isSelectable.not(),
            shouldShowShareToolTip = shouldShowToolTip,
            bottomButtonType = recordState.let { state ->
                if (state is UiState.Success) {
                    // In selection mode Select is the only button, whatever the edit permission. A
                    // tap logs the analytics event and passes the fixed type "SLEEP" with the
                    // entry id.
                    if (isSelectable) {
                        BottomButtonType.Select {
                            AnalyticsEventType.feed_record_confirm.trackWithReceiver()
                            val id = state.data.pghdSleepDetailResponse.id
                            onSelectPghd("SLEEP", id)
                        }
                    } else if (viewModel.visibleEditButton) {
                        // An entry that has a sourceTypeMessage can be deleted but not modified.
                        // Entries without one get both Delete and Modify.
                        if (state.data.pghdSleepDetailResponse.sourceTypeMessage != null) {
                            BottomButtonType.Delete { showDeleteDialog = true }
                        } else {
                            BottomButtonType.DeleteAndModify(
                                onClickDelete = { showDeleteDialog = true },
                                onClickModify = {
                                    val pghdSleepDetailResponse = state.data.pghdSleepDetailResponse
                                    onModify(pghdSleepDetailResponse)
                                }
                            )
                        }
                    } else {
                        // If editing is not allowed and the screen is not in selection mode, no
                        // bottom button is shown.
                        BottomButtonType.None
                    }
                } else {
                    // No buttons are offered until the record has loaded successfully, so the
                    // callbacks above always have state.data to read.
                    BottomButtonType.None
                }
            },
            onNavigationClick = onClose,
            onRefresh = viewModel::load,
            onClickCommunityShare = {
                onShare(it.pghdSleepDetailResponse.id)
                AnalyticsEventType.record_sleep_share.trackWithReceiver()
            },
            onClickToolTip = viewModel::disableToolTip
        ) { response ->
            val pghdSleepDetailResponse = response.pghdSleepDetailResponse
            // Nullable: when it is null, the whole glucose analysis section is left out.
            val sleepGlucoseStatistics = response.sleepGlucoseStatistics
            OutlinedBoxText(
                title = stringResource(R.string.sleep_started_at_title),
                text = pghdSleepDetailResponse.startedAt?.let {
                    // startedAt is parsed as an ISO-8601 instant and formatted from epoch millis.
                    // A null value shows an empty string, while a malformed string makes
                    // Instant.parse throw.
                    dateTimeViewModel.mapToDateTimeString(Instant.parse(it).toEpochMilli())
                } ?: ""
            )
            // The 16.dp spacers go before each row, so a hidden optional row leaves no gap.
            Spacer(modifier = Modifier.height(16.dp))
            OutlinedBoxText(
                title = stringResource(R.string.sleep_ended_at_title),
                text = pghdSleepDetailResponse.endedAt?.let {
                    // Same conversion as the start time, with the same result for null and
                    // malformed input.
                    dateTimeViewModel.mapToDateTimeString(Instant.parse(it).toEpochMilli())
                } ?: ""
            )
            // The duration comes as text that is already formatted and is shown unchanged. If it
            // is null, the row and its spacer are left out.
            pghdSleepDetailResponse.sleepTimeDisplayText?.let {
                Spacer(modifier = Modifier.height(16.dp))
                OutlinedBoxText(
                    title = stringResource(R.string.sleep_duration_title),
                    text = it
                )
            }
            // SleepScore.get maps the raw score to an entry, and SleepScore.entries supplies the
            // full list it is shown against.
            pghdSleepDetailResponse.score?.let {
                Spacer(modifier = Modifier.height(16.dp))
                // Shown read-only (isChangeable = false). A null score hides the whole row.
                SleepScoreSelectionList(SleepScore.entries, SleepScore.get(it), isChangeable = false)
            }
            // Period times take a different path from the start and end times: the string is
            // turned into a LocalDateTime, then into UTC millis, and only then formatted as a
            // time.
            sleepGlucoseStatistics?.let {
                SleepAnalysis(
                    statistics = it,
                    styledCv = response.styledCv?.toAnnotatedString(),
                    glucoseTargetRange = glucoseTargetRange,
                    mapToPeriodHourMinute = { iso8601 ->
                        dateTimeViewModel.mapToTimeString(iso8601.iso8601StringToLocalDateTime().toUTCMillis())
                    }
                )
            }
            // Both the image and its url must be non-null for the image to be shown.
            pghdSleepDetailResponse.image?.url?.let {
                Spacer(modifier = Modifier.height(16.dp))
                PghdImage(image = it)
            }
            // An empty memo is treated like a null one, so no box is drawn.
            pghdSleepDetailResponse.memo?.let { memo ->
                if (memo.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(16.dp))
                    // The box keeps a minimum height of 120.dp even when the memo is short.
                    OutlinedBox(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 120.dp)
                    ) {
                        Text(
                            text = memo,
                            style = VCTheme.typo.body,
                            color = VCTheme.colors.onSurface0
                        )
                    }
                }
            }
            // This is the same field that limits the bottom bar to Delete, so an entry that shows
            // this row cannot be modified.
            pghdSleepDetailResponse.sourceTypeMessage?.let {
                Spacer(modifier = Modifier.height(16.dp))
                OutlinedBoxText(
                    title = stringResource(R.string.sleep_data_resource_title),
                    text = it
                )
            }
        }
    }
}
