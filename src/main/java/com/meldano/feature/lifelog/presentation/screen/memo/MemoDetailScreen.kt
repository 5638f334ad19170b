/*
 * Renders the detail view of one memo record from the state flows of MemoDetailViewModel: the
 * loaded record, a progress flag, the delete result, a tooltip flag and the glucose target range.
 * The record's UiState drives PghdToolBarAndButtonLayout. That layout's content lambda draws the
 * glucose info, the time, the image and the memo text from the loaded response. Deleting goes
 * through a local dialog flag and then viewModel.delete. A successful deleteState pushes landing
 * data into the RefreshViewModel and then closes the screen. In selection mode the bottom button
 * returns the record id through onSelectPghd and offers no edit or delete.
 */
package com.meldano.feature.lifelog.presentation.screen.memo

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
import com.meldano.feature.lifelog.data.dto.MemoRecordResponse
import com.meldano.feature.lifelog.presentation.composable.BottomButtonType
import com.meldano.feature.lifelog.presentation.composable.PghdDeleteDialog
import com.meldano.feature.lifelog.presentation.composable.PghdImage
import com.meldano.feature.lifelog.presentation.composable.PghdToolBarAndButtonLayout
import com.meldano.feature.lifelog.presentation.composable.ToastErrorMessage
import com.meldano.feature.lifelog.presentation.model.toState
import com.meldano.feature.lifelog.presentation.screen.DateTimeViewModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.global.domain.RefreshViewModel
import com.meldano.global.domain.usecase.DiaryLandingData
import com.meldano.shared_feature.lifelog.ui.common.BloodGlucoseInfoBox

/**
 * isSelectable switches the screen into picking mode: the share button is hidden and a Select
 * button takes the place of delete and modify. refreshViewModel is obtained with the hosting
 * activity as its owner, so it is shared beyond this screen and outlives it after onClose.
 */
@Composable
fun MemoDetailScreen(
    isSelectable: Boolean,
    onSelectPghd: (pghdType: String, pghdId: Long) -> Unit,
    onClose: () -> Unit,
    onModify: (record: MemoRecordResponse) -> Unit,
    onShare: (Long) -> Unit,
    viewModel: MemoDetailViewModel = hiltViewModel(),
    dateTimeViewModel: DateTimeViewModel = hiltViewModel(),
    refreshViewModel: RefreshViewModel = viewModel(getAppCompatActivity()),
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = VCTheme.colors.surface,
    ) {
        val glucoseTargetRange by viewModel.glucoseTargetRange.collectAsStateWithLifecycle()

        val showProgress by viewModel.showProgress.collectAsStateWithLifecycle()
        // The progress dialog is composed only while showProgress is true and drops out when the
        // flag turns false.
        if (showProgress) ProgressDialog()

        val deleteUiState by viewModel.deleteState.collectAsStateWithLifecycle()
        when (deleteUiState) {
            is UiState.Success -> {
                // The effect is keyed on deleteUiState, so refresh and close run once for each new
                // success value, not on every recomposition. The landing data carries the deleted
                // memo's registered time and is set before changed() is called.
                LaunchedEffect(deleteUiState) {
                    refreshViewModel.setLandingData(DiaryLandingData(
                        landingTime = viewModel.getRegisteredAtLocalDateTime(),
                    ))
                    refreshViewModel.changed()
                    onClose()
                }
            }
            is UiState.Error -> {
                // The error toast is composed, and the delete state is then reset in the same
                // composition pass.
                ToastErrorMessage((deleteUiState as UiState.Error))
                viewModel.resetDeleteUiState()
            }
            else -> Unit
        }

        val recordUiState by viewModel.recordState.collectAsStateWithLifecycle()
        // Dialog visibility is remembered locally, not in the view model. Confirming calls
        // viewModel.delete, whose result comes back through deleteState above.
        var showDeleteDialog by remember { mutableStateOf(false) }
        if (showDeleteDialog) PghdDeleteDialog(
            onConfirmButtonClick = viewModel::delete,
            onDismissRequest = {
                showDeleteDialog = false
            }
        )

        val shouldShowToolTip by viewModel.shouldShowToolTip.collectAsStateWithLifecycle()

        PghdToolBarAndButtonLayout(
            title = stringResource(R.string.memo),
            uiState = recordUiState,
            shouldShowShareButton = viewModel.visibleShareButton && !isSelectable,
            shouldShowShareToolTip = shouldShowToolTip,
            bottomButtonType = when (val state = recordUiState) {
                is UiState.Success -> when {
                    isSelectable -> BottomButtonType.Select {
                        AnalyticsEventType.feed_record_confirm.trackWithReceiver()
                        // The caller receives the fixed type tag "MEMO" together with the loaded
                        // record's id.
                        onSelectPghd("MEMO", state.data.id)
                    }
                    viewModel.visibleEditButton -> BottomButtonType.DeleteAndModify(
                        onClickDelete = { showDeleteDialog = true },
                        onClickModify = { onModify(state.data) },
                    )
                    else -> BottomButtonType.None
                }
                else -> BottomButtonType.None
            },
            onNavigationClick = onClose,
            onRefresh = {
                viewModel.loadMemo()
            },
            onClickCommunityShare = { response ->
                onShare(response.id)
                AnalyticsEventType.record_memo_share.trackWithReceiver()
            },
            onClickToolTip = {
                viewModel.disableToolTip()
            }
        ) { response ->
            val memo = response.toState()

            // The glucose box and its 24dp spacer are drawn only when the response carries
            // memoGlucoseInfo. They are coloured against the target range collected above.
            response.memoGlucoseInfo?.let { bloodGlucoseInfo ->
                BloodGlucoseInfoBox(
                    glucoseWithMessage = bloodGlucoseInfo,
                    glucoseTargetRange = glucoseTargetRange,
                )
                Spacer(Modifier.height(24.dp))
            }

            OutlinedBoxText(
                title = stringResource(R.string.memo_time),
                text = dateTimeViewModel.mapToDateTimeString(memo.date)
            )
            Spacer(Modifier.height(16.dp))
            // The image and its trailing spacer appear only when the record has an image URL.
            memo.pghdImage.recordedImageUrl?.let { url ->
                PghdImage(url)
                Spacer(Modifier.height(16.dp))
            }
            // An empty memo text skips the box entirely. Otherwise the box is at least 120dp tall,
            // even for a single line.
            if (memo.memo.isNotEmpty()) {
                OutlinedBox(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 120.dp),
                ) {
                    Text(
                        text = memo.memo,
                        color = VCTheme.colors.onSurface0,
                        style = VCTheme.typo.body,
                    )
                }
            }
        }
    }
}
