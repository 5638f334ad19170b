/*
 * Shows a form for recording one or two insulin injections: the time, a drug and dose per row, a
 * photo, a memo and a favorite shortcut. RecordInsulinViewModel publishes the form as a UiState of
 * RecordInsulinState. A first-time effect seeds that state from an existing record or loads the
 * drug lists. Once the state is Success, the widgets write straight into RecordInsulinState's
 * mutable fields, and the bottom button calls record(). The result of saving is handled by
 * CollectSaveUiStateAction, which gets the activity-scoped RefreshViewModel and the close
 * callbacks; an Error state shows PghdFallback with a retry that loads the drugs again.
 */
package com.meldano.feature.lifelog.presentation.screen.insulin

import android.widget.Toast
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.MemoTextField
import com.meldano.common_ui.composable.PastaProgressPercentDialog
import com.meldano.common_ui.composable.ProgressIndicator
import com.meldano.common_ui.design_system.model.VCButtonArgs
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.util.getAppCompatActivity
import com.meldano.common_ui.util.singleClickable
import com.meldano.feature.lifelog.data.dto.InsulinRecordResponse
import com.meldano.feature.lifelog.presentation.composable.AddOrRemovePhotoCard
import com.meldano.feature.lifelog.presentation.composable.AddToFavoriteButton
import com.meldano.feature.lifelog.presentation.composable.ExpandableScrollTimePicker
import com.meldano.feature.lifelog.presentation.composable.InsulinPicker
import com.meldano.feature.lifelog.presentation.composable.PghdFallback
import com.meldano.feature.lifelog.presentation.composable.RecordTitleAndFloatingButtonLayout
import com.meldano.feature.lifelog.presentation.composable.TotalInsulinListBottomSheet
import com.meldano.feature.lifelog.presentation.model.FavoriteRecordState
import com.meldano.feature.lifelog.presentation.model.RecordInsulinState
import com.meldano.feature.lifelog.presentation.model.ShowBottomSheetModel
import com.meldano.feature.lifelog.presentation.screen.DateTimeViewModel
import com.meldano.global.domain.RefreshViewModel

/**
 * The refreshViewModel default uses the activity as its ViewModelStoreOwner, so every screen
 * hosted by that activity gets the same instance. recordDate only replaces the form's date once
 * the form is shown.
 */
@Composable
fun RecordInsulinScreen(
    onClose: () -> Unit,
    onModifiedSpeechRecord: () -> Unit,
    navigateToRecordFavorite: (FavoriteRecordState) -> Unit,
    navigateToFavoriteFeeds: () -> Unit,
    recordDate: Long? = null,
    record: InsulinRecordResponse? = null,
    viewModel: RecordInsulinViewModel = hiltViewModel(),
    dateTimeViewModel: DateTimeViewModel = hiltViewModel(),
    refreshViewModel: RefreshViewModel = viewModel(getAppCompatActivity()),
) {
    // Collection pauses while the lifecycle is below STARTED, so recordUiState keeps its last
    // value until the screen comes back to the foreground.
    val recordUiState by viewModel.recordState.collectAsStateWithLifecycle()

    LaunchedEffect(record) {
        // The Success check keeps a re-run of this effect (keyed on record) from reseeding a form
        // the user has already edited.
        if (recordUiState !is UiState.Success) {
            // When record is non-null, setRecord gets it. When record is null, the let yields null
            // and the Elvis branch calls loadDrugs instead.
            record?.let { viewModel.setRecord(it) } ?: viewModel.loadDrugs()
        }
    }

    val context = LocalContext.current

    val showProgress by viewModel.showProgress.collectAsStateWithLifecycle()
    // Drawn next to whichever branch below is active, so the spinner also covers the form while a
    // save is running.
    if (showProgress) ProgressIndicator()

    val uploadingProgress by viewModel.uploadingProgress.collectAsStateWithLifecycle()
    // The cast is needed because a delegated property is not smart-cast. Only the Progress variant
    // opens the percent dialog.
    if (uploadingProgress is UiState.Progress) PastaProgressPercentDialog(uploadingProgress as UiState.Progress)

    // Kept outside the Success branch, so the open-sheet flag and the row index it belongs to stay
    // across recompositions of the form. A default model counts as hidden.
    val showBottomSheetModel = remember { mutableStateOf(ShowBottomSheetModel()) }

    if (recordUiState is UiState.Success) {
        // Tracks which single input is open (the time picker, a drug picker or none), so that
        // opening one can close the others.
        val expandedInput = remember { mutableStateOf<ExpandableType>(ExpandableType.NONE) }

        // The same smart-cast limit applies here, so the Success data is cast explicitly.
        val recordState = (recordUiState as UiState.Success<RecordInsulinState>).data

        RecordTitleAndFloatingButtonLayout(
            title = stringResource(id = R.string.record_insulin),
            onNavigationClick = onClose,
            trailing = {
                Icon(
                    painter = painterResource(id = R.drawable.ic_24_bookmark),
                    contentDescription = null,
                    tint = VCTheme.colors.onSurface40,
                    modifier = Modifier.singleClickable(navigateToFavoriteFeeds),
                )
            },
            button = {
                VCButton(
                    text = stringResource(
                        if (recordState.isFromSpeech) R.string.record_modify
                        else R.string.record_complete
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    enabled = recordState.isRecordButtonEnabled,
                    onClickDisabled = {
                        Toast.makeText(context, R.string.insulin_input_required, Toast.LENGTH_SHORT).show()
                    },
                    onClick = { viewModel.record() }
                )
            }
        ) { paddingValues ->
            LaunchedEffect(Unit) {
                // Runs once each time the Success content enters composition, and it overwrites
                // any date that came from the record with the caller's recordDate.
                recordDate?.let { recordState.date = it }
            }

            val focusManager = LocalFocusManager.current

            // Clears focus and collapses open inputs; any given type opens the picker.
            fun changeComponentState(clearFocus: Boolean, collapseAll: Boolean, expandableType: ExpandableType? = null) {
                if (clearFocus) focusManager.clearFocus()
                if (collapseAll) recordState.collapseAll()
                if (expandableType != null) expandedInput.value = ExpandableType.PICKER
            }

            // Read during composition, so the onClick toggle compares against the value that was
            // on screen when the user tapped. For example, TIME becomes NONE, and anything else
            // becomes TIME.
            val isTimeExpanded = expandedInput.value == ExpandableType.TIME

            ExpandableScrollTimePicker(
                date = recordState.date,
                onDateChanged = { recordState.date = it },
                startDate = viewModel.userCreatedDate,
                title = stringResource(id = R.string.insulin_inject_time),
                text = dateTimeViewModel.mapToDateTimeString(recordState.date),
                isExpanded = isTimeExpanded,
                onClick = {
                    changeComponentState(clearFocus = true, collapseAll = true)
                    expandedInput.value = if (isTimeExpanded) ExpandableType.NONE else ExpandableType.TIME
                }
            )

            // One picker per insulin field. The index decides whether the row shows its button and
            // which row the "others" sheet writes back to.
            recordState.insulins.forEachIndexed { index, insulinField ->
                Spacer(modifier = Modifier.height(16.dp))

                // showButton is false only for the first row (index 0).
                InsulinPicker(
                    recentDrugs = recordState.recentlyUsedDrugs,
                    showButton = index > 0,
                    selectedItem = recordState.insulins[index].selectedInsulin.value,
                    dose = insulinField.dose.value,
                    animatedDropDownState = recordState.insulins[index].animatedDropDownState.value,
                    onClickItem = { drug ->
                        insulinField.selectedInsulin.value = drug
                        changeComponentState(clearFocus = true, collapseAll = true)
                    },
                    onClickExpandableBox = {
                        recordState.updateExpandedStatus(index)
                        changeComponentState(clearFocus = true, collapseAll = false, expandableType = ExpandableType.PICKER)
                    },
                    onChangeDoseAmount = { dose ->
                        viewModel.changeDose(insulinField, dose)
                        changeComponentState(clearFocus = false, collapseAll = true)
                    },
                    onClickOthersButton = remember(index) {
                        { showBottomSheetModel.value = ShowBottomSheetModel(mutableStateOf(true), index) }
                    },
                    onClickRemoveButton = {
                        changeComponentState(clearFocus = true, collapseAll = true)
                        recordState.insulins.remove(insulinField)
                    })
            }

            // The add button is shown only while there are fewer than two rows. After one tap
            // there are two rows and the button disappears.
            if (recordState.insulins.size < 2) {
                Spacer(modifier = Modifier.height(16.dp))

                VCButton(
                    args = VCButtonArgs(
                        text = stringResource(R.string.add_insulin_button),
                        style = ButtonStyle.Outline,
                        size = ButtonSize.Small,
                        enabled = true,
                        onClick = {
                            recordState.addInsulin()
                            changeComponentState(clearFocus = true, collapseAll = true)
                        }
                    ),
                    modifier = Modifier.fillMaxWidth()
                )
            }

            Spacer(modifier = Modifier.height(16.dp))
            // The method references are remembered per pghdImage instance, so the card gets stable
            // callbacks until a different image holder appears.
            AddOrRemovePhotoCard(
                image = recordState.pghdImage.visibleImage,
                onAddPhotoClick = {},
                onTakePicture = remember(recordState.pghdImage) { recordState.pghdImage::setImage },
                onRemove = remember(recordState.pghdImage) { recordState.pghdImage::removeImage }
            )

            Spacer(modifier = Modifier.height(16.dp))

            MemoTextField(
                memo = recordState.memo,
                placeholder = R.string.insulin_memo_placeholder,
                onMemoChange = { recordState.memo = it }
            )

            Spacer(modifier = Modifier.height(16.dp))
            // Uses the same enabled flag as the record button, so the form can be turned into a
            // favorite only under the same input rules as saving it.
            AddToFavoriteButton(
                isEnabled = recordState.isRecordButtonEnabled,
                onClick = { navigateToRecordFavorite(recordState.toFavoriteRecordState()) }
            )

            if (showBottomSheetModel.value.isShow.value) {
                // This takes the row's MutableState itself, not its value, so picking an item in
                // the sheet writes straight into that row's selection.
                val selectedInsulin = recordState.insulins[showBottomSheetModel.value.index].selectedInsulin
                TotalInsulinListBottomSheet(
                    selectedItem = selectedInsulin.value,
                    allItems = recordState.allDrugs,
                    onItemSelected = remember(selectedInsulin) {
                        { selectedInsulin.value = it }
                    },
                    onDismissRequest = {
                        recordState.collapseAll()
                        showBottomSheetModel.value = ShowBottomSheetModel()
                    }
                )
            }

            // The key is the saveUiState object, so the collector is started once per composition
            // of the form and is cancelled when the form leaves composition.
            LaunchedEffect(viewModel.saveUiState) {
                CollectSaveUiStateAction(viewModel, recordState, onModifiedSpeechRecord, refreshViewModel, onClose, context).invoke()
            }
        }
    } else if (recordUiState is UiState.Error) {
        // A null error message is shown as an empty string. Retry passes the original record,
        // which may be null, to loadDrugs.
        PghdFallback(
            titleBar = {
                TitleBar(NavigationButton.Close, onNavigationClick = onClose)
            },
            title = R.string.record_insulin,
            errorMessage = (recordUiState as UiState.Error).message ?: "",
            onRefresh = {
                viewModel.loadDrugs(record)
            }
        )
    }
}
