/*
 * Lays out the medication record form and wires each input to small action objects and handler
 * factories built around the shared RecordMedicationState. Two effects start once on first
 * composition: one is built from recordDate and data, the other from the view model, the
 * completion callbacks and the context. Because expandedInput holds a single
 * SelectedComponentType, only one input can be marked expanded at a time. That state is handed to
 * every toggle, delete, add and focus action, so any of them can change which input is open.
 */
package com.meldano.feature.lifelog.presentation.screen.medication

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.MemoTextField
import com.meldano.common_ui.composable.toPickerItem
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.singleClickable
import com.meldano.feature.lifelog.data.dto.MedicationType
import com.meldano.feature.lifelog.presentation.composable.AddOrRemovePhotoCard
import com.meldano.feature.lifelog.presentation.composable.AddToFavoriteButton
import com.meldano.feature.lifelog.presentation.composable.ExpandableScrollTimePicker
import com.meldano.feature.lifelog.presentation.composable.MedicationPicker
import com.meldano.feature.lifelog.presentation.model.FavoriteRecordState
import com.meldano.feature.lifelog.presentation.model.RecordMedicationState
import com.meldano.feature.lifelog.presentation.screen.DateTimeViewModel
import com.meldano.feature.lifelog.presentation.screen.sleep.SelectedComponentType
import com.meldano.global.domain.RefreshViewModel

/**
 * Form of a medication record: time, one picker per medication, memo, photo and the favorite
 * button. At most one of time, picker and memo is expanded (expandedInput).
 */
@Composable
internal fun ColumnScope.RecordBodySlot(
    dateTimeViewModel: DateTimeViewModel,
    data: RecordMedicationState,
    viewModel: RecordMedicationViewModel,
    recordDate: Long?,
    maxEndOffset: Int,
    listState: LazyListState,
    scrollFirstItemOffset: Int,
    navigateToRecordFavorite: (FavoriteRecordState) -> Unit,
    onModifiedSpeechRecord: () -> Unit,
    refreshViewModel: RefreshViewModel,
    onComplete: () -> Unit,
    context: Context,
) {
    // The focus manager is passed to the time toggle and to the picker, delete and add actions,
    // together with expandedInput.
    val focusManager = LocalFocusManager.current
    // Starts as NONE, so nothing is expanded when the form first shows. remember keeps the value
    // across recompositions, but it resets if this body leaves the composition.
    val expandedInput = remember { mutableStateOf(SelectedComponentType.NONE) }
    // Keyed on Unit, this effect runs once when the body enters the composition and does not
    // restart if recordDate or data change later.
    LaunchedEffect(Unit, block = SetRecordDateAction(recordDate, data))
    // Also keyed on Unit, so the save observer starts once and keeps the callbacks and context
    // captured on that first run. It is cancelled only when the body leaves the composition.
    LaunchedEffect(Unit, block = ObserveSaveUiStateAction(viewModel, data, onModifiedSpeechRecord, refreshViewModel, onComplete, context))

    // Read once per recomposition. It serves both as the picker's expanded flag and as an input to
    // the toggle action, so the action knows whether the time field was open when it was built.
    val isTimeSelected = expandedInput.value == SelectedComponentType.TIME
    ExpandableScrollTimePicker(
        date = data.date,
        onDateChanged = dateSelectedHandler(data),
        startDate = viewModel.userCreatedDate,
        title = stringResource(R.string.medication_time),
        text = dateTimeViewModel.mapToDateTimeString(data.date),
        isExpanded = isTimeSelected,
        onClick = timeFieldToggleAction(focusManager, data, isTimeSelected, expandedInput),
    )
    // The type list is mapped once and shared by every medication picker rather than rebuilt for
    // each row.
    val pickerItems = data.types.map { it.toPickerItem() }
    data.medications.forEachIndexed { index, item ->
        Spacer(Modifier.height(16.dp))
        // The delete button appears only when there are two or more medications, so the last row
        // cannot be removed this way. If an item's type is missing from data.types, a
        // MedicationType is built from the item's own type and label, so the picker still gets an
        // initial value. A null product name is passed on as an empty string.
        MedicationPicker(
            medication = item,
            showButton = data.medications.size > 1,
            initialPickerItem = (data.types.firstOrNull { it.type == item.type }
                ?: MedicationType(type = item.type, label = item.label)).toPickerItem(),
            pickerItems = pickerItems,
            updateSelectedMedicationType = medicationTypeSelectedHandler(data, index, item),
            updateProductName = { medicationNameChangedHandler(data, index)(it.orEmpty()) },
            removeMedication = medicationDeleteAction(focusManager, data, item, expandedInput),
            onClickExpandableBox = medicationPickerOpenAction(focusManager, data, index, expandedInput),
            onFocusedTextField = fieldExpandAction(data, expandedInput),
        )
    }
    Spacer(Modifier.height(16.dp))
    // A full-width clickable text row. Its add action gets the same focus manager and
    // expandedInput as the picker actions.
    Text(
        text = stringResource(R.string.add_medication_button_title),
        modifier = Modifier
            .fillMaxWidth()
            .singleClickable(addMedicationAction(focusManager, data, expandedInput))
            .padding(12.dp),
        textAlign = TextAlign.Center,
        style = VCTheme.typo.subhead,
        color = VCTheme.colors.primary,
    )
    Spacer(Modifier.height(16.dp))
    // Memo edits go to MemoChangeAction with data. Focusing the memo runs ExpandMemoAction, which
    // receives only expandedInput.
    MemoTextField(
        memo = data.memo,
        placeholder = R.string.medication_memo_placeholder,
        onMemoChange = MemoChangeAction(data),
        onFocused = ExpandMemoAction(expandedInput),
    )
    Spacer(Modifier.height(16.dp))
    // The card shows data.pghdImage.visibleImage. Taking and removing a picture are both built on
    // that same pghdImage object, and the add tap goes to PhotoAddTrackAction.
    AddOrRemovePhotoCard(
        image = data.pghdImage.visibleImage,
        onTakePicture = setImageAction(data.pghdImage),
        onRemove = removeImageAction(data.pghdImage),
        onAddPhotoClick = PhotoAddTrackAction,
    )
    Spacer(Modifier.height(16.dp))
    // The favorite button is always enabled here. Its action receives the current data and the
    // navigation callback.
    AddToFavoriteButton(isEnabled = true, onClick = FavoriteRecordAction(data, navigateToRecordFavorite))
}
