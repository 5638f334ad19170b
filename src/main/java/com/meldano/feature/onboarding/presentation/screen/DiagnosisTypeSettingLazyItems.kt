/*
 * Adds a diagnosis-type settings section to a lazy list as six items in fixed order: description,
 * type picker, hospital-mismatch item, due-date picker, diagnosis-date picker and complication
 * picker. The MutableState flags are handed to several of these items, and the last item reads
 * showComplicationDropDownList to decide whether its picker appears. That complication picker
 * scrolls the list through the shared LazyListState when expanded. Selecting an entry updates
 * state and reports the change.
 */
package com.meldano.feature.onboarding.presentation.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.VCOutlineDropDownPicker
import com.meldano.feature.onboarding.presentation.model.DiagnosisTypeState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implements (LazyListScope) -> Unit, so an instance can be passed wherever lazy list content is
 * expected. state supplies the options and dropdown status, while data supplies the current
 * complication selection.
 */
internal class DiagnosisTypeSettingLazyItems(
    private val fromOnboarding: Boolean,
    private val state: DiagnosisTypeState,
    private val showDiagnosisTypesBottomSheet: MutableState<Boolean>,
    private val showOtherDiabetesCautionDialog: MutableState<Boolean>,
    private val showGestationalDiabetesCautionDialog: MutableState<Boolean>,
    private val showDueDateDropDownList: MutableState<Boolean>,
    private val showDiagnosisDateDropDownList: MutableState<Boolean>,
    private val showComplicationDropDownList: MutableState<Boolean>,
    private val data: DiagnosisTypeState,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
    private val autoScrollOffset: Int,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.item {
            // The constructed item object is invoked with this LazyItemScope to emit its content.
            DiagnosisTypeDescriptionItem(fromOnboarding = fromOnboarding)(this)
        }

        lazyListScope.item {
            DiagnosisTypePickerItem(
                state = state,
                showDiagnosisTypesBottomSheet = showDiagnosisTypesBottomSheet,
                showOtherDiabetesCautionDialog = showOtherDiabetesCautionDialog,
                showGestationalDiabetesCautionDialog = showGestationalDiabetesCautionDialog,
                showDueDateDropDownList = showDueDateDropDownList,
                showDiagnosisDateDropDownList = showDiagnosisDateDropDownList,
                showComplicationDropDownList = showComplicationDropDownList
            )
        }

        lazyListScope.item {
            DiagnosisTypeHospitalMismatchItem(state = state)
        }

        lazyListScope.item {
            // Receives both the due-date and diagnosis-date flags, whereas the diagnosis-date item
            // below gets only its own.
            DueDatePickerItem(
                showDueDateDropDownList = showDueDateDropDownList,
                diagnosisTypeState = state,
                showDiagnosisDateDropDownList = showDiagnosisDateDropDownList
            )(this)
        }

        lazyListScope.item {
            DiagnosisDatePickerItem(
                showDiagnosisDateDropDownList = showDiagnosisDateDropDownList,
                diagnosisTypeState = state
            )(this)
        }

        lazyListScope.item {
            // Reading the flag's value inside this item makes it recompose when the flag changes;
            // while false, only the bottom spacer is emitted.
            if (showComplicationDropDownList.value) {
                Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                    // On expansion, a coroutine animates the list to index 5, offset by
                    // autoScrollOffset pixels. That index matches this item only if no items
                    // precede these six, so inserting or reordering items above requires updating
                    // it. Toggling writes the reversed dropdown state back into state. A click
                    // selects the complication on state, then passes state to
                    // previousSelectedTypeDataChanged.
                    VCOutlineDropDownPicker(
                        defaultTitle = stringResource(id = R.string.coexisting_disease_question),
                        categoryText = stringResource(id = R.string.coexisting_disease),
                        items = state.complications,
                        selectedItems = data.selectedComplications,
                        dropDownState = state.complicationDropDownState,
                        getItemText = { DiabetesComplicationName(it) },
                        onExpanded = {
                            coroutineScope.launch {
                                // Index 5 is this complication item in the list
                                listState.animateScrollToItem(
                                    5,
                                    autoScrollOffset
                                )
                            }
                        },
                        onClickToExpand = {
                            state.complicationDropDownState.reverseState()
                                .also { state.complicationDropDownState = it }
                        },
                        onClickItem = { complication ->
                            state.selectComplications(complication)
                            previousSelectedTypeDataChanged(data = state)
                        }
                    )
                    // Gap below the picker, present only while it is shown.
                    Spacer(modifier = Modifier.height(12.dp))
                }
            }
            // Emitted regardless of the flag, so the section always ends with this gap.
            Spacer(modifier = Modifier.height(36.dp))
        }
    }
}
