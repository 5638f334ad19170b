/*
 * Renders the detail view of one weight record and wires up its delete, modify, select and share
 * actions. The screen reads progress, record and tooltip flows from WeightDetailViewModel and
 * formats the measurement time through DateTimeViewModel. After a successful delete, it gives a
 * landing time to the activity-scoped RefreshViewModel and then closes. Which bottom button
 * appears depends on isSelectable, the view model's visibleEditButton and whether the record
 * carries a sourceTypeMessage. The record body shows the time, an optional analysis guide, the
 * chart categories, the statistics, and an optional image, memo and data source.
 */
package com.meldano.feature.lifelog.presentation.screen.weight

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.OutlinedBox
import com.meldano.common_ui.composable.OutlinedBoxText
import com.meldano.common_ui.composable.ProgressDialog
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.getAppCompatActivity
import com.meldano.feature.lifelog.data.dto.WeightRecordResponse
import com.meldano.feature.lifelog.presentation.composable.BottomButtonType
import com.meldano.feature.lifelog.presentation.composable.PghdDeleteDialog
import com.meldano.feature.lifelog.presentation.composable.PghdImage
import com.meldano.feature.lifelog.presentation.composable.PghdToolBarAndButtonLayout
import com.meldano.feature.lifelog.presentation.composable.weight.WeightAnalysisGuide
import com.meldano.feature.lifelog.presentation.composable.weight.WeightBarChartCategories
import com.meldano.feature.lifelog.presentation.composable.weight.WeightStatisticsBox
import com.meldano.feature.lifelog.presentation.screen.DateTimeViewModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.global.domain.RefreshViewModel
import com.meldano.global.domain.usecase.DiaryLandingData
import kotlinx.coroutines.flow.collectLatest

/**
 * refreshViewModel is resolved with the activity as its ViewModelStoreOwner, so it is the instance
 * shared by every caller that uses the same owner, and it outlives this screen.
 */
@Composable
internal fun WeightDetailScreen(
    isSelectable: Boolean,
    onSelectPghd: (String, Long) -> Unit,
    onClose: () -> Unit,
    onModify: (WeightRecordResponse) -> Unit,
    onShare: (Long) -> Unit,
    viewModel: WeightDetailViewModel = hiltViewModel(),
    dateTimeViewModel: DateTimeViewModel = hiltViewModel(),
    refreshViewModel: RefreshViewModel = viewModel(viewModelStoreOwner = getAppCompatActivity()),
) {
    Surface(
        color = VCTheme.colors.surface,
        modifier = Modifier.fillMaxSize()
    ) {
        val context = LocalContext.current
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
        // progress and record updates pause while the screen is in the background.
        val showProgress by viewModel.showProgress.collectAsStateWithLifecycle()
        val recordState by viewModel.recordState.collectAsStateWithLifecycle()

        if (showProgress) {
            ProgressDialog()
        }
        // Keyed on the deleteState flow object, so collection restarts only if the view model
        // exposes a different flow. On Success, the landing time is stored before changed() is
        // signalled, and onClose runs last, after both.
        LaunchedEffect(viewModel.deleteState) {
            viewModel.deleteState.collectLatest { uiState ->
                when (uiState) {
                    is UiState.Success -> {
                        refreshViewModel.setLandingData(
                            DiaryLandingData(
                                landingTime = viewModel.getMeasuredAtLocalDateTime())
                        )
                        refreshViewModel.changed()
                        onClose()
                    }

                    is UiState.Error -> uiState.message?.let {
                        // An Error whose message is null shows no toast, and any other state, such
                        // as loading, is ignored.
                        SingleToast.show(
                            context,
                            it
                        )
                    }

                    else -> Unit
                }
            }
        }
        // Held with remember, so the flag lives only while this composable stays in composition.
        // It is set to true by the Delete buttons below.
        var showDeleteDialog by remember { mutableStateOf(false) }
        if (showDeleteDialog) {
            PghdDeleteDialog(
                onConfirmButtonClick = {
                    viewModel.delete()
                },
                onDismissRequest = {
                    showDeleteDialog = false
                }
            )
        }
        val shouldShowToolTip by viewModel.shouldShowToolTip.collectAsStateWithLifecycle()
        // The bottom button is chosen as follows. When recordState is not Success, the button is
        // None. When isSelectable is true, it is Select. Otherwise, with visibleEditButton true, a
        // record with a non-null sourceTypeMessage gets Delete and a record without one gets
        // DeleteAndModify. With visibleEditButton false, the branch yields null, which the elvis
        // turns into None. The share button is also hidden whenever isSelectable is true.
        PghdToolBarAndButtonLayout(
            title = stringResource(id = com.meldano.common_ui.R.string.record_weight),
            uiState = recordState,
            shouldShowShareToolTip = shouldShowToolTip,
            shouldShowShareButton = viewModel.getVisibleShareButton() && !isSelectable,
            bottomButtonType = (recordState as? UiState.Success)?.let { data ->
                if (isSelectable) {
                    // The select action logs an analytics event before passing the fixed type
                    // label "WEIGHT" and the record id to the caller.
                    BottomButtonType.Select {
                        AnalyticsEventType.feed_record_confirm.trackWithReceiver()
                        onSelectPghd("WEIGHT", data.data.id)
                    }
                } else {
                    if (viewModel.visibleEditButton) {
                        // Records that carry a sourceTypeMessage can only be deleted. Modify is
                        // offered only when that message is null.
                        if (data.data.sourceTypeMessage != null) {
                            BottomButtonType.Delete {
                                showDeleteDialog = true
                            }
                        } else {
                            BottomButtonType.DeleteAndModify(
                                onClickDelete = {
                                    showDeleteDialog = true
                                },
                                onClickModify = {
                                    onModify(data.data)
                                }
                            )
                        }
                    }
                    else null
                }
            } ?: BottomButtonType.None,
            onNavigationClick = onClose,
            onRefresh = { viewModel.load() },
            onClickCommunityShare = { onShare(it.id); AnalyticsEventType.record_weight_share.trackWithReceiver() },
            onClickToolTip = viewModel::disableToolTip
        ) { data ->
            OutlinedBoxText(
                title = stringResource(id = com.meldano.common_ui.R.string.measurement_time),
                text = dateTimeViewModel.mapToFullDateString(data.measuredAt)
            )
            // When statisticResult is null, both the 20dp spacer and the guide are skipped.
            data.statisticResult?.let {
                Spacer(modifier = Modifier.height(20.dp))
                WeightAnalysisGuide(
                    title = it.title,
                    description = it.message
                )
            }
            Spacer(modifier = Modifier.height(16.dp))

            WeightBarChartCategories(
                modifier = Modifier
                    .padding(end = 16.dp, bottom = 8.dp)
                    .align(Alignment.End)
            )

            WeightStatisticsBox(
                statisticsList = data.statisticList
            )
            // The spacer and the image appear only when the record has an image with a non-null
            // URL.
            if (data.image?.url != null) {
                Spacer(modifier = Modifier.height(16.dp))
                PghdImage(image = data.image!!.url)
            }
            // A blank memo such as "   " shows nothing. The ?: "" only satisfies the nullable
            // type, because the check above already ensures memo is non-null.
            if (!data.memo.isNullOrBlank()) {
                Spacer(modifier = Modifier.height(16.dp))
                OutlinedBox(modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 120.dp)) {
                    Text(
                        text = data.memo ?: "",
                        style = VCTheme.typo.body,
                        color = VCTheme.colors.onSurface0
                    )
                }
            }
            // This is the same condition that limits the bottom button to Delete, so records with
            // a data source box cannot be modified from here.
            if (data.sourceTypeMessage != null) {
                Spacer(modifier = Modifier.height(16.dp))
                OutlinedBoxText(
                    title = stringResource(id = com.meldano.common_ui.R.string.data_resource),
                    text = data.sourceTypeMessage!!
                )
            }
        }
    }
}
