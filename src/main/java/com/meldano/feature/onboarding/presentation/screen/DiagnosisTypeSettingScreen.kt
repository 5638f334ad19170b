/*
 * Runs a diagnosis-type survey screen. The outer composable connects two view models to navigation
 * and to a notification-settings sheet, while the content composable renders the loading, success
 * or error state of a UiState<DiagnosisTypeState>. In the success state, a DiagnosisStep stored on
 * the shared mutable DiagnosisTypeState drives a keyed effect that decides which of the due-date,
 * diagnosis-date and complication drop-down lists are shown or expanded, and whether the button is
 * enabled. The button, the lazy items and the confirm dialog all read and write that same state
 * object. Each diagnosis-type event goes to a notification helper along with the screen state, and
 * each notification event then picks the exit route.
 */
package com.meldano.feature.onboarding.presentation.screen

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.AnimatedDropDownState
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.composable.COLLAPSED_TOP_BAR_HEIGHT
import com.meldano.common_ui.composable.ProgressIndicator
import com.meldano.common_ui.design_system.model.VCButtonArgs
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.design_system.widget.VCFallback
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.design_system.widget.layout.FloatingTransparentGradientBackgroundLayout
import com.meldano.common_ui.util.setDayOfMonthSafely
import com.meldano.common_ui.util.composable.toPx
import com.meldano.feature.onboarding.presentation.model.DiagnosisStep
import com.meldano.feature.onboarding.presentation.model.DiagnosisType
import com.meldano.feature.onboarding.presentation.model.DiagnosisTypeState
import com.meldano.feature.onboarding.presentation.viewmodel.DiagnosisTypeSettingViewModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.shared_feature.notification.ui.NotificationSettingBottomSheet
import com.meldano.shared_feature.notification.ui.NotificationSettingViewModel
import java.time.LocalDate
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Collects the survey state and the notification setting list, then hands rendering to
 * DiagnosisTypeSettingContent while it keeps navigation, back handling and the notification sheet.
 * nextRoute picks the exit once notifications are set: null pops the back stack, a blank string
 * opens sensor connection, and any other value opens the diary.
 */
@Composable
fun DiagnosisTypeSettingScreen(
    isContentShown: Boolean,
    nextRoute: String?,
    fromOnboarding: Boolean,
    navigateToDiary: () -> Unit,
    navigateToConnectSensor: () -> Unit,
    popBackStack: () -> Unit,
    viewModel: DiagnosisTypeSettingViewModel = hiltViewModel(),
    notificationSettingViewModel: NotificationSettingViewModel = hiltViewModel(),
) {
    val screenState = viewModel.uiState.collectAsStateWithLifecycle()
    val uiState by screenState
    val notificationSettingList by notificationSettingViewModel.notificationSetting.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // The sheet flag is handed to the event handler as the MutableState itself, so code outside
    // this composition can set it. Plain remember means the flag resets on a configuration change.
    val notificationSettingBottomSheet = remember {
        mutableStateOf(false)
    }
    var showNotificationSettingBottomSheet by notificationSettingBottomSheet

    // Back is always intercepted; it only navigates back outside of onboarding
    BackHandler {
        if (!fromOnboarding) {
            popBackStack()
        }
    }

    LaunchedEffect(viewModel.diagnosisTypeSetEvent) {
        viewModel.diagnosisTypeSetEvent.collectLatest {
            // screenState is read when the event arrives rather than when the effect started.
            handleNotificationSettingState(it, notificationSettingViewModel, screenState, notificationSettingBottomSheet, context)
        }
    }

    // Keyed on the flow object, so collection restarts only if the view model exposes a different
    // flow. collectLatest cancels an unfinished handler when a newer event arrives.
    LaunchedEffect(notificationSettingViewModel.notificationSetEvent) {
        notificationSettingViewModel.notificationSetEvent.collectLatest {
            if (nextRoute == null) {
                popBackStack()
            } else if (nextRoute.isBlank()) {
                navigateToConnectSensor()
            } else {
                navigateToDiary()
            }
        }
    }

    if (showNotificationSettingBottomSheet) {

        // Resolved here during composition because stringResource cannot be called from the
        // onButtonClick callback.
        val notificationSettingFailToastMessage = stringResource(id = R.string.notification_setting_fail_toast_message)

        // Tapping the sheet button hides the sheet first, then asks the view model to apply all
        // settings; the trailing lambda shows the toast with the message resolved above.
        NotificationSettingBottomSheet(
            notificationSetting = notificationSettingList,
            isAlertExpanded = notificationSettingViewModel::isAlertExpanded,
            onUnexpanded = notificationSettingViewModel::unexpanded,
            onButtonClick = {
                showNotificationSettingBottomSheet = false
                notificationSettingViewModel.setAllSettings {
                    Toast.makeText(context, notificationSettingFailToastMessage, Toast.LENGTH_SHORT).show()
                }
            },
            onGlucoseSettingClick = notificationSettingViewModel::onClickGlucoseItem,
            onScrollFinished = notificationSettingViewModel::changeGlucoseValueSetting,
        )
    }

    // Adapts the positional submit callback to submitSurvey's named parameters, so the content
    // composable never touches the view model.
    DiagnosisTypeSettingContent(
        uiState = uiState,
        isContentShown = isContentShown,
        fromOnboarding = fromOnboarding,
        loadData = viewModel::loadData,
        submitData = { type, dueDate, diagnosisDate, complications ->
            viewModel.submitSurvey(
                diabetesType = type, dueDate = dueDate,
                diagnosisDate = diagnosisDate,
                complications = complications,
            )
        },
        popBackStack = popBackStack,
    )
}

/**
 * Renders from uiState alone and reports back only through loadData, submitData and popBackStack.
 * The three branches are separate type checks, so at most one of them renders for a given value.
 */
@Composable
fun DiagnosisTypeSettingContent(
    uiState: UiState<DiagnosisTypeState>,
    isContentShown: Boolean,
    fromOnboarding: Boolean,
    loadData: () -> Unit,
    submitData: (
        type: String,
        dueDate: LocalDate?,
        diagnosisDate: LocalDate?,
        complications: List<String>?,
    ) -> Unit,
    popBackStack: () -> Unit,
) {
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // Negative offset keeps an auto-scrolled item below the collapsed top bar
    val autoScrollOffset = (-((COLLAPSED_TOP_BAR_HEIGHT + 12.dp).toPx()).toInt())

    if (uiState is UiState.Loading) {
        ProgressIndicator(modifier = Modifier.fillMaxSize())
    }
    if (uiState is UiState.Success) {
        val data = uiState.data

        // rememberSaveable keeps the three list-visibility flags across configuration changes,
        // while the sheet and dialog flags below use plain remember and reset. Because all of them
        // sit inside the Success branch, they are dropped if the state leaves Success and start
        // fresh when it returns.
        val dueDateDropDownList = rememberSaveable(init = DueDateDropDownStateFactory)
        val diagnosisDateDropDownList = rememberSaveable(init = DiagnosisDateDropDownStateFactory)
        val complicationDropDownList = rememberSaveable(init = ComplicationDropDownStateFactory)
        val diagnosisTypesBottomSheet = remember { mutableStateOf(false) }
        val otherDiabetesCautionDialog = remember { mutableStateOf(false) }
        val gestationalDiabetesCautionDialog = remember { mutableStateOf(false) }
        val diagnosisTypeConfirmDialog = remember { mutableStateOf(false) }
        var showDueDateDropDownList by dueDateDropDownList
        var showDiagnosisDateDropDownList by diagnosisDateDropDownList
        var showComplicationDropDownList by complicationDropDownList
        var showDiagnosisTypesBottomSheet by diagnosisTypesBottomSheet
        var showOtherDiabetesCautionDialog by otherDiabetesCautionDialog
        var showGestationalDiabetesCautionDialog by gestationalDiabetesCautionDialog
        var showDiagnosisTypeConfirmDialog by diagnosisTypeConfirmDialog

        // Runs once each time the Success branch enters composition, not on every new Success
        // value. It opens the type sheet when isContentShown is true, disables the button and
        // picks the first step. A user with a previousSelectedType starts at
        // COMPLETE_BY_PREVIOUS_DIAGNOSIS; everyone else starts at INIT.
        LaunchedEffect(key1 = Unit) {
            if (isContentShown) {
                showDiagnosisTypesBottomSheet = true
            }
            data.isButtonEnabled = false

            data.diagnosisStep = if (data.previousSelectedType != null) {
                DiagnosisStep.COMPLETE_BY_PREVIOUS_DIAGNOSIS
            } else {
                DiagnosisStep.INIT
            }
        }

        // Recomputes whether the chosen type differs from a hospital-provided one. If the choice
        // has no byHospital value, or nothing is chosen, the flag is true when any listed type has
        // one. For example, if the list marks type A by hospital and the user picks B, whose
        // byHospital is null, the flag becomes true; picking A sets it false.
        LaunchedEffect(data.selectedType) {
            if (data.selectedType?.byHospital == null) {
                data.selectedTypeIsDifferentWithHospital =
                    data.diagnosisTypeList.any { it.byHospital != null }
            } else {
                data.selectedTypeIsDifferentWithHospital = false
            }
        }

        // This effect restarts and reapplies the step's list and button settings when the step
        // changes or the type sheet opens or closes, since picking a type hides every list even
        // when the step stays the same.
        LaunchedEffect(key1 = data.diagnosisStep, key2 = showDiagnosisTypesBottomSheet) {
            when (data.diagnosisStep) {
                DiagnosisStep.DUE_DATE -> {
                    data.isButtonEnabled = true
                    showDueDateDropDownList = true
                    showDiagnosisDateDropDownList = false
                    showComplicationDropDownList = false
                    data.dueDateDropDownState = AnimatedDropDownState.EXPAND
                }
                DiagnosisStep.DIAGNOSIS_DATE -> {
                    data.isButtonEnabled = true
                    // In the diagnosis-date step, the due-date list stays on screen, collapsed,
                    // only for types that expose the due-date picker.
                    showDueDateDropDownList = data.selectedType?.shouldExposeDueDatePicker == true
                    showDiagnosisDateDropDownList = true
                    showComplicationDropDownList = false
                    data.dueDateDropDownState = AnimatedDropDownState.COLLAPSE
                    data.diagnosisDateDropDownState = AnimatedDropDownState.EXPAND
                }
                // The button is left alone here; the composition-time check below enables it once
                // at least one complication is selected.
                DiagnosisStep.COMPLICATION -> {
                    showComplicationDropDownList = true
                    data.diagnosisDateDropDownState = AnimatedDropDownState.COLLAPSE
                    data.complicationDropDownState = AnimatedDropDownState.EXPAND
                }
                DiagnosisStep.COMPLETE -> {
                    // Only types in needsNoMoreInfoTypes are handled here: every list is hidden
                    // and the button is enabled. For any other type this step leaves the lists and
                    // the button as they were.
                    if (data.selectedType?.type in data.needsNoMoreInfoTypes) {
                        data.isButtonEnabled = true
                        hideAllDropDownList(
                            setShowDueDateDropDownList = {
                                showDueDateDropDownList = it
                            },
                            setShowDiagnosisDateDropDownList = {
                                showDiagnosisDateDropDownList = it
                            },
                            setShowComplicationDropDownList = {
                                showComplicationDropDownList = it
                            },
                        )
                    }
                }
                // The saved answers are shown collapsed with the button disabled.
                // previousSelectedTypeDataChanged is what moves this step to COMPLETE, which
                // restarts this effect.
                DiagnosisStep.COMPLETE_BY_PREVIOUS_DIAGNOSIS -> {
                    data.isButtonEnabled = false
                    data.showAllDropDownListWithCollapse(
                        setShowDueDateDropDownList = {
                            showDueDateDropDownList = it
                        },
                        setShowDiagnosisDateDropDownList = {
                            showDiagnosisDateDropDownList = it
                        },
                        setShowComplicationDropDownList = {
                            showComplicationDropDownList = it
                        },
                    )
                }
                else -> {}
            }
        }

        // Runs during composition rather than in an effect. Whenever this composes with the
        // complication list shown, the button follows whether any complication is selected,
        // whatever the step effect last wrote.
        if (showComplicationDropDownList) {
            data.isButtonEnabled = data.selectedComplications.isNotEmpty()
        }

        // The button floats over the list. Its click handling goes to DiagnosisStepNextAction,
        // which receives the shared state, submitData and the confirm-dialog MutableState rather
        // than its value.
        FloatingTransparentGradientBackgroundLayout(
            floatingContent = {
                VCButton(
                    text = when (data.diagnosisStep) {
                        // The last three steps label the button as completing the survey during
                        // onboarding, or as saving elsewhere; earlier steps read next.
                        DiagnosisStep.COMPLICATION,
                        DiagnosisStep.COMPLETE,
                        DiagnosisStep.COMPLETE_BY_PREVIOUS_DIAGNOSIS -> {
                            if (fromOnboarding) {
                                stringResource(id = R.string.survey_complete)
                            } else {
                                stringResource(id = R.string.save)
                            }
                        }
                        else -> {
                            stringResource(id = R.string.next)
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    style = ButtonStyle.Filled,
                    size = ButtonSize.Large,
                    enabled = data.isButtonEnabled,
                    isLoading = data.isButtonLoading,
                    onClick = DiagnosisStepNextAction(data, submitData, diagnosisTypeConfirmDialog),
                )
            }
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.Start,
            ) {
                // The lazy items get the MutableState holders, not their values, so the type
                // sheet, caution dialogs and drop-down lists can be toggled from inside the list.
                // They also get listState, the coroutine scope and autoScrollOffset. Onboarding
                // shows no navigation button, which matches the back handler ignoring back there.
                AnimatedToolbarLazyColumn(
                    listState = listState,
                    navigationButton = if (fromOnboarding) NavigationButton.None else NavigationButton.Back,
                    onNavigationClick = popBackStack,
                    title = stringResource(id = R.string.diagnosis_type),
                    content = DiagnosisTypeSettingLazyItems(
                        fromOnboarding = fromOnboarding,
                        state = data,
                        showDiagnosisTypesBottomSheet = diagnosisTypesBottomSheet,
                        showOtherDiabetesCautionDialog = otherDiabetesCautionDialog,
                        showGestationalDiabetesCautionDialog = gestationalDiabetesCautionDialog,
                        showDueDateDropDownList = dueDateDropDownList,
                        showDiagnosisDateDropDownList = diagnosisDateDropDownList,
                        showComplicationDropDownList = complicationDropDownList,
                        data = data,
                        coroutineScope = coroutineScope,
                        listState = listState,
                        autoScrollOffset = autoScrollOffset,
                    ),
                )
            }
        }

        // Both caution dialogs close on confirm and on dismiss. In the shown code their flags are
        // set to true only through the lazy items, which hold their MutableState.
        if (showOtherDiabetesCautionDialog) {
            VCAlertDialog(
                text = stringResource(id = R.string.selected_type_caution_message),
                confirmButtonText = stringResource(id = R.string.confirm),
                onConfirmButtonClick = {
                    showOtherDiabetesCautionDialog = false
                },
                onDismissRequest = {
                    showOtherDiabetesCautionDialog = false
                },
            )
        }

        if (showGestationalDiabetesCautionDialog) {
            VCAlertDialog(
                text = stringResource(id = R.string.gestational_diabetes_caution_dialog_content),
                confirmButtonText = stringResource(id = R.string.confirm),
                onConfirmButtonClick = {
                    showGestationalDiabetesCautionDialog = false
                },
                onDismissRequest = {
                    showGestationalDiabetesCautionDialog = false
                },
            )
        }

        // The confirm dialog renders only while a type is selected; with none selected, the flag
        // can stay true without anything showing.
        if (showDiagnosisTypeConfirmDialog) {
            // The Unit-keyed analytics effect sits inside the conditional, so it fires once each
            // time the dialog enters composition, not once per screen.
            data.selectedType?.let { selectedDiagnosis ->
                LaunchedEffect(Unit) {
                    AnalyticsEventType.type_setting_double_check.trackWithReceiver()
                }

                // Confirm closes the dialog before submitting the type string, both selected dates
                // and the complication type strings. selectedDueDate is passed even for types
                // whose due-date list is hidden.
                VCAlertDialog(
                    title = stringResource(id = R.string.diagnosis_type_confirm_dialog_title),
                    text = stringResource(id = R.string.diagnosis_type_confirm_dialog_content),
                    confirmButtonText = stringResource(id = R.string.confirm),
                    dismissButtonText = stringResource(id = R.string.cancel),
                    onConfirmButtonClick = {
                        showDiagnosisTypeConfirmDialog = false
                        submitData(
                            selectedDiagnosis.type,
                            data.selectedDueDate,
                            data.selectedDiagnosisDate,
                            data.selectedComplications.map { item -> item.type }
                        )
                    },
                    onDismissRequest = {
                        showDiagnosisTypeConfirmDialog = false
                    },
                    onDismissButtonClick = {
                        showDiagnosisTypeConfirmDialog = false
                    },
                )
            }
        }
    }
    // isNetworkError chooses between the network and the unknown error message; the refresh button
    // calls loadData.
    if (uiState is UiState.Error) {
        VCFallback(
            message = if (uiState.isNetworkError) {
                stringResource(id = R.string.network_error)
            } else {
                stringResource(id = R.string.unknown_error)
            },
            buttons = listOf(
                VCButtonArgs(
                    text = stringResource(id = R.string.refresh),
                    style = ButtonStyle.Outline,
                    size = ButtonSize.Small,
                    onClick = loadData
                )
            ),
        )
    }
}

/**
 * Does nothing when no type is selected. Otherwise it collapses all three lists and shows the
 * due-date list only if the type exposes the due-date picker. It switches on the diagnosis-date
 * and complication lists only for types outside needsNoMoreInfoTypes; for those inside, the two
 * lists keep whatever visibility they had.
 */
private fun DiagnosisTypeState.showAllDropDownListWithCollapse(
    setShowDueDateDropDownList: (boolean: Boolean) -> Unit,
    setShowDiagnosisDateDropDownList: (boolean: Boolean) -> Unit,
    setShowComplicationDropDownList: (boolean: Boolean) -> Unit,
) {
    selectedType?.let { selectedType ->
        dueDateDropDownState = AnimatedDropDownState.COLLAPSE
        diagnosisDateDropDownState = AnimatedDropDownState.COLLAPSE
        complicationDropDownState = AnimatedDropDownState.COLLAPSE
        setShowDueDateDropDownList(selectedType.shouldExposeDueDatePicker)
        if (selectedType.type !in needsNoMoreInfoTypes) {
            setShowDiagnosisDateDropDownList(true)
            setShowComplicationDropDownList(true)
        }
    }
}

/**
 * Hides every list, moves selectedDueDate back to initialDueDate, sets the diagnosis date for the
 * given type when one is passed, and empties the selected complications in place.
 */
internal fun DiagnosisTypeState.initAllSelectedData(
    setShowDueDateDropDownList: (Boolean) -> Unit,
    setShowDiagnosisDateDropDownList: (Boolean) -> Unit,
    setShowComplicationDropDownList: (Boolean) -> Unit,
    diagnosisType: DiagnosisType?,
) {
    hideAllDropDownList(
        setShowDueDateDropDownList = setShowDueDateDropDownList,
        setShowDiagnosisDateDropDownList = setShowDiagnosisDateDropDownList,
        setShowComplicationDropDownList = setShowComplicationDropDownList,
    )

    // Year and month are applied first and the day last. For example, with selectedDueDate 31
    // January and initialDueDate 10 February 2025, withYear keeps 31 January 2025, withMonth
    // clamps it to 28 February, and setDayOfMonthSafely then applies day 10.
    selectedDueDate = selectedDueDate.withYear(initialDueDate.year).withMonth(initialDueDate.monthValue)
        .setDayOfMonthSafely(initialDueDate.dayOfMonth)
    // A null type leaves the diagnosis date as it was.
    diagnosisType?.let { setDiagnosisDate(type = it) }
    selectedComplications.clear()
}

/**
 * Changes only COMPLETE_BY_PREVIOUS_DIAGNOSIS, so repeated calls change nothing after the first.
 * Moving to COMPLETE restarts the step effect, which for a type in needsNoMoreInfoTypes hides the
 * lists and enables the button.
 */
internal fun previousSelectedTypeDataChanged(data: DiagnosisTypeState) {
    if (data.diagnosisStep != DiagnosisStep.COMPLETE_BY_PREVIOUS_DIAGNOSIS) {
        return
    }
    data.diagnosisStep = DiagnosisStep.COMPLETE
}

/**
 * Clears all three visibility flags through the supplied setters, since the flags live in the
 * composable's own state.
 */
private fun hideAllDropDownList(
    setShowDueDateDropDownList: (Boolean) -> Unit,
    setShowDiagnosisDateDropDownList: (Boolean) -> Unit,
    setShowComplicationDropDownList: (Boolean) -> Unit,
) {
    setShowDueDateDropDownList(false)
    setShowDiagnosisDateDropDownList(false)
    setShowComplicationDropDownList(false)
}

/**
 * Both previews pass UiState.Loading, so each shows only the progress indicator; fromOnboarding
 * and isContentShown matter only in the Success branch.
 */
@Preview
@Composable
private fun OnboardingDiagnosisTypeContentPreview() {
    VirtualCareTheme {
        DiagnosisTypeSettingContent(
            uiState = UiState.Loading,
            isContentShown = true,
            fromOnboarding = true,
            loadData = {},
            submitData = { _, _, _, _ ->
            },
            popBackStack = {},
        )
    }
}

/**
 * Uses the settings-flow flags, which leave the output unchanged while loading.
 */
@Preview
@Composable
private fun DiagnosisTypeContentPreview() {
    VirtualCareTheme {
        DiagnosisTypeSettingContent(
            uiState = UiState.Loading,
            isContentShown = false,
            fromOnboarding = false,
            loadData = {},
            submitData = { _, _, _, _ ->
            },
            popBackStack = {},
        )
    }
}
