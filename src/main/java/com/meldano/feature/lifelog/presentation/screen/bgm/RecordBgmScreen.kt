/*
 * Screen for recording a blood glucose value with a memo. The outer overload wires the ViewModel:
 * it pushes any passed-in record into it, collects its UI, progress, upload and load flows, and
 * hands each finished save to BgmRecordResultCollector. On a load error it shows PghdFallback;
 * otherwise it delegates to the stateless overload. That overload owns the local edit state
 * (value, memo and dialog flags) and passes the State holders themselves, not their values, to
 * RecordBgmSubmit and RecordBgmLazyListContent, so every part reads and writes the same fields.
 */
package com.meldano.feature.lifelog.presentation.screen.bgm

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.composable.PastaProgressPercentDialog
import com.meldano.common_ui.composable.ProgressDialog
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.design_system.widget.layout.FloatingTransparentGradientBackgroundLayout
import com.meldano.common_ui.util.getAppCompatActivity
import com.meldano.feature.lifelog.data.dto.BgmRecordResponse
import com.meldano.feature.lifelog.presentation.composable.PghdFallback
import com.meldano.feature.lifelog.presentation.model.RecordBgmUiModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.global.domain.RefreshViewModel

/**
 * The refresh ViewModel is obtained from the activity's ViewModelStore, so it is the instance
 * shared with other screens of that activity, while the screen ViewModel comes from Hilt for this
 * destination.
 */
@Composable
fun RecordBgmScreen(
    record: BgmRecordResponse?,
    navigateUp: () -> Unit,
    handleDeepLink: (String) -> Unit,
    onModifiedSpeechRecord: () -> Unit,
    navigateToConnectHealthDevice: () -> Unit,
    viewModel: RecordBgmViewModel = hiltViewModel(),
    refreshViewModel: RefreshViewModel =
        viewModel(viewModelStoreOwner = getAppCompatActivity())
) {
    // 전달받은 기록으로 내용 업데이트
    LaunchedEffect(record) {
        // The effect restarts whenever a different record is passed; a null record does nothing,
        // so the ViewModel keeps whatever content it already has.
        record?.let {
            viewModel.updateRecordedContent(it)
        }
    }

    // The State object is kept as well as the delegated value because the result collector below
    // is not restarted on UI changes and must read the model current at each emission, not the one
    // captured when the effect started.
    val uiStateState = viewModel.uiState.collectAsStateWithLifecycle()
    val uiState by uiStateState
    val context = LocalContext.current

    // The flow is collected once for the lifetime of this ViewModel, and each emission is one
    // finished save; the collector reads the latest model through the State.
    LaunchedEffect(viewModel.recordResult) {
        viewModel.recordResult.collect(
            BgmRecordResultCollector(onModifiedSpeechRecord, refreshViewModel, navigateUp, context, uiStateState)
        )
    }

    val shouldShowProgressDialog by
        viewModel.showProgress.collectAsStateWithLifecycle()

    // The plain progress dialog and the percent dialog below are driven by separate flows, so both
    // can appear at the same time.
    if (shouldShowProgressDialog) {
        ProgressDialog()
    }

    val uploadingProgressState by
        viewModel.uploadingProgress.collectAsStateWithLifecycle()

    // Only the Progress state shows the percent dialog; every other state renders nothing. The
    // explicit cast is needed because Kotlin cannot smart-cast a delegated local.
    when (uploadingProgressState) {
        is UiState.Progress ->
            PastaProgressPercentDialog(
                uploadingProgress = uploadingProgressState as UiState.Progress
            )
        else -> Unit
    }

    // Reading .value into a plain val lets the Error check below smart-cast, so message is
    // accessible without a cast.
    val pghdLoadState =
        viewModel.recordLoadedState.collectAsStateWithLifecycle().value

    // A load error replaces the whole screen; a null message shows as empty text, and refresh asks
    // the ViewModel to reload.
    if (pghdLoadState is UiState.Error) {
        PghdFallback(
            titleBar = {
                TitleBar(
                    navigationButton = NavigationButton.Close,
                    onNavigationClick = navigateUp
                )
            },
            title = R.string.record_glucose,
            errorMessage = pghdLoadState.message.orEmpty(),
            onRefresh = viewModel::reload
        )
    } else {
        // The method references are bound to this ViewModel instance, so the stateless overload
        // can call into it without knowing its type.
        RecordBgmScreen(
            uiState = uiState,
            onToggleCalibration = viewModel::toggleCalibration,
            navigateUp = navigateUp,
            record = viewModel::record,
            modifySpeechRecord = viewModel::modifySpeechRecord,
            handleDeepLink = handleDeepLink,
            navigateToConnectHealthDevice = navigateToConnectHealthDevice
        )
    }
}

/**
 * Stateless overload driven only by the model and callbacks, which is what lets the preview render
 * it without a ViewModel.
 */
@Composable
fun RecordBgmScreen(
    uiState: RecordBgmUiModel,
    onToggleCalibration: (Boolean) -> Unit,
    navigateUp: () -> Unit,
    record: (Float, String) -> Unit,
    modifySpeechRecord: (Float, String) -> Unit,
    handleDeepLink: (String) -> Unit,
    navigateToConnectHealthDevice: () -> Unit
) {
    // Keyed on the model's glucoseValue, so a new value from the ViewModel resets the field, while
    // user edits survive recomposition and configuration changes until then.
    val valueState = rememberSaveable(uiState.glucoseValue) {
        mutableStateOf(uiState.glucoseValue)
    }
    var value by valueState

    // These flags use remember rather than rememberSaveable, so an open dialog or guide closes
    // after a configuration change.
    val showCalibrationConfirmDialogState = remember { mutableStateOf(false) }
    var showCalibrationConfirmDialog by showCalibrationConfirmDialogState
    val showCalibrationGuideState = remember { mutableStateOf(false) }
    var showCalibrationGuide by showCalibrationGuideState

    // Same keyed behaviour as the value: a new memo in the model replaces the local edit.
    val memoState = rememberSaveable(uiState.memo) { mutableStateOf(uiState.memo) }
    var memo by memoState
    val focusRequester = remember { FocusRequester() }

    val context = LocalContext.current

    // Closes the confirm dialog first, then tracks the analytics event and records only when a
    // value exists; the trailing Unit gives the lambda the () -> Unit type expected by the
    // dialog's confirm callback.
    val recordBgm = {
        showCalibrationConfirmDialog = false
        value?.toFloat()?.let {
            trackForEventType(eventType = AnalyticsEventType.record_glucose_confirm)
            record(it, memo)
        }
        Unit
    }

    // The title is the raw entered value followed by the unit string.
    if (showCalibrationConfirmDialog) {
        VCAlertDialog(
            title = """$value ${stringResource(id = R.string.blood_glucose_unit)}""",
            text = stringResource(id = R.string.confirm_calibration_message),
            confirmButtonText = stringResource(id = R.string.confirm),
            dismissButtonText = stringResource(id = R.string.cancel),
            onDismissRequest = { showCalibrationConfirmDialog = false },
            onConfirmButtonClick = recordBgm,
            onDismissButtonClick = { showCalibrationConfirmDialog = false }
        )
    }

    // The guide modal only clears its flag on dismiss; it is opened from the list content through
    // the shared State.
    if (showCalibrationGuide) {
        CalibrationGuideModal(
            onDismissRequest = { showCalibrationGuide = false }
        )
    }

    // The button label switches on isFromSpeech, and it stays disabled while no value is entered.
    // RecordBgmSubmit receives the State holders, so at click time it can read the current value
    // and memo or open the confirm dialog.
    FloatingTransparentGradientBackgroundLayout(
        floatingContent = {
            VCButton(
                modifier = Modifier.
                    fillMaxWidth(),
                text = stringResource(
                    id = if (uiState.isFromSpeech)
                        R.string.record_modify else
                            R.string.record_glucose_complete
                ),
                style = ButtonStyle.Filled,
                textStyle = VCTheme.typo.bodyB,
                onClick = RecordBgmSubmit(
                    uiState = uiState,
                    context = context,
                    modifySpeechRecord = modifySpeechRecord,
                    recordBgm = recordBgm,
                    valueState = valueState,
                    memoState = memoState,
                    showCalibrationConfirmDialogState = showCalibrationConfirmDialogState,
                ),
                enabled = value != null
            )
        }
    ) { paddingForToolbarAnimation ->
        //애니메이션 툴바 때문에 항상 Modifier.fillMaxSize()을 상속해야함
        AnimatedToolbarLazyColumn(
            modifier = Modifier.fillMaxSize(),
            listState =
            rememberLazyListState(),
            navigationButton = NavigationButton.Close,
            onNavigationClick = navigateUp,
            title = stringResource(id = R.string.record_glucose)
        ) {
            // RecordBgmLazyListContent returns the list content, which is then applied to the
            // column's receiver; the shared State holders make edits in the list show up
            // immediately in the button and dialog, and gradientHeight comes from the toolbar
            // padding.
            RecordBgmLazyListContent(
                uiState = uiState,
                valueState = valueState,
                focusRequester = focusRequester,
                memoState = memoState,
                navigateToConnectHealthDevice = navigateToConnectHealthDevice,
                onToggleCalibration = onToggleCalibration,
                showCalibrationGuideState = showCalibrationGuideState,
                handleDeepLink = handleDeepLink,
                gradientHeight = paddingForToolbarAnimation.value,
            )(this)
        }
    }
}

/**
 * Renders the stateless overload once per model from the preview provider, with no-op callbacks.
 */
@Composable
@Preview
private fun RecordBgmScreenPreview(
    @PreviewParameter(RecordBgmScreenPreviewProvider::class)
    uiState: RecordBgmUiModel
) {
    VirtualCareTheme{
        RecordBgmScreen(
            uiState = uiState,
            onToggleCalibration = {},
            navigateUp = {},
            record = { _, _ -> },
            modifySpeechRecord = { _, _ -> },
            handleDeepLink = {},
            navigateToConnectHealthDevice = {}
        )
    }
}
