/*
 * Renders the medication-recording screen from the view model's record state. On first entry, or
 * when a different record is passed, it either seeds the view model from that record or loads
 * types. While the state is Success, the title, favorite icon, confirm button and body slot share
 * one LazyListState. On Error, a fallback is shown whose refresh repeats the same seeding. The
 * refresh view model is obtained from the activity's store, so it outlives this screen's own view
 * models.
 */
package com.meldano.feature.lifelog.presentation.screen.medication

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.PastaProgressPercentDialog
import com.meldano.common_ui.composable.ProgressDialog
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.common_ui.util.getAppCompatActivity
import com.meldano.feature.lifelog.data.dto.MedicationRecordResponse
import com.meldano.feature.lifelog.presentation.composable.PghdFallback
import com.meldano.feature.lifelog.presentation.composable.RecordTitleAndFloatingButtonLayout
import com.meldano.feature.lifelog.presentation.model.FavoriteRecordState
import com.meldano.feature.lifelog.presentation.screen.DateTimeViewModel
import com.meldano.global.domain.RefreshViewModel

@Composable
fun RecordMedicationScreen(
    onClose: () -> Unit,
    onComplete: () -> Unit,
    onModifiedSpeechRecord: () -> Unit,
    navigateToRecordFavorite: (FavoriteRecordState) -> Unit,
    navigateToFavoriteFeeds: () -> Unit,
    recordDate: Long? = null,
    record: MedicationRecordResponse? = null,
    viewModel: RecordMedicationViewModel = hiltViewModel(),
    dateTimeViewModel: DateTimeViewModel = hiltViewModel(),
    refreshViewModel: RefreshViewModel = viewModel(viewModelStoreOwner = getAppCompatActivity())
) {
    // This one state decides both whether the effect below starts a load and which branch is
    // drawn.
    val recordUiState by viewModel.recordState.collectAsStateWithLifecycle()

    // Keyed on record, so this runs on first composition and again only when a different record
    // object arrives. The Success check means a screen that already holds data is not reloaded.
    // The check reads the state as it was when the effect launched.
    LaunchedEffect(record) {
        if (recordUiState !is UiState.Success) {
            // A non-null record is handed to setRecord; a null record falls through to loadTypes.
            record?.let {
                viewModel.setRecord(it)
            } ?: run {
                viewModel.loadTypes()
            }
        }
    }
    Surface(modifier = Modifier.fillMaxSize(), color = VCTheme.colors.surface) {

        val context = LocalContext.current

        // These two flows are separate from recordState, so the dialogs can appear over any
        // branch, including Error or an empty loading surface.
        val showProgress by viewModel.showProgress.collectAsStateWithLifecycle()
        if (showProgress) {
            ProgressDialog()
        }

        val uploadingState by viewModel.uploadingProgress.collectAsStateWithLifecycle()
        if (uploadingState is UiState.Progress) {
            // uploadingState is a delegated property and cannot be smart-cast, so the Progress
            // value is cast explicitly.
            PastaProgressPercentDialog((uploadingState as UiState.Progress))
        }

        // Only the error fallback uses this bar; the success layout gets its close action through
        // onNavigationClick.
        val titleBar: @Composable () -> Unit = {
            TitleBar(navigationButton = NavigationButton.Close, onNavigationClick = onClose)
        }

        // Not remembered: starts at -1 on every recomposition and is shared with the page content
        var scrollFirstItemOffset = -1

        // Loading and any other state draw nothing inside the surface beyond the dialogs above.
        when (val uiState = recordUiState) {
            is UiState.Success -> {
                val data = uiState.data
                val listState = rememberLazyListState()
                // derivedStateOf wraps the viewport end offset, so readers of maxEndOffset are
                // invalidated only when that number changes, not on every layout pass.
                val maxEndOffset by remember { derivedStateOf { listState.layoutInfo.viewportEndOffset } }

                RecordTitleAndFloatingButtonLayout(
                    title = stringResource(R.string.record_medication),
                    onNavigationClick = onClose,
                    trailing = { RecordMedicationFavoriteIcon(navigateToFavoriteFeeds) },
                    button = { RecordMedicationConfirmButton(data, viewModel) },
                    listState = listState,
                    content = {
                        RecordBodySlot(
                            dateTimeViewModel = dateTimeViewModel,
                            data = data,
                            viewModel = viewModel,
                            recordDate = recordDate,
                            maxEndOffset = maxEndOffset,
                            listState = listState,
                            scrollFirstItemOffset = scrollFirstItemOffset,
                            navigateToRecordFavorite = navigateToRecordFavorite,
                            onModifiedSpeechRecord = onModifiedSpeechRecord,
                            refreshViewModel = refreshViewModel,
                            onComplete = onComplete,
                            context = context
                        )
                    }
                )
            }
            is UiState.Error -> {
                // A null error message is passed on as an empty string.
                PghdFallback(
                    titleBar = titleBar,
                    title = R.string.record_medication,
                    errorMessage = uiState.message ?: "",
                    onRefresh = {
                        record?.let {
                            /**
                             * Refresh repeats the effect's choice without the Success check, since
                             * the state is Error whenever this callback is reachable.
                             */
                            viewModel.setRecord(it)
                        } ?: run {
                            viewModel.loadTypes()
                        }
                    }
                )
            }
            else -> {}
        }
    }
}
