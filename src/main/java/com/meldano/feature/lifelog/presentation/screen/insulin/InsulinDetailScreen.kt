/*
 * Shows one insulin record read-only and connects its delete, modify, select and share actions. It
 * collects five state flows from InsulinDetailViewModel and passes the record UiState to
 * PghdToolBarAndButtonLayout, whose content lambda draws the record's fields. Deleting goes from a
 * local dialog flag to viewModel.delete. A successful delete state then gives landing data to an
 * activity-scoped RefreshViewModel, signals a change and closes the screen. The bottom button is
 * chosen by priority: isSelectable first, then a non-blank smart cap nickname, then edit
 * visibility.
 */
package com.meldano.feature.lifelog.presentation.screen.insulin

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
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
import com.meldano.feature.lifelog.data.dto.InsulinRecordResponse
import com.meldano.feature.lifelog.presentation.composable.BottomButtonType
import com.meldano.feature.lifelog.presentation.composable.InsulinPicker
import com.meldano.feature.lifelog.presentation.composable.PghdDeleteDialog
import com.meldano.feature.lifelog.presentation.composable.PghdImage
import com.meldano.feature.lifelog.presentation.composable.PghdToolBarAndButtonLayout
import com.meldano.feature.lifelog.presentation.composable.ToastErrorMessage
import com.meldano.feature.lifelog.presentation.model.DrugUiModel
import com.meldano.feature.lifelog.presentation.model.toInsulinUiModel
import com.meldano.feature.lifelog.presentation.screen.DateTimeViewModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.global.domain.RefreshViewModel
import com.meldano.global.domain.usecase.DiaryLandingData
import com.meldano.shared_feature.lifelog.ui.common.BloodGlucoseInfoBox

/**
 * refreshViewModel defaults to the activity's ViewModelStore, so it is shared with anything else
 * obtaining RefreshViewModel from the same activity, while the two Hilt view models use the
 * current ViewModelStoreOwner.
 */
@Composable
fun InsulinDetailScreen(
    isSelectable: Boolean,
    onSelectPghd: (pghdType: String, pghdId: Long) -> Unit,
    onClose: () -> Unit,
    onModify: (InsulinRecordResponse) -> Unit,
    onShare: (Long) -> Unit,
    viewModel: InsulinDetailViewModel = hiltViewModel(),
    dateTimeViewModel: DateTimeViewModel = hiltViewModel(),
    refreshViewModel: RefreshViewModel = viewModel(
        modelClass = RefreshViewModel::class.java,
        viewModelStoreOwner = getAppCompatActivity()
    ),
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = VCTheme.colors.surface
    ) {
        val glucoseTargetRange by viewModel.glucoseTargetRange.collectAsStateWithLifecycle()
        val showProgress by viewModel.showProgress.collectAsStateWithLifecycle()
        val deleteUiState by viewModel.deleteUiState.collectAsStateWithLifecycle()
        val uiState by viewModel.record.collectAsStateWithLifecycle()

        if (showProgress) {
            ProgressDialog()
        }

        when (deleteUiState) {
            is UiState.Success<*> -> {
                // Keying on deleteUiState makes the refresh and onClose run once per success
                // value, not on every recomposition. The landing time is read from the view model
                // before the screen closes.
                LaunchedEffect(deleteUiState) {
                    refreshViewModel.setLandingData(
                        DiaryLandingData(
                            landingTime = viewModel.getInjectedAtLocalDateTime(),
                        ),
                    )
                    refreshViewModel.changed()
                    onClose()
                }
            }

            is UiState.Error -> {
                // The explicit cast is required because a delegated property cannot be smart-cast.
                // The toast is emitted and the state reset during composition, so the next
                // composition leaves this branch.
                ToastErrorMessage(error = deleteUiState as UiState.Error)
                viewModel.resetDeleteUiState()
            }

            else -> Unit
        }

        // Dialog visibility is remembered local state: dismissing clears it, and confirming calls
        // viewModel.delete, whose outcome arrives through deleteUiState.
        val showDeleteDialog = remember { mutableStateOf(false) }
        if (showDeleteDialog.value) {
            PghdDeleteDialog(
                onConfirmButtonClick = viewModel::delete,
                onDismissRequest = { showDeleteDialog.value = false }
            )
        }

        val shouldShowToolTip by viewModel.shouldShowToolTip.collectAsStateWithLifecycle()
        PghdToolBarAndButtonLayout(
            title = stringResource(R.string.record_insulin),
            uiState = uiState,
            shouldShowShareButton = viewModel.visibleShareButton && !isSelectable,
            shouldShowShareToolTip = shouldShowToolTip,
            bottomButtonType = if (isSelectable) {
                // The lambda is remembered per onSelectPghd and uiState, so it captures the
                // current state. When clicked, it casts uiState to Success and sends the fixed
                // type "INSULIN" with the record id.
                BottomButtonType.Select(
                    onClick = remember(onSelectPghd, uiState) {
                        {
                            AnalyticsEventType.feed_record_confirm.trackWithReceiver()

                            onSelectPghd(
                                "INSULIN",
                                (uiState as UiState.Success).data.id
                            )
                        }
                    }
                )
            } else if ((uiState as? UiState.Success)?.data?.smartCapNickName?.isNotBlank() == true) {
                // Records with a non-blank smart cap nickname get only a delete button and never
                // modify. A nickname of only spaces counts as blank and falls through to the
                // visibleEditButton check.
                BottomButtonType.Delete(
                    onClick = { showDeleteDialog.value = true }
                )
            } else if (viewModel.visibleEditButton) {
                // Modify hands the whole InsulinRecordResponse from the success state to the
                // caller, not just its id.
                BottomButtonType.DeleteAndModify(
                    onClickDelete = { showDeleteDialog.value = true },
                    onClickModify = remember(onModify, uiState) {
                        { onModify((uiState as UiState.Success).data) }
                    }
                )
            } else {
                BottomButtonType.None
            },
            onNavigationClick = onClose,
            onRefresh = viewModel::load,
            onClickCommunityShare = remember(onShare) { {
                // The layout passes the record to this callback, and only its id goes to onShare,
                // followed by the analytics event.
                onShare(it.id)
                AnalyticsEventType.record_insulin_share.trackWithReceiver()
            } },
            onClickToolTip = viewModel::disableToolTip,
        ) { record ->
            record.insulinGlucoseInfo?.let {
                /**
                 * The glucose box and its 24dp spacer appear only when insulinGlucoseInfo is
                 * non-null.
                 */
                BloodGlucoseInfoBox(
                    glucoseWithMessage = it,
                    glucoseTargetRange = glucoseTargetRange
                )

                Spacer(modifier = Modifier.height(24.dp))
            }

            OutlinedBoxText(
                title = stringResource(id = R.string.insulin_inject_time),
                text = dateTimeViewModel.mapToFullDateString(record.injectedAt)
            )
            // Each injection-type DTO becomes an insulin UI model drawn as a disabled picker, with
            // an empty recent-drug list and no button, so it is display-only. A 16dp spacer
            // precedes every entry.
            record.insulinInjectionTypeRecordDtos.toInsulinUiModel().forEach { model ->
                Spacer(modifier = Modifier.height(16.dp))
                InsulinPicker(
                    selectedItem = model.selectedInsulin.value,
                    dose = model.dose.value,
                    recentDrugs = DrugUiModel("", emptyList()),
                    showButton = false,
                    isPickerEnabled = false,
                    animatedDropDownState = model.animatedDropDownState.value
                )
            }
            // The image section is skipped when either the image or its url is null.
            record.image?.url?.let {
                Spacer(modifier = Modifier.height(16.dp))
                PghdImage(image = it)
            }
            // Null or whitespace-only memos are hidden. The elvis fallback only satisfies the
            // nullable type, since the check above already excludes null.
            if (!record.memo.isNullOrBlank()) {
                Spacer(modifier = Modifier.height(16.dp))
                OutlinedBox(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 120.dp)
                ) {
                    Text(
                        text = record.memo ?: "",
                        color = VCTheme.colors.onSurface0,
                        style = VCTheme.typo.body
                    )
                }
            }
            // Source info is shown whenever the nickname is non-null, including a blank one. The
            // bottom-button choice above uses the stricter isNotBlank test.
            record.smartCapNickName?.let {
                Spacer(modifier = Modifier.height(16.dp))
                OutlinedBoxText(
                    title = stringResource(id = R.string.insulin_source_info),
                    text = it
                )
            }
        }
    }
}
