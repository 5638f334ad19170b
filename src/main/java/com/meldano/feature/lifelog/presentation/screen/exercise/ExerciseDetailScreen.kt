/*
 * Shows the full detail of one exercise record and lets the user select, edit, delete or share it.
 * The view model's flows supply the glucose target range, progress flag, delete state, record
 * state and tooltip flag. The record state drives both the bottom buttons and the body content.
 * Deleting runs as a chain: a dialog confirms, then viewModel.delete runs, and a Success delete
 * state updates the activity-level refresh model and closes the screen. The body always shows the
 * time, type and quantity rows; the heart rate, glucose chart, image, memo and data source
 * sections appear only when their values exist.
 */
package com.meldano.feature.lifelog.presentation.screen.exercise

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.OutlinedBox
import com.meldano.common_ui.composable.OutlinedBoxAnnotatedText
import com.meldano.common_ui.composable.OutlinedBoxText
import com.meldano.common_ui.composable.ProgressDialog
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.getAppCompatActivity
import com.meldano.feature.lifelog.data.dto.ExerciseRecordResponse
import com.meldano.feature.lifelog.presentation.composable.BottomButtonType
import com.meldano.feature.lifelog.presentation.composable.PghdDeleteDialog
import com.meldano.feature.lifelog.presentation.composable.PghdImage
import com.meldano.feature.lifelog.presentation.composable.PghdToolBarAndButtonLayout
import com.meldano.feature.lifelog.presentation.composable.ToastErrorMessage
import com.meldano.feature.lifelog.presentation.model.getQuantityAndCalorieString
import com.meldano.feature.lifelog.presentation.model.getStepsString
import com.meldano.feature.lifelog.presentation.model.toDetailUiState
import com.meldano.feature.lifelog.presentation.screen.DateTimeViewModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.global.domain.RefreshViewModel
import com.meldano.global.domain.usecase.DiaryLandingData
import com.meldano.shared_feature.lifelog.ui.common.BloodGlucoseGuideBox
import com.meldano.shared_feature.lifelog.ui.common.BloodGlucoseInfoItem
import com.meldano.shared_feature.lifelog.ui.common.ExerciseBloodGlucoseChangeInfoBox

/**
 * Each callback only reports the user's choice outward. The refreshViewModel is scoped to the
 * owner returned by getAppCompatActivity() rather than to this destination, so the refresh signal
 * it carries can reach other screens that use the same owner.
 */
@Composable
fun ExerciseDetailScreen(
    isSelectable: Boolean,
    onSelectPghd: (eventType: String, id: Long) -> Unit,
    onClose: () -> Unit,
    onModify: (recordItem: ExerciseRecordResponse) -> Unit,
    onShare: (id: Long) -> Unit,
    viewModel: ExerciseDetailViewModel = hiltViewModel(),
    dateTimeViewModel: DateTimeViewModel = hiltViewModel(),
    refreshViewModel: RefreshViewModel = viewModel(getAppCompatActivity()),
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = VCTheme.colors.surface,
    ) {
        // These states are collected with collectAsStateWithLifecycle, so collection pauses while
        // the lifecycle is below STARTED and resumes with the latest value.
        val glucoseTargetRange by viewModel.glucoseTargetRange.collectAsStateWithLifecycle()
        val showProgressUiState by viewModel.showProgress.collectAsStateWithLifecycle()
        val deleteUiState by viewModel.deleteUiState.collectAsStateWithLifecycle()
        val exerciseRecordState by viewModel.recordState.collectAsStateWithLifecycle()

        // The progress dialog is composed only while the flag is true and leaves composition as
        // soon as the flag turns false.
        if(showProgressUiState) {
            ProgressDialog()
        }

        // A successful delete hands off to the rest of the app inside an effect keyed on the state
        // value. Because of that key, the landing-data update, the changed() notice and onClose
        // run once per Success value, not on every recomposition.
        if(deleteUiState is UiState.Success) {
            LaunchedEffect(deleteUiState) {
                // The landing data, which carries the deleted record's start time, is set before
                // changed() is called and before the screen closes.
                refreshViewModel.setLandingData(
                    DiaryLandingData(
                        null,
                        null,
                        viewModel.getStartedAtLocalDateTime(),
                        false,
                    )
                )
                refreshViewModel.changed()
                onClose()
            }
        } else if (deleteUiState is UiState.Error) {
            // This branch runs directly in composition. After the toast is shown, the view model
            // is told to reset the delete state, so a later delete attempt starts from a fresh
            // state.
            ToastErrorMessage(error = deleteUiState as UiState.Error)
            viewModel.resetDeleteUiState()
        }

        // The dialog flag is plain remember state. It is set to true only by the delete buttons
        // and to false only by the dismiss request. It does not survive activity recreation.
        var showDeleteDialog by remember { mutableStateOf(false) }
        if (showDeleteDialog) {
            PghdDeleteDialog(
                onConfirmButtonClick = viewModel::delete,
                onDismissRequest = { showDeleteDialog = false },
            )
        }

        // While the record is still loading, or if loading failed, the safe cast yields null, so
        // isExternalDataSource is false.
        val shouldShowToolTip by viewModel.shouldShowToolTip.collectAsStateWithLifecycle()
        // A record with a source type message comes from an external data source
        val isExternalDataSource =
            (exerciseRecordState as? UiState.Success<ExerciseRecordResponse>)?.data?.sourceTypeMessage != null

        PghdToolBarAndButtonLayout(
            title = stringResource(id = R.string.record_exercise),
            uiState = exerciseRecordState,
            shouldShowShareToolTip = shouldShowToolTip,
            bottomButtonType = if(exerciseRecordState is UiState.Success) {
                if(isSelectable) {
                    BottomButtonType.Select {
                        AnalyticsEventType.feed_record_confirm.trackWithReceiver()
                        // The selection is reported with the fixed event type "WORKOUT" and the
                        // loaded record's id.
                        onSelectPghd(
                            "WORKOUT",
                            (exerciseRecordState as UiState.Success<ExerciseRecordResponse>).data.id,
                        )
                    }
                } else if(viewModel.visibleEditButton) {
                    // The exercise value read here is the same loaded record that the content
                    // block renders.
                    val exercise = (exerciseRecordState as UiState.Success<ExerciseRecordResponse>).data
                    when {
                        // Both edit and delete are offered only when the record is not after-meal
                        // walking and has no source type message. For example, a record with a
                        // source type message falls through to the Delete-only button.
                        !viewModel.isAfterMealWalking(exercise.type) && exercise.sourceTypeMessage == null -> 
                            BottomButtonType.DeleteAndModify(
                                {
                                    showDeleteDialog = true
                                },
                                {
                                    onModify(exercise)
                                },
                            )
                        else -> {
                            BottomButtonType.Delete {
                                showDeleteDialog = true
                            }
                        }
                    }
                } else BottomButtonType.None
            } else BottomButtonType.None,
            onNavigationClick = onClose,
            onRefresh = viewModel::load,
            onClickCommunityShare = {
                onShare(it.id)
                AnalyticsEventType.record_workout_share.trackWithReceiver()
            },
            onClickToolTip = viewModel::disableToolTip,
            shouldShowShareButton = viewModel.visibleShareButton && !isSelectable,
        ) {
            // The content lambda receives the loaded record. Some rows read the mapped detail
            // state, while others read the raw record fields directly.
            val exerciseUiState = it.toDetailUiState()
            OutlinedBoxText(
                title = stringResource(id = R.string.exercise_time),
                text = dateTimeViewModel.mapToFullDateString(exerciseUiState.startedAt),
            )
            Spacer(modifier = Modifier.height(16.dp))
            OutlinedBoxText(
                title = stringResource(id = R.string.type),
                text = exerciseUiState.typeName,
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The quantity row is built from styled spans: the quantity-and-calorie text, then a "
            // | " separator in the line color, then the steps text. The separator is added only
            // when the steps text is not blank. The steps span is always appended, so a blank
            // steps string leaves just the quantity text.
            OutlinedBoxAnnotatedText(
                title = stringResource(id = R.string.exercise_quantity),
                text = buildAnnotatedString {
                    withStyle(VCTheme.typo.body.toSpanStyle().copy(color = VCTheme.colors.onSurface0)) {
                        // The external-source flag is passed in so the quantity string can be
                        // formatted differently for records that came from an external data
                        // source.
                        append(
                            it.getQuantityAndCalorieString(
                                isExternalDataSource,
                            ),
                        )
                    }
                    val stepString = it.getStepsString()
                    if (stepString.isNotBlank()) {
                        withStyle(VCTheme.typo.body.toSpanStyle().copy(color = VCTheme.colors.line)) {
                            append(" | ")
                        }
                    }
                    withStyle(VCTheme.typo.body.toSpanStyle().copy(color = VCTheme.colors.onSurface0)) {
                        append(stepString)
                    }
                },
            )
            // The spacer sits inside let, so when there is no average heart rate neither the row
            // nor its gap is drawn.
            it.avgHeartRate?.let { avgHeartRate ->
                Spacer(modifier = Modifier.height(16.dp))
                OutlinedBoxText(
                    title = stringResource(R.string.average_heart_rate),
                    text = avgHeartRate,
                )
            }
            // The glucose section needs both the simple glucose map and the chart. If either one
            // is null, the whole box and its spacer are skipped.
            if (exerciseUiState.glucoseMapSimpleDto != null && exerciseUiState.workoutRecordGlucoseChart != null) {
                Spacer(modifier = Modifier.height(16.dp))
                // The three info items, in list order, show glucose at the start of the exercise,
                // at its end, and one hour after. Each item is coloured against the same target
                // range that the chart uses.
                ExerciseBloodGlucoseChangeInfoBox(
                    bloodGlucoseInfos = listOf<@Composable RowScope.() -> Unit>(
                        {
                            BloodGlucoseInfoItem(
                                text = stringResource(id = R.string.start_point_of_exercise),
                                glucoseValue = exerciseUiState.glucoseMapSimpleDto.glucoseValueOnStartedAt,
                                glucoseTargetRange = glucoseTargetRange
                            )
                        },
                        {
                            BloodGlucoseInfoItem(
                                text = stringResource(id = R.string.end_point_of_exercise),
                                glucoseValue = exerciseUiState.glucoseMapSimpleDto.glucoseValueOnEndedAt,
                                glucoseTargetRange = glucoseTargetRange
                            )
                        },
                        {
                            BloodGlucoseInfoItem(
                                text = stringResource(id = R.string.after_hours, 1),
                                glucoseValue = exerciseUiState.glucoseMapSimpleDto.glucoseValueAfterOneHour,
                                glucoseTargetRange = glucoseTargetRange
                            )
                        },
                    ),
                    pointList = exerciseUiState.workoutRecordGlucoseChart.chartDataList,
                    startData = exerciseUiState.workoutRecordGlucoseChart.startData,
                    endData = exerciseUiState.workoutRecordGlucoseChart.endData,
                    afterOneHourData = exerciseUiState.workoutRecordGlucoseChart.afterOneHourData,
                    workoutSubType = exerciseUiState.subType,
                    glucoseTargetRange = glucoseTargetRange,
                    isDataError = false,
                    waitingAnalysisMessage = "",
                ) {
                    // The guide box appears only when a glucose message exists. Its icon is shown
                    // only for error messages.
                    it.glucoseMessage?.let { bloodGlucoseMessage ->
                        BloodGlucoseGuideBox(
                            title = bloodGlucoseMessage.title,
                            description = bloodGlucoseMessage.message,
                            visibleIcon = bloodGlucoseMessage.isErrorMessage,
                        )
                    }
                }
            }
            // The image and its spacer appear only when a recorded URL is present.
            exerciseUiState.recordedUrl?.let { recordedUrl ->
                Spacer(modifier = Modifier.height(16.dp))
                PghdImage(recordedUrl)
            }
            // A memo that is null or only whitespace hides the whole section. A visible memo box
            // keeps a minimum height of 120dp even for short text.
            exerciseUiState.memo?.let {
                if (it.isNotBlank()) {
                    Spacer(modifier = Modifier.height(16.dp))
                    OutlinedBox(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 120.dp),
                    ) {
                        Text(
                            text = it,
                            color = VCTheme.colors.onSurface0,
                            style = VCTheme.typo.body,
                        )
                    }
                }
            }
            // This row appears under the same condition that makes isExternalDataSource true and
            // that removes the modify button.
            it.sourceTypeMessage?.let { sourceTypeName ->
                Spacer(modifier = Modifier.height(16.dp))
                OutlinedBoxText(
                    title = stringResource(id = R.string.data_resource),
                    text = sourceTypeName,
                )
            }
        }
    }
}
