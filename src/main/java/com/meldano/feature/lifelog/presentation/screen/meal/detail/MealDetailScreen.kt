package com.meldano.feature.lifelog.presentation.screen.meal.detail

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import kotlin.jvm.internal.Ref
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
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.ProgressDialog
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.getAppCompatActivity
import com.meldano.feature.lifelog.data.dto.MealRecordResponse
import com.meldano.feature.lifelog.presentation.composable.BottomButtonType
import com.meldano.feature.lifelog.presentation.composable.PghdDeleteDialog
import com.meldano.feature.lifelog.presentation.composable.ToastErrorMessage
import com.meldano.feature.lifelog.presentation.composable.PghdToolBarAndButtonLayout
import com.meldano.feature.lifelog.presentation.model.FoodInfoState
import com.meldano.feature.lifelog.presentation.screen.DateTimeViewModel
import com.meldano.global.domain.RefreshViewModel
import com.meldano.shared_feature.lifelog.data.model.toMealGroupType

/**
 * Meal record detail screen. Shows the select button or the delete/modify buttons depending on the
 * mode, and handles the delete flow.
 */
@Composable
fun MealDetailScreen(
    isSelectable: Boolean,
    onSelectPghd: (detailId: String, recordedDateTimeInMillis: Long) -> Unit,
    onClose: () -> Unit,
    onModify: (MealRecordResponse) -> Unit,
    onDelete: () -> Unit,
    onShare: (recordedDateTimeInMillis: Long) -> Unit,
    onClickNudgingText: (tabPageInt: Long) -> Unit,
    onClickFoodQuantityInfo: (FoodInfoState) -> Unit,
    handleDeepLink: (String) -> Unit,
    viewModel: MealDetailViewModel = hiltViewModel(),
    dateTimeViewModel: DateTimeViewModel = hiltViewModel(),
    refreshViewModel: RefreshViewModel = androidx.lifecycle.viewmodel.compose.viewModel(getAppCompatActivity()),
) {
    // The content reports the new visibility through onDetailFoodNutritionDismiss; this state only
    // mirrors that value.
    val showDetailFoodNutrition = remember { mutableStateOf(false) }
    // A plain local, not remembered: every recomposition of this function sets it back to 0, and
    // writes from the tab content do not trigger a recomposition.
    val initialTabPage = Ref.IntRef()
    val horizontalPadding = 16.dp

    Surface(
        modifier = Modifier
            .fillMaxSize(),
        color = VCTheme.colors.surface,
    ) {
        val glucoseTargetRange = viewModel.glucoseTargetRange.collectAsStateWithLifecycle()
        val showProgress by viewModel.showProgress.collectAsStateWithLifecycle()
        val deleteUiState by viewModel.deleteUiState.collectAsStateWithLifecycle()
        val record by viewModel.record.collectAsStateWithLifecycle()

        if (showProgress) {
            ProgressDialog()
        }

        when (deleteUiState) {
            is UiState.Success -> {
                // Keyed on the Success instance, so the refresh, close and reset run once per
                // successful delete and do not repeat on recomposition.
                LaunchedEffect(deleteUiState) {
                    // The refresh flag is set on the activity-scoped RefreshViewModel so that
                    // screens sharing this activity can reload after the record is gone.
                    refreshViewModel.changed()
                    onClose()
                    viewModel.resetDeleteUiState()
                }
            }

            is UiState.Error -> {
                ToastErrorMessage(deleteUiState as UiState.Error)
                viewModel.resetDeleteUiState()
            }

            else -> Unit
        }

        var isDeleteDialogVisible by remember { mutableStateOf(false) }

        if (isDeleteDialogVisible) {
            // Starts the delete and notifies the caller at once; the screen closes only once
            // deleteUiState turns into Success.
            val deleteClickAction = {
                viewModel.delete()
                onDelete()
            }
            // Remembered without keys; it writes the same delegated state on every recomposition,
            // so one instance is enough.
            val dismissDeleteModal = remember { { isDeleteDialogVisible = false } }
            PghdDeleteDialog(deleteClickAction, dismissDeleteModal)
        }

        val shouldShowToolTip by viewModel.shouldShowToolTip.collectAsStateWithLifecycle()

        // Falls back to the generic meal title while loading, on error, or when the meal group is
        // null or not a valid group.
        val titleResId = when (val state = record) {
            is UiState.Success -> {
                val group = state.data?.mealGroupType
                    ?.toMealGroupType()
                    ?.takeIf { it.isValidMealGroup() }

                group?.titleRes ?: R.string.record_meal
            }

            else -> R.string.record_meal
        }

        PghdToolBarAndButtonLayout(
            title = stringResource(titleResId),
            uiState = record,
            shouldShowShareToolTip = shouldShowToolTip,
            bottomButtonType = when {
                // Selection mode overrides the edit buttons, and the share button is also hidden
                // while selecting.
                isSelectable -> {
                    // Does nothing unless the record is a Success with non-null data.
                    val selectClickAction: () -> Unit = {
                        (record as? UiState.Success<MealRecordResponse>)?.data?.let { data ->
                            onSelectPghd("MEAL", data.id)
                        }
                    }
                    BottomButtonType.Select(selectClickAction)
                }

                viewModel.visibleEditButton -> {
                    val showDeleteModal = remember { { isDeleteDialogVisible = true } }
                    val modifyClickAction: () -> Unit = {
                        (record as? UiState.Success<MealRecordResponse>)?.data?.let { onModify(it) }
                    }
                    BottomButtonType.DeleteAndModify(showDeleteModal, modifyClickAction)
                }

                else -> BottomButtonType.None
            },
            onNavigationClick = onClose,
            onClickCommunityShare = remember(onShare) { { data: MealRecordResponse -> onShare(data.id) } },
            shouldShowShareButton = viewModel.visibleShareButton && !isSelectable,
            onRefresh = viewModel::load,
            content = { record -> MealDetailRecordContent(
                viewModel = viewModel,
                horizontalPadding = horizontalPadding,
                dateTimeViewModel = dateTimeViewModel,
                initialTabPage = initialTabPage,
                handleDeepLink = handleDeepLink,
                glucoseTargetRange = glucoseTargetRange,
                showDetailFoodNutrition = showDetailFoodNutrition,
                onClickNudgingText = onClickNudgingText,
                onClickFoodQuantityInfo = onClickFoodQuantityInfo,
            )(this, record) },
        )
    }
}
