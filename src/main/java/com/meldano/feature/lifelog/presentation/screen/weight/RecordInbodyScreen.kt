/*
 * Compose form for entering or editing one body-composition measurement: time, weight, skeletal
 * muscle, body fat, waist-hip ratio, visceral fat, body water, protein, mineral, basal metabolic
 * rate, a photo and a memo. A passed-in record is handed to the view model, and every field edit
 * writes into the view model's recordState object. If loading the record fails, the whole form is
 * replaced by a fallback whose retry calls loadVisionRecord. The complete button calls record(),
 * and the screen reacts to saveUiState: on success it updates the activity-scoped RefreshViewModel
 * and calls onComplete; on error it shows a toast.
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
import com.meldano.common_ui.composable.OutlinedTextField
import com.meldano.common_ui.composable.ProgressDialog
import com.meldano.common_ui.composable.PastaProgressPercentDialog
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
import com.meldano.global.domain.RefreshViewModel
import kotlinx.coroutines.flow.collectLatest

/**
 * A null record means no existing record is handed to the view model. recordDate is in seconds.
 * refreshViewModel is taken from the activity's ViewModelStore rather than this destination's, so
 * it outlives this screen and is the same instance any other screen resolves from that activity.
 */
@Composable
fun RecordInbodyScreen(
    onClose: () -> Unit,
    onComplete: () -> Unit,
    recordDate: Long? = null,
    record: WeightRecordResponse? = null,
    viewModel: RecordInbodyViewModel = hiltViewModel(),
    dateTimeViewModel: DateTimeViewModel = hiltViewModel(),
    refreshViewModel: RefreshViewModel = viewModel(viewModelStoreOwner = getAppCompatActivity())
) {
    // Kept as a State and read through .value, unlike recordState below, which is unwrapped by
    // delegation.
    val showProgress = viewModel.showProgress.collectAsStateWithLifecycle()
    // Captured during composition because the coroutine in the save collector below cannot read a
    // CompositionLocal; it is used only for the error toast.
    val uiStateContext = LocalContext.current
    // Fields of this object are assigned in place throughout the form; the object itself is never
    // replaced here.
    val recordState by viewModel.recordState.collectAsStateWithLifecycle()

    // Keyed on record, so it runs again only when a different record instance is passed; a null
    // record does nothing and leaves the view model's current state untouched.
    LaunchedEffect(record) {
        record?.let {
            viewModel.setRecord(it)
        }
    }

    // Drawn on top of whichever branch is shown below, not instead of it.
    if (showProgress.value) {
        ProgressDialog()
    }

    // A percent dialog appears only while the upload state is Progress; every other state draws
    // nothing.
    when (val value = viewModel.uploadingProgress.collectAsStateWithLifecycle().value) {
        is UiState.Progress -> {
            PastaProgressPercentDialog(value)
        }
        else -> {}
    }

    // Only Error swaps the form for the fallback; loading, success and any other state all fall
    // through to the form.
    when (val state = viewModel.recordLoadedState.collectAsStateWithLifecycle().value) {
        is UiState.Error -> {
            PghdFallback(
                titleBar = {
                    TitleBar(
                        navigationButton = NavigationButton.Close,
                        onNavigationClick = onClose
                    )
                },
                title = R.string.record_weight,
                errorMessage = state.message.orEmpty(),
                onRefresh = { viewModel.loadVisionRecord() },
            )
        }
        else -> {
            RecordTitleAndFloatingButtonLayout(
                title = stringResource(R.string.record_weight),
                onNavigationClick = onClose,
                button = {
                    VCButton(
                        text = stringResource(R.string.record_complete),
                        modifier = Modifier.fillMaxWidth(),
                        onClick = { viewModel.record() },
                    )
                },
            ) {
                // Runs each time this branch enters composition, so after an error fallback and a
                // successful retry the seconds value is applied again and overwrites any date
                // already in recordState. The conversion is to milliseconds, e.g. 1_000 s becomes
                // 1_000_000 ms.
                LaunchedEffect(Unit) {
                    // recordDate arrives in seconds
                    recordDate?.let {
                        recordState.date = it * 1_000L
                    }
                }

                // Remembered inside this branch, so both flags reset to false whenever the error
                // fallback replaces the form.
                var isTimeExpanded by remember { mutableStateOf(false) }
                var isWeightExpanded by remember { mutableStateOf(false) }

                // Clicking the picker flips its own expansion and clears the weight flag; picking
                // a date writes straight into recordState.date, which also drives the displayed
                // text.
                ExpandableScrollTimePicker(
                    date = recordState.date,
                    title = stringResource(R.string.measurement_time),
                    text = dateTimeViewModel.mapToDateTimeString(recordState.date),
                    startDate = viewModel.userCreatedAt,
                    isExpanded = isTimeExpanded ,
                    onDateChanged = { recordState.date = it },
                    onClick = {
                        isTimeExpanded = !isTimeExpanded
                        isWeightExpanded = false
                    }
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Weight passes no inputType or maxIntegerDigits, so validateInput's defaults
                // apply. Whatever validateInput returns, given the previous and new text, becomes
                // the stored value.
                OutlinedTextField(
                    typeWithUnit = viewModel.getTypeWithUnit(
                        R.string.weight,
                        R.string.kg
                    ),
                    hint = stringResource(R.string.input_value_hint),
                    value = recordState.weightInput,
                    onValueChange = { newValue ->
                        recordState.weightInput = viewModel.validateInput(
                            previousValue = recordState.weightInput,
                            value = newValue
                        )
                    },
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Skeletal muscle mass uses the same default validation as weight.
                OutlinedTextField(
                    typeWithUnit = viewModel.getTypeWithUnit(
                        R.string.skeletal_muscle_mass,
                        R.string.kg
                    ),
                    hint = stringResource(R.string.input_value_hint),
                    value = recordState.skeletalMuscleMassInput,
                    onValueChange = { newValue ->
                        recordState.skeletalMuscleMassInput = viewModel.validateInput(
                            previousValue = recordState.skeletalMuscleMassInput,
                            value = newValue
                        )
                    },
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Body fat passes maxIntegerDigits = 2 with the default input type.
                OutlinedTextField(
                    typeWithUnit = viewModel.getTypeWithUnit(
                        R.string.percent_body_fat, R.string.percent_unit),
                    hint = stringResource(R.string.input_value_hint),
                    value = recordState.percentBodyFatInput,
                    onValueChange = { newValue ->
                        recordState.percentBodyFatInput = viewModel.validateInput(
                            previousValue = recordState.percentBodyFatInput,
                            value = newValue,
                            maxIntegerDigits = 2
                        )
                    },
                )

                Spacer(modifier = Modifier.height(16.dp))

                // The label has no unit, so the plain string is used instead of getTypeWithUnit.
                // Validation uses DECIMAL_TWO with a single integer digit.
                OutlinedTextField(
                    typeWithUnit = stringResource(R.string.waist_hip_ratio),
                    hint = stringResource(R.string.input_value_hint),
                    value = recordState.waistHipRatioInput,
                    onValueChange = { newValue ->
                        recordState.waistHipRatioInput = viewModel.validateInput(
                            previousValue = recordState.waistHipRatioInput,
                            value = newValue,
                            inputType = RecordInbodyViewModel.InputType.DECIMAL_TWO,
                            maxIntegerDigits = 1
                        )
                    },
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Visceral fat level is validated as INTEGER with at most two integer digits.
                OutlinedTextField(
                    typeWithUnit = viewModel.getTypeWithUnit(
                        R.string.visceral_fat_level,
                        R.string.level,
                    ),
                    hint = stringResource(R.string.input_value_hint),
                    value = recordState.visceralFatLevelInput,
                    onValueChange = { newValue ->
                        recordState.visceralFatLevelInput = viewModel.validateInput(
                            previousValue = recordState.visceralFatLevelInput,
                            value = newValue,
                            inputType = RecordInbodyViewModel.InputType.INTEGER,
                            maxIntegerDigits = 2
                        )
                    },
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Body water uses DECIMAL_ONE with the default integer-digit limit.
                OutlinedTextField(
                    typeWithUnit = viewModel.getTypeWithUnit(
                        R.string.total_body_water, R
                            .string.liter),
                    hint = stringResource(R.string.input_value_hint),
                    value = recordState.totalBodyWaterInput,
                    onValueChange = { newValue ->
                        recordState.totalBodyWaterInput = viewModel.validateInput(
                            previousValue = recordState.totalBodyWaterInput,
                            value = newValue,
                            inputType = RecordInbodyViewModel.InputType.DECIMAL_ONE
                        )
                    },
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Protein uses the same default validation as weight.
                OutlinedTextField(
                    typeWithUnit = viewModel.getTypeWithUnit(R.string.protein, R.string.kg),
                    hint = stringResource(R.string.input_value_hint),
                    value = recordState.proteinInput,
                    onValueChange = { newValue ->
                        recordState.proteinInput = viewModel.validateInput(
                            previousValue = recordState.proteinInput,
                            value = newValue
                        )
                    },
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Mineral uses DECIMAL_TWO with the default integer-digit limit.
                OutlinedTextField(
                    typeWithUnit = viewModel.getTypeWithUnit(
                        R.string.mineral,
                        R.string.kg
                    ),
                    hint = stringResource(R.string.input_value_hint),
                    value = recordState.mineralInput,
                    onValueChange = { newValue ->
                        recordState.mineralInput = viewModel.validateInput(
                            previousValue = recordState.mineralInput,
                            value = newValue,
                            inputType = RecordInbodyViewModel.InputType.DECIMAL_TWO
                        )
                    },
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Basal metabolic rate is INTEGER with up to five digits, the widest limit passed
                // on this form.
                OutlinedTextField(
                    typeWithUnit = viewModel.getTypeWithUnit(
                        R.string.basal_metabolic_rate,
                        R.string.unit_kcal
                    ),
                    hint = stringResource(R.string.input_value_hint),
                    value = recordState.basalMetabolicRateInput,
                    onValueChange = { newValue ->
                        recordState.basalMetabolicRateInput = viewModel.validateInput(
                            previousValue = recordState.basalMetabolicRateInput,
                            value = newValue,
                            inputType = RecordInbodyViewModel.InputType.INTEGER,
                            maxIntegerDigits = 5
                        )
                    },
                )

                Spacer(modifier = Modifier.height(16.dp))
                // The card only displays pghdImage.visibleImage and calls back into pghdImage
                // through method references, so the photo state lives in recordState, not in the
                // card.
                AddOrRemovePhotoCard(image = recordState.pghdImage.visibleImage, onTakePicture = recordState.pghdImage::setImage, onRemove = recordState.pghdImage::removeImage)
                Spacer(modifier = Modifier.height(16.dp))

                // The memo is stored as typed, with no validateInput pass, unlike the numeric
                // fields.
                MemoTextField(
                    memo = recordState.memo,
                    onMemoChange = { newText -> recordState.memo = newText },
                    placeholder = R.string.weight_memo_placeholder
                )
            }
        }
    }

    // Keyed on the flow object itself, so collection restarts only if the view model exposes a
    // different flow; collectLatest cancels handling of an older state when a newer one arrives.
    LaunchedEffect(viewModel.saveUiState) {
        viewModel.saveUiState.collectLatest { state ->
            when (state) {
                is UiState.Success -> {
                    // Landing data is set before changed() is signalled, so anything reacting to
                    // the change sees the new data; onComplete comes last.
                    refreshViewModel.setLandingData(state.data)
                    refreshViewModel.changed()
                    onComplete()
                }
                is UiState.Error -> {
                    // An error without a message is silently ignored, and states other than
                    // Success and Error are ignored too.
                    state.message?.let {
                        SingleToast.show(uiStateContext, it)
                    }
                }
                else -> {}
            }
        }
    }
}
