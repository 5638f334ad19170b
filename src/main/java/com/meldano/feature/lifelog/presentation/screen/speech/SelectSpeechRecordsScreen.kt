/*
 * Shows the records recognized from speech, lets the user pick which complete ones to save, and
 * sends incomplete ones to editing. recordsState from the view model chooses between the result
 * layout and an error fallback. Pressing the confirm button logs analytics, asks for confirmation
 * when a calibration glucose value exists, and then calls viewModel.record(). resultState is
 * collected while the result layout is shown. On success it hands landing data to the
 * activity-scoped refreshViewModel, shows an optional toast and closes. The exit dialog state is
 * shared by the back handler, both branches' navigation buttons and the dialog at the bottom.
 */
package com.meldano.feature.lifelog.presentation.screen.speech

import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.meldano.common_ui.R
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.ProgressDialog
import com.meldano.common_ui.composable.RetryButton
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.util.getAppCompatActivity
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.feature.lifelog.presentation.composable.PghdFallback
import com.meldano.feature.lifelog.presentation.composable.RecordTitleAndFloatingButtonLayout
import com.meldano.feature.lifelog.presentation.model.SelectRecordsState
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.global.domain.RefreshViewModel
import com.meldano.shared_feature.lifelog.data.model.FeedItemData
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType
import com.meldano.shared_feature.lifelog.ui.common.PghdFeed
import kotlinx.coroutines.flow.collectLatest

/**
 * 음성으로 인식한 기록 결과를 보여주고, 선택한 기록을 저장한다.
 * @param onClose 기록 완료 시 명시적으로 Close
 * @param onModify 기록을 수정할 때, 수정 바로가기 콜백
 * */
@Composable
fun SelectSpeechRecordsScreen(
    requiredRefresh : Boolean,
    onClose: () -> Unit,
    onRetry: () -> Unit,
    onModify: (dataType: FeedItemDataType, dataId:Long?) -> Unit,

    viewModel: SelectSpeechRecordsViewModel = hiltViewModel(),
    refreshViewModel: RefreshViewModel = viewModel(viewModelStoreOwner = getAppCompatActivity())
) {

    // The effect reruns whenever requiredRefresh changes, but it loads only when the new value is
    // true, so a change from true to false does nothing.
    LaunchedEffect(key1 = requiredRefresh) {
        if (requiredRefresh) viewModel.loadRecords()
    }

    val context = LocalContext.current
    // The same flag drives the modal ProgressDialog and the confirm button's loading state, so
    // both appear and disappear together.
    val progressVisible by viewModel.showProgress.collectAsStateWithLifecycle()
    if (progressVisible) ProgressDialog()

    // This is remembered outside the when, so it keeps its value when recordsState switches
    // between Success and Error. Back presses and both navigation buttons only set it through
    // onExit, and the dialog itself is drawn after the when.
    var showExitDialog = remember { mutableStateOf(false) }
    BackHandler { showExitDialog.onExit() }
    when (val recordsState = viewModel.recordsState.collectAsStateWithLifecycle().value) {
        is UiState.Success -> {
            val state = recordsState.data
            // Because it is remembered inside the Success branch, this flag is discarded whenever
            // recordsState leaves Success.
            val showCalibrationConfirmDialog = remember { mutableStateOf(false) }
            // 보정 혈당값이 있으면 기록 전에 확인을 받는다
            if (showCalibrationConfirmDialog.value) VCAlertDialog(
                title = "${state.calibrationGlucoseValue?.toInt()} ${stringResource(id = R.string.blood_glucose_unit)}",
                text = stringResource(id = R.string.confirm_calibration_message),
                confirmButtonText = stringResource(id = R.string.confirm),
                dismissButtonText = stringResource(id = R.string.cancel),
                onDismissRequest = { showCalibrationConfirmDialog.value = false },
                onConfirmButtonClick = {
                    viewModel.record()
                },
                onDismissButtonClick = { showCalibrationConfirmDialog.value = false }
            )
            RecordTitleAndFloatingButtonLayout(
                title = stringResource(id = R.string.record_speech_result),
                onNavigationClick = { showExitDialog.onExit() },
                trailing = {},
                button = {
                    Spacer(modifier = Modifier.height(12.dp))
                    RetryButton(
                        modifier = Modifier.fillMaxWidth(),
                        description = R.string.record_speech_retry
                    ) {
                        trackForEventType(AnalyticsEventType.voice_result_retry)
                        onRetry()
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                    VCButton(
                        text = state.getButtonDescription(),
                        modifier = Modifier
                            .fillMaxWidth(),
                        enabled = state.enabledNext,
                        isLoading = progressVisible
                    ) {
                        // The confirm event is logged before the branch, so it is sent even if the
                        // user later cancels the calibration dialog.
                        state.trackResultConfirm()
                        // A calibration value routes saving through the dialog, whose title
                        // truncates the value with toInt (105.7 shows as 105). Only the dialog's
                        // confirm button calls record(); dismissing it just hides it.
                        if (state.calibrationGlucoseValue != null) {
                            showCalibrationConfirmDialog.value = true
                        } else {
                            viewModel.record()
                        }
                    }
                }
            ) { _ ->
                if (state.selectableRecords.isNotEmpty()) {
                    // Records in this list are tapped to toggle selection, using RecordItems'
                    // default isComplete = true.
                    RecordItems(records = state.selectableRecords, onModify = onModify)
                }
                // Incomplete records get a heading and are passed with isComplete = false. Tapping
                // one then opens editing instead of toggling selection, and each shows an error
                // icon.
                if (state.incompleteRecords.isNotEmpty()) {
                    Text(
                        text = stringResource(id = R.string.record_needed_to_modify),
                        style = VCTheme.typo.subheadB,
                        color = VCTheme.colors.onSurface60
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    RecordItems(
                        records = state.incompleteRecords,
                        onModify = onModify,
                        isComplete = false
                    )
                }
                // This bordered card collects optional satisfaction feedback, which is sent later
                // as feedback_type by trackResultConfirm.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            1.dp,
                            VCTheme.colors.line,
                            RoundedCornerShape(20.dp)
                        )
                        .padding(16.dp, 16.dp, 16.dp, 20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(id = R.string.record_speech_satisfaction_check),
                        style = VCTheme.typo.subhead,
                        color = VCTheme.colors.onSurface40
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    Row(
                        modifier = Modifier.align(Alignment.End),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The two icons act as a three-state control over state.satisfied. When it
                        // is null both icons are off. Each tap sets true or false, and no tap on
                        // this screen sets it back to null.
                        ToggleIcon(
                            onIcon = R.drawable.ic_24_thumb_up,
                            offIcon = R.drawable.ic_24_thumb_up_off,
                            isOn = state.satisfied == true
                        ) {
                            state.satisfied = true
                        }
                        Spacer(modifier = Modifier.width(24.dp))
                        ToggleIcon(
                            onIcon = R.drawable.ic_24_thumb_down,
                            offIcon = R.drawable.ic_24_thumb_down_off,
                            isOn = state.satisfied == false
                        ) {
                            state.satisfied = false
                        }
                    }
                }
            }
            // Keyed on the flow object, so collection restarts only if the view model exposes a
            // different flow. Inside the lambda, state shadows the outer records state and is the
            // save result.
            LaunchedEffect(key1 = viewModel.resultState) {
                viewModel.resultState.collectLatest { state ->
                    when (state) {
                        is UiState.Success -> {
                            // Landing data is stored before changed() is signalled, and the toast
                            // and onClose come last.
                            refreshViewModel.setLandingData(state.data.diaryLandingData)
                            refreshViewModel.changed()
                            state.data.toastMessage?.let {
                                SingleToast.show(context, it)
                            }
                            onClose()
                        }

                        is UiState.Error -> {
                            // On error only a toast is shown and the screen stays open, so the
                            // user can confirm again. Any other result state is ignored.
                            state.message?.let { message ->
                                SingleToast.show(context, message)
                            }
                        }

                        else -> {}
                    }
                }
            }
        }

        is UiState.Error -> {
            // A null error message is passed on as an empty string. The fallback's refresh calls
            // loadRecords again.
            val message = recordsState.message ?: ""
            PghdFallback(
                titleBar = {
                    TitleBar(
                        navigationButton = NavigationButton.Close,
                        onNavigationClick = { showExitDialog.onExit() })
                },
                title = R.string.record_speech_result,
                errorMessage = message,
                onRefresh = { viewModel.loadRecords() }
            )
        }

        else -> {}
    }
    // Confirming logs the close-confirm event before calling onClose. Dismissing it by a tap
    // outside or back only resets the flag.
    if (showExitDialog.value) VCAlertDialog(
        text = stringResource(id = R.string.record_speech_exit_alert),
        confirmButtonText = stringResource(id = R.string.yes),
        dismissButtonText = stringResource(id = R.string.no),
        onDismissRequest = { showExitDialog.value = false },
        onConfirmButtonClick = {
            trackForEventType(AnalyticsEventType.voice_result_close_confirm)
            onClose()
        }
    )
}

/**
 * Logs voice_result_close on every exit request, even when the user then answers no. It only opens
 * the dialog and never closes the screen itself.
 */
private fun MutableState<Boolean>.onExit() {
    trackForEventType(AnalyticsEventType.voice_result_close)
    this.value = true
}

/**
 * Converts the nullable satisfied flag into a string label, including the literal "null". For
 * example, satisfied = false with 3 selected records sends feedback_type "dislike" and count "3".
 */
private fun SelectRecordsState.trackResultConfirm() {
    val type = when (this.satisfied) {
        true -> "like"
        false -> "dislike"
        null -> "null"
    }
    trackForEventType(
        AnalyticsEventType.voice_result_confirm, mapOf(
            "feedback_type" to type,
            "count" to this.selectedCount.toString()
        )
    )
}

/**
 * Chooses the confirm button's label from the state.
 */
@Composable
private fun SelectRecordsState.getButtonDescription(): String {
    // When enabled, the label includes selectedCount. When disabled and no selectable records
    // exist, only incomplete ones remain, so it shows the modify guide; otherwise it asks the user
    // to select records.
    return when (this.enabledNext) {
        true -> stringResource(id = R.string.record_speech_add_button, selectedCount)
        false -> if (selectableRecords.isEmpty())
            stringResource(id = R.string.record_speech_modify_guide)
        else stringResource(id = R.string.record_speech_select_guide)
    }
}

/**
 * Draws a clickable icon that swaps both its drawable and its tint according to isOn.
 */
@Composable
private fun ToggleIcon(
    @DrawableRes onIcon: Int,
    @DrawableRes offIcon: Int,
    isOn: Boolean,

    onClick: () -> Unit
) {
    // Has no content description, and noRippleClickable handles the tap without a ripple.
    Icon(
        painter = painterResource(
            id = if (isOn) onIcon
            else offIcon
        ),
        contentDescription = null,
        modifier = Modifier.noRippleClickable(onClick = onClick),
        tint = if (isOn) VCTheme.colors.onSurface0
        else VCTheme.colors.onSurface60
    )
}

/**
 * Draws one list of records.
 */
@Composable
private fun RecordItems(
    records: List<FeedItemData>,
    onModify: (dataType: FeedItemDataType, dataId:Long?) -> Unit,
    isComplete: Boolean = true
) {
    // Shared by the row tap on incomplete records and the detail button on every record. It logs
    // the record type's enum name, then forwards the type and the id, which may be null.
    fun modify(data: FeedItemData) {
        trackForEventType(
            AnalyticsEventType.voice_result_banner_edit, mapOf(
                "record_type" to data.dataType.name
            )
        )
        onModify(data.dataType, data.id)
    }
    // Records are stacked with 12dp between them, and each PghdFeed is drawn outside the feed tab
    // and not as a friend item.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        records.forEach {
            PghdFeed(
                pghdData = it,
                isFeedTab = false,
                isFriendItem = false,
                onSelected = {
                    if (isComplete) {
                        // Selection is held in each FeedItemData's own isSelected state, so the
                        // screen keeps no separate selection list. The event is chosen after the
                        // flip, so going from false to true logs banner_select.
                        it.isSelected.value = !it.isSelected.value
                        trackForEventType(
                            if (it.isSelected.value)
                                AnalyticsEventType.voice_result_banner_select
                            else AnalyticsEventType.voice_result_banner_unselect,
                            mapOf(
                                "record_type" to
                                        it.dataType.name
                            )
                        )
                    } else modify(it)
                },
                detailString = buildAnnotatedString {
                    // Every record, complete or not, shows the same modify label on its detail
                    // button.
                    append(stringResource(id = R.string.record_modify))
                },
                detailColor = it.detailButtonColor ?: VCTheme.colors.onSurface60,
                onDetailSelected = { modify(it) },
                horizontalPadding = 0.dp,
                smallIcon = if (!isComplete) R.drawable.ic_16_error else null
            )
        }
    }
    // The 32dp spacer follows every call, separating each list from whatever comes next on the
    // screen.
    Spacer(modifier = Modifier.height(32.dp))
}
