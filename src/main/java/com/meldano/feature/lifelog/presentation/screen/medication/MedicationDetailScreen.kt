/*
 * Shows the details of one medication record and lets the user select, share, edit or delete it.
 * The view model's record, delete, progress and glucose-range flows are collected as state. The
 * loaded record is rendered inside the shared toolbar-and-button layout. Deleting goes through a
 * confirmation dialog to the view model. When deletion succeeds, the activity-scoped refresh view
 * model gets a landing time and a change signal before the screen closes.
 */
package com.meldano.feature.lifelog.presentation.screen.medication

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
import com.meldano.feature.lifelog.data.dto.MedicationRecordResponse
import com.meldano.feature.lifelog.presentation.composable.BottomButtonType
import com.meldano.feature.lifelog.presentation.composable.MedicationItem
import com.meldano.feature.lifelog.presentation.composable.PghdDeleteDialog
import com.meldano.feature.lifelog.presentation.composable.PghdImage
import com.meldano.feature.lifelog.presentation.composable.PghdToolBarAndButtonLayout
import com.meldano.feature.lifelog.presentation.composable.ToastErrorMessage
import com.meldano.feature.lifelog.presentation.screen.DateTimeViewModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.global.domain.RefreshViewModel
import com.meldano.global.domain.usecase.DiaryLandingData
import com.meldano.shared_feature.lifelog.ui.common.BloodGlucoseInfoBox

/**
 * refreshViewModel is obtained with the activity as its ViewModelStoreOwner, so other screens
 * hosted in the same activity share this instance and see the landing data and change signal set
 * here.
 */
@Composable
fun MedicationDetailScreen(
    isSelectable: Boolean,
    onSelectPghd: (String, Long) -> Unit,
    onClose: () -> Unit,
    onModify: (MedicationRecordResponse) -> Unit,
    onShare: (Long) -> Unit,
    viewModel: MedicationDetailViewModel = hiltViewModel(),
    dateTimeViewModel: DateTimeViewModel = hiltViewModel(),
    refreshViewModel: RefreshViewModel = viewModel(getAppCompatActivity())
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = VCTheme.colors.surface
    ) {
        val recordState by viewModel.recordState.collectAsStateWithLifecycle()
        val deleteUiState by viewModel.deleteUiState.collectAsStateWithLifecycle()
        val showProgress by viewModel.showProgress.collectAsStateWithLifecycle()
        val glucoseTargetRange by viewModel.glucoseTargetRange.collectAsStateWithLifecycle()

        if (showProgress) ProgressDialog()

        if (deleteUiState is UiState.Success) {
            // Keyed on the delete state, so the effect runs once per new success value rather than
            // on every recomposition.
            LaunchedEffect(deleteUiState) {
                // The landing time comes from the deleted record's intake time, and it is set
                // before changed() so observers reacting to the change can already read it;
                // onClose runs last.
                refreshViewModel.setLandingData(
                    DiaryLandingData(landingTime = viewModel.getIntakeAtLocalDateTime())
                )
                refreshViewModel.changed()
                onClose()
            }
        } else if (deleteUiState is UiState.Error) {
            ToastErrorMessage(deleteUiState as UiState.Error)
            // Called right after the toast is composed so the delete state leaves Error; a later
            // failed delete can then be reported again.
            viewModel.resetDeleteUiState()
        }

        // Plain remember, so the open dialog is not restored after a configuration change.
        var showDeleteDialog by remember { mutableStateOf(false) }
        if (showDeleteDialog) {
            PghdDeleteDialog(
                onConfirmButtonClick = viewModel::delete,
                onDismissRequest = { showDeleteDialog = false }
            )
        }

        val title = stringResource(R.string.record_medication)
        PghdToolBarAndButtonLayout(
            title = title,
            uiState = recordState,
            shouldShowShareButton = viewModel.visibleShareButton && !isSelectable,
            shouldShowShareToolTip = viewModel.shouldShowToolTip.collectAsStateWithLifecycle().value,
            bottomButtonType = when {
                // Select mode takes precedence over the edit buttons; selecting passes the type
                // tag "MEDICATION" with the loaded record's id.
                isSelectable -> BottomButtonType.Select {
                    AnalyticsEventType.feed_record_confirm.trackWithReceiver()
                    onSelectPghd("MEDICATION", (recordState as UiState.Success).data.id)
                }
                // Delete only opens the confirmation dialog; the actual deletion happens when the
                // dialog confirms.
                viewModel.visibleEditButton -> BottomButtonType.DeleteAndModify(
                    onClickDelete = { showDeleteDialog = true },
                    onClickModify = { onModify((recordState as UiState.Success).data) }
                )
                else -> BottomButtonType.None
            },
            onNavigationClick = onClose,
            onRefresh = viewModel::load,
            onClickCommunityShare = {
                onShare(it.id)
                AnalyticsEventType.record_medi_share.trackWithReceiver()
            },
            onClickToolTip = viewModel::disableToolTip
        ) {
            // it is the record passed to the content slot, so its fields (medicationGlucoseInfo,
            // intakeAt, image, memo) are read directly below.
            with(it) {
                // The glucose box and its 24dp gap appear only when the record carries glucose
                // info; otherwise the intake time box is first.
                medicationGlucoseInfo?.let { info ->
                    BloodGlucoseInfoBox(
                        glucoseWithMessage = info,
                        glucoseTargetRange = glucoseTargetRange,
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                }

                OutlinedBoxText(
                    title = stringResource(id = R.string.medication_time),
                    text = dateTimeViewModel.mapToFullDateString(intakeAt),
                )

                // Each medication gets a 16dp spacer before it, including the first, which
                // separates the list from the intake time box above.
                for (medication in it.medications) {
                    Spacer(modifier = Modifier.height(16.dp))
                    MedicationItem(medication)
                }

                // The image block is skipped when either the image or its URL is null.
                image?.url?.let { imageUrl ->
                    Spacer(modifier = Modifier.height(16.dp))
                    PghdImage(imageUrl)
                }

                // Null, empty or whitespace-only memos are skipped; a shown memo sits in a
                // full-width box at least 120dp tall.
                memo?.takeIf { it.isNotBlank() }?.let { memo ->
                    Spacer(modifier = Modifier.height(16.dp))
                    OutlinedBox(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 120.dp),
                    ) {
                        Text(
                            text = memo,
                            style = VCTheme.typo.body,
                            color = VCTheme.colors.onSurface0,
                        )
                    }
                }
            }
        }
    }
}
