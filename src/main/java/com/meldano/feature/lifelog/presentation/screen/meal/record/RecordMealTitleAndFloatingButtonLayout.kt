/*
 * Builds the upper part of the meal record screen inside a Column: the meal group selector, the
 * meal time picker, the date suggestion tooltips, the photo pager or capture button, the food
 * list, the memo field and the favorite button. Most edits write directly into the mutable fields
 * of the RecordMealState held by recordState, while the view model handles removals,
 * recognized-food edits, auto record requests and saving. Clicking a food sets shouldScroll, and
 * the scroll effect handed to MealComponent then scrolls the shared LazyListState by a computed
 * amount. One-shot error, duplicate and save states from the view model are shown once and then
 * reset.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import com.meldano.feature.lifelog.presentation.model.RecommendType
import android.content.Context
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.MemoTextField
import com.meldano.feature.lifelog.data.dto.MealRecordResponse
import com.meldano.feature.lifelog.presentation.composable.AddPhotoOrScanBarcodeButton
import com.meldano.feature.lifelog.presentation.composable.AddToFavoriteButton
import com.meldano.feature.lifelog.presentation.composable.ExpandableScrollTimePicker
import com.meldano.feature.lifelog.presentation.composable.FoodImagePager
import com.meldano.feature.lifelog.presentation.composable.OrderAndRecommendBanner
import com.meldano.feature.lifelog.presentation.composable.ToastErrorMessage
import com.meldano.feature.lifelog.presentation.model.FavoriteRecordState
import com.meldano.feature.lifelog.presentation.model.FoodInfoState
import com.meldano.feature.lifelog.presentation.model.RecordMealState
import com.meldano.feature.lifelog.presentation.screen.DateTimeViewModel
import com.meldano.feature.lifelog.presentation.screen.meal.camera.FoodCameraContract
import com.meldano.feature.lifelog.presentation.screen.meal.common.MealGroupTypeSelector
import com.meldano.global.domain.RefreshViewModel
import com.meldano.shared_feature.lifelog.data.model.MealGroupType
import com.meldano.shared_feature.lifelog.data.model.millisToMealGroupType
import java.time.Instant

/**
 * Must be called from a ColumnScope. recordState is read as recordState.value on every access, so
 * each callback below sees the RecordMealState current at click time rather than the one captured
 * when it was built.
 */
@Composable
internal fun ColumnScope.RecordMealTitleAndFloatingButtonLayout(
    horizontalPadding: Dp,
    recordState: State<RecordMealState>,
    dateTimeViewModel: DateTimeViewModel,
    viewModel: RecordMealViewModel,
    recordDate: Long?,
    onFoodCameraResult: (FoodCameraContract.Result) -> Unit,
    onSearchBarcode: (barcode: String) -> Unit,
    onSearchFood: () -> Unit,
    clickedAddBtn: MutableState<Boolean>,
    shouldScroll: MutableState<Boolean>,
    listState: LazyListState,
    screenHeight: Float,
    onClickNudgingText: (Long) -> Unit,
    onClickFoodQuantityInfo: (FoodInfoState) -> Unit,
    navigateToRecordFavorite: (FavoriteRecordState) -> Unit,
    context: Context,
    initialMealGroupType: State<UiState<MealGroupType>>,
    record: MealRecordResponse?,
    excludingHeight: MutableFloatState,
    scrollValue: MutableFloatState,
    onModifiedSpeechRecord: () -> Unit,
    refreshViewModel: RefreshViewModel,
    onClose: () -> Unit,
    showToast: suspend (String) -> Unit,
    innerPadding: Dp,
) {
    // The group is chosen in priority order: the user's explicit choice in the record state, then
    // the initial type only if its UiState is Success, and otherwise a type derived from the
    // record's date millis. A Loading or Error initial state therefore falls back to the date.
    val selectedMealGroupType =
        recordState.value.mealGroupType.value
            ?: (initialMealGroupType.value as? UiState.Success<MealGroupType>)?.data
            ?: MealGroupType.millisToMealGroupType(
                recordState.value.date,
            )
    // The setter is remembered with recordState as its key, so it keeps one identity across
    // recompositions. Writing mealGroupType changes selectedMealGroupType on the next
    // recomposition.
    MealGroupTypeSelector(
        selectedMealGroupType,
        Modifier
            .padding(
                start = horizontalPadding,
            ),
        remember(recordState) {
            { mealGroupType: MealGroupType ->
                recordState.value.mealGroupType.value = mealGroupType
            }
        },
    )
    Spacer(modifier = Modifier.height(16.dp))

    // Picker visibility is local to this composable. Besides the toggle, choosing a predicted date
    // also closes the picker.
    var visibleDateTimePicker by remember { mutableStateOf(false) }

    ExpandableScrollTimePicker(
        recordState.value.date,
        remember(recordState) {
            { date: Long ->
                recordState.value.date = date
            }
        },
        Modifier
            .padding(
                horizontal = horizontalPadding,
            ),
        viewModel.getUserCreatedDate(),
        stringResource(R.string.meal_time),
        dateTimeViewModel.mapToDateTimeString(recordState.value.date),
        visibleDateTimePicker,
        remember {
            {
                // The lambda reads and writes through the remembered state delegate, so caching it
                // with no keys still toggles from the current value.
                visibleDateTimePicker = !visibleDateTimePicker
            }
        },
    )

    // Only a null recordDate has a branch. When a record date is given, no auto request and no
    // date tooltips are composed.
    when (recordDate) {
        null -> {
            if (!recordState.value.hasFoodShot) {
                // Keyed on hasFoodShot. Because this branch is composed only while that flag is
                // false, the effect runs once on entering it, and it is cancelled if a food shot
                // arrives and the branch leaves composition.
                LaunchedEffect(key1 = recordState.value.hasFoodShot) {
                    /** Auto 식단 기록 요청 조건 */
                    // 조건 1. 2회 이상 수정된 식단인지 & 최초 자동 기록 요청 or 이후의 자동 기록 요청
                    // 조건 2. 최신의 수정된 시간이 지난 자동 기록 요청 시간 이후 인지

                    val isNeedToGetAuto =
                        record != null && record.isIntake == true && record.fixedCount > 1 && (
                            record.autoRequestDate?.let { autoRequestDate ->
                                isAvailableTime(
                                    autoRequestDate,
                                    record.updatedDate,
                                )
                            } ?: true
                        )
                    // Example: a record with isIntake true, fixedCount 2 and no autoRequestDate
                    // requests an auto record. The same record with fixedCount 1 does not. When
                    // autoRequestDate is present, updatedDate must also be later than it, and a
                    // null updatedDate means no request.
                    if (isNeedToGetAuto) {
                        viewModel.getAutoRecord()
                    }
                }
            } else {
                // The taken-date tooltip appears only when the photo has a takenDate and the view
                // model still marks the tooltip visible. Accepting it sets the record time to the
                // photo's time and then hides the tooltip through the view model.
                recordState.value.takenDate?.let { takenDate ->
                    if (viewModel.visibleTakenDateTooltip.value) {
                        Spacer(Modifier.height(13.dp))
                        ImageTakenDateTooltip(
                            recordState.value.isTakenDate,
                            {
                                recordState.value.date = takenDate
                                viewModel.hideTakenDateTooltip()
                            },
                            Modifier
                                .padding(
                                    horizontal = horizontalPadding,
                                ),
                        )
                    }
                }
            }
            // Collection follows the lifecycle, so prediction dates are not collected while the
            // screen is below the started state.
            val predictionDateUiState by viewModel.mealPredictionDates.collectAsStateWithLifecycle()
            when (predictionDateUiState) {
                is UiState.Success -> {
                    val dates = (predictionDateUiState as UiState.Success<List<Long>>).data
                    // The prediction tooltip shows only while no prediction has been applied, at
                    // least one date exists, and the user has not changed the date manually.
                    if (!recordState.value.isSetPredictionDate &&
                        dates.isNotEmpty() &&
                        !recordState.value.isDateChangedByUser
                    ) {
                        Spacer(Modifier.height(13.dp))
                        MealPredictionDateTooltip(
                            dates,
                            { date: Long ->
                                dateTimeViewModel.mapToDateTimeString(
                                    date,
                                )
                            },
                            { predictionDate: Long ->
                                recordState.value.date = predictionDate
                                // The chosen date is written to the state before the view model is
                                // told about it, and then the picker is closed.
                                viewModel.onSetPredictionDate(predictionDate)
                                visibleDateTimePicker = false
                            },
                            Modifier
                                .padding(
                                    horizontal = horizontalPadding,
                                ),
                        )
                    }
                }

                is UiState.Error -> {
                    // The error toast is shown during composition and the state is reset right
                    // after, so the same error is not handled again on the next recomposition.
                    ToastErrorMessage(predictionDateUiState as UiState.Error)
                    viewModel.resetMealPredictionDates()
                }

                else ->
                    Unit
            }
        }
    }

    Spacer(Modifier.height(14.dp))

    // A non-null value opens AlternativeFoodsModal at the end of this layout. Dismissing the modal
    // sets it back to null.
    var hoveredSearchedFood by remember {
        mutableStateOf<FoodInfoState.RecognizedFood?>(null)
    }

    // Recognized foods open the alternatives modal, other foods go to the food search
    fun onEditRecognizedFood(foodInfoState: FoodInfoState) {
        if (foodInfoState is FoodInfoState.RecognizedFood) {
            hoveredSearchedFood = foodInfoState
        } else {
            viewModel.setEditingWithSearchFood(foodInfoState)
            onSearchFood()
        }
    }

    // Only one food at a time shows its modification tool. The flag is cleared on every sorted
    // food before onClickFood sets it on the clicked one.
    fun resetModificationToolVisibility() {
        for (food in recordState.value.sortedFood.value) {
            food.showModificationTool = false
        }
    }

    // Food photos show in the pager when visibleFoodImage is true. Otherwise the photo or barcode
    // button takes their place.
    if (recordState.value.visibleFoodImage) {
        FoodImagePager(
            recordState.value,
            { onEditRecognizedFood(it) },
            { viewModel.removeByFoodShotId(it) },
            true,
        )
    } else {
        AddPhotoOrScanBarcodeButton(
            onFoodCameraResult,
            onSearchBarcode,
            Modifier
                .padding(horizontal = horizontalPadding),
            false,
        )
    }

    Spacer(modifier = Modifier.height(16.dp))

    OrderAndRecommendBanner(
        recordState.value.hasOrder.value,
        recordState.value.hasRecommendation.value,
        viewModel.nickname,
        Modifier
            .padding(
                horizontal = horizontalPadding,
            ),
    )

    val onClickAdd: (Boolean) -> Unit =
        remember(onSearchFood, clickedAddBtn) {
            { clicked: Boolean ->
                clickedAddBtn.value = clicked
                onSearchFood()
            }
        }
    // The remember keys leave out the local reset function, which is harmless because that
    // function reads recordState.value on each call. Setting shouldScroll arms the scroll effect
    // below for exactly one run.
    val onClickFood: (FoodInfoState) -> Unit =
        remember(recordState, shouldScroll) {
            { food: FoodInfoState ->
                resetModificationToolVisibility()
                food.showModificationTool = true
                shouldScroll.value = true
            }
        }
    // Keyed on shouldScroll, listState and screenHeight. excludingHeight and scrollValue are
    // MutableFloatState holders shared with the caller, so they need no key.
    val scrollEffect =
        remember<suspend (Float, Float) -> Unit>(shouldScroll, listState, screenHeight) {
            val effect: suspend (Float, Float) -> Unit = { itemOffset: Float, itemHeight: Float ->
                if (shouldScroll.value) {
                    // Example: with screenHeight 2000, itemHeight 300 and itemOffset 2500,
                    // excludingHeight is 1700 and scrollValue is 800, so the list moves down by
                    // 800 and the item's top ends up at 1700, with its bottom at the visible edge.
                    // An itemOffset of 1000 gives -700, which scrolls the list up.
                    excludingHeight.floatValue = screenHeight - itemHeight
                    scrollValue.floatValue = itemOffset - excludingHeight.floatValue
                    listState.animateScrollBy(scrollValue.floatValue)
                    // The flag is cleared after scrolling, so later layout calls of the effect do
                    // nothing until another food is clicked.
                    shouldScroll.value = false
                }
            }
            effect
        }
    // The recommend type is ignored; only the record id is forwarded.
    val onClickNudging: (RecommendType, Long) -> Unit =
        remember(onClickNudgingText) {
            { _: RecommendType, recordId: Long ->
                onClickNudgingText(recordId)
            }
        }

    // Food removal and search-edit go to the view model. Recognized-food edits go to
    // editRecognizedFood directly, while the pager above routes recognized foods to the
    // alternatives modal instead.
    MealComponent(
        recordState.value,
        { food -> viewModel.removeByFoodInfo(food) },
        viewModel::editRecognizedFood,
        { food -> viewModel.setEditingWithSearchFood(food) },
        onClickAdd,
        onClickFood,
        scrollEffect,
        onClickNudging,
        onClickFoodQuantityInfo,
        Modifier
            .padding(horizontal = horizontalPadding),
    )
    Spacer(modifier = Modifier.height(16.dp))
    // Remembered, so the memo field keeps one FocusRequester across recompositions.
    val focusRequester = remember { FocusRequester() }

    MemoTextField(
        recordState.value.memo,
        modifier =
            Modifier
                .padding(horizontal = horizontalPadding),
        placeholder = R.string.food_shot_memo_placeholder,
        focusRequester = focusRequester,
        onMemoChange =
            remember(recordState) {
                { memo: String ->
                    recordState.value.memo = memo
                }
            },
    )
    Spacer(modifier = Modifier.height(16.dp))
    // The button is enabled only when the record has foods. The favorite state is built from the
    // record state at click time, not at composition.
    AddToFavoriteButton(
        !recordState.value.isEmptyFoods,
        Modifier
            .padding(horizontal = horizontalPadding),
        remember(recordState, navigateToRecordFavorite) {
            {
                navigateToRecordFavorite(recordState.value.toFavoriteRecordState())
            }
        },
    )

    // In the modal, picking an alternative edits the food through the view model. Choosing search
    // marks the food as the editing target and then opens food search, without clearing the
    // hovered food itself.
    hoveredSearchedFood?.let { food ->
        AlternativeFoodsModal(
            food,
            remember {
                {
                    hoveredSearchedFood = null
                }
            },
            { viewModel.editRecognizedFood(food, it) },
            {
                viewModel.setEditingWithSearchFood(food)
                onSearchFood()
            },
        )
    }

    // The effect restarts only if the saveUiState reference changes. It passes the save outcome to
    // the close, refresh and toast callbacks.
    LaunchedEffect(key1 = viewModel.saveUiState) {
        collectSaveUiState(viewModel, onModifiedSpeechRecord, refreshViewModel, onClose, recordState, showToast)
    }

    val foodShotUiState by viewModel.foodShotState.collectAsStateWithLifecycle()
    // Follows the same show-then-reset pattern as the prediction error, so each food shot error
    // produces one toast.
    if (foodShotUiState is UiState.Error) {
        ToastErrorMessage(foodShotUiState as UiState.Error)
        viewModel.resetFoodShotState()
    }

    val isDuplicatedFood by viewModel.duplicatedFood.collectAsStateWithLifecycle()
    // The duplicate flag is reset right after the toast, which keeps a recomposition from showing
    // the toast again.
    if (isDuplicatedFood) {
        SingleToast.show(context, R.string.duplicated_food)
        viewModel.resetDuplicatedFood()
    }
}

// Condition 2: the latest modification is after the last auto record request.
private fun isAvailableTime(autoRequestDate: String, updatedDate: String?): Boolean =
    updatedDate != null && Instant.parse(updatedDate).isAfter(Instant.parse(autoRequestDate))
