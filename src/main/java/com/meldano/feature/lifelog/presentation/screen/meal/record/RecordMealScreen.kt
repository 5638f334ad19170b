/*
 * Records a meal on one screen. RecordMealScreen collects RecordMealViewModel flows and passes
 * navigation results into the view model through keyed LaunchedEffects, then draws either an error
 * fallback or the record layout. Scrolling runs on shared mutable state: a non-zero scrollValue
 * asks for a relative scroll, scrollToBottom asks for a scroll once item sizes change, and
 * calculateScrollGap works out how far to scroll to center an expanded editor. MealComponent lists
 * the sorted foods, giving each a row and a FoodInfoModificationTool that reports its settled
 * position and height through onExpanded. Both date tooltips share DateChangeTooltip as their
 * rounded container.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.OutlinedBox
import com.meldano.common_ui.composable.PastaProgressDialog
import com.meldano.common_ui.composable.ProgressDialog
import com.meldano.common_ui.composable.VCSnackBar
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.common_ui.util.composable.conditional
import com.meldano.common_ui.util.composable.toPx
import com.meldano.common_ui.util.getAppCompatActivity
import com.meldano.common_ui.util.composable.getScreenHeight
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.common_ui.util.singleClickable
import com.meldano.feature.lifelog.data.dto.MealRecordResponse
import com.meldano.feature.lifelog.presentation.composable.AlcoholBadge
import com.meldano.feature.lifelog.presentation.composable.FoodInfo
import com.meldano.feature.lifelog.presentation.composable.FoodInfoWithNudgingTextButton
import com.meldano.feature.lifelog.presentation.composable.FoodQuantityModification
import com.meldano.feature.lifelog.presentation.composable.PghdFallback
import com.meldano.feature.lifelog.presentation.composable.RecordTitleAndFloatingButtonLayout
import com.meldano.feature.lifelog.presentation.composable.hasFoodQuantityInfo
import com.meldano.feature.lifelog.presentation.model.FavoriteRecordState
import com.meldano.feature.lifelog.presentation.model.FoodInfoState
import com.meldano.feature.lifelog.presentation.model.ModifiedFavoriteFood
import com.meldano.feature.lifelog.presentation.model.ModifiedManualFood
import com.meldano.feature.lifelog.presentation.model.RecommendType
import com.meldano.feature.lifelog.presentation.model.RecordMealState
import com.meldano.feature.lifelog.presentation.model.toSearchedFood
import com.meldano.feature.lifelog.presentation.screen.DateTimeViewModel
import com.meldano.feature.lifelog.presentation.screen.meal.camera.FoodCameraContract
import com.meldano.global.domain.RefreshViewModel
import com.meldano.shared_feature.lifelog.data.model.Food

/**
 * Navigation results come in as nullable parameters, and each is passed to the view model only
 * when its own key changes. refreshViewModel is taken from the ViewModelStore of the activity
 * returned by getAppCompatActivity, not from the navigation entry.
 */
@Composable
fun RecordMealScreen(
    onClose: () -> Unit,
    onFoodCameraResult: (FoodCameraContract.Result) -> Unit,
    onSearchBarcode: (String) -> Unit,
    onSearchFood: () -> Unit,
    onModifiedSpeechRecord: () -> Unit,
    onClickNudgingText: (Long) -> Unit,
    onClickFoodQuantityInfo: (FoodInfoState) -> Unit,
    navigateToRecordFavorite: (FavoriteRecordState) -> Unit,
    navigateToFavoriteFeeds: () -> Unit,
    imageUriList: List<Uri>? = null,
    takenDate: Long? = null,
    recordDate: Long? = null,
    searchedFoods: List<FoodInfoState.SearchedFood>? = null,
    record: MealRecordResponse? = null,
    modifiedManualFood: ModifiedManualFood? = null,
    modifiedFavoriteFood: ModifiedFavoriteFood? = null,
    viewModel: RecordMealViewModel = hiltViewModel(),
    dateTimeViewModel: DateTimeViewModel = hiltViewModel(),
    refreshViewModel: RefreshViewModel = viewModel(viewModelStoreOwner = getAppCompatActivity())
) {
    val context = LocalContext.current
    val horizontalPadding = 16.dp
    // Two dialogs can appear over the content: a plain ProgressDialog while showProgress is true,
    // and a percentage dialog for as long as uploadingProgress is UiState.Progress.
    val showProgress = viewModel.showProgress.collectAsStateWithLifecycle()
    if (showProgress.value) ProgressDialog()

    val progress = viewModel.uploadingProgress.collectAsStateWithLifecycle().value
    if (progress is UiState.Progress) {
        PastaProgressDialog(
            loadingMessage = stringResource(R.string.progress_indicator_percent, progress.percent),
            title = stringResource(R.string.analysis_food_shot),
        )
    }

    // Keyed on record, so setRecord runs once per new record object and not on every
    // recomposition; a null record leaves the view model unchanged.
    LaunchedEffect(key1 = record) {
        record?.let {
            viewModel.setRecord(record)
        }
    }
    val recordState = viewModel.recordState.collectAsStateWithLifecycle()

    // takenDate is passed only while no food image is visible and the record has no foods, so a
    // photo's taken date can set the meal date only for an empty record; otherwise the view model
    // receives null.
    LaunchedEffect(imageUriList) {
        viewModel.detectedNewUriList(
            uriList = imageUriList,
            takenDate = takenDate.takeIf { !recordState.value.visibleFoodImage && recordState.value.isEmptyFoods },
            recordDate = recordDate
        )
    }

    val isCalledMealDailySummaries by viewModel.isCalledMealDailySummaries.collectAsStateWithLifecycle()
    val initialMealGroupTypeState = viewModel.initialMealGroupType.collectAsStateWithLifecycle()
    // Relaunches every time recordState emits a new value, but getDailySummary is requested only
    // while isCalledMealDailySummaries is still false.
    LaunchedEffect(key1 = recordState.value){
        if(!isCalledMealDailySummaries){
            viewModel.getDailySummary(recordDate)
        }
    }

    // Screen height in pixels, used with excludingHeight by calculateScrollGap. Example: a target
    // at y=1500 with height 300, a screen of 2000 and excludingHeight 200 gives
    // 1500+300-2000+200+(2000-200-300)/2 = 750, since firstVisibleItemScrollOffset cancels out.
    val screenHeight = getScreenHeight().toPx()
    // Shared by RecordMealSaveButton and the content layout; calculateScrollGap subtracts it from
    // the usable height.
    val excludingHeight = remember { mutableFloatStateOf(0f) }
    val listState = rememberLazyListState()
    // Size of the largest currently visible list item, or 0 when nothing is visible;
    // derivedStateOf only notifies readers when this number changes.
    val maxEndOffset = remember { derivedStateOf { listState.layoutInfo.visibleItemsInfo.maxOfOrNull { it.size } ?: 0 } }

    // rememberSaveable keeps this flag across configuration changes, while scrollValue below is
    // plain remember and starts again at 0.
    val shouldScroll = rememberSaveable { mutableStateOf(false) }
    val scrollValue = remember { mutableFloatStateOf(0f) }

    // scrollValue is a one-shot request: a non-zero value animates the list by that many pixels
    // and is then reset to 0. The reset lets the same distance be requested again later, because
    // the effect only relaunches when its key changes; the relaunch caused by the reset returns at
    // once.
    LaunchedEffect(scrollValue.floatValue) {
        if (scrollValue.floatValue == 0f) return@LaunchedEffect
        listState.animateScrollBy(scrollValue.floatValue, tween())
        scrollValue.floatValue = 0f
    }

    // clickedAddBtn survives configuration changes; the searched-foods callback below clears it.
    val clickedAddBtn = rememberSaveable { mutableStateOf(false) }
    val scrollToBottom = remember { mutableStateOf(false) }
    // Scrolling to the bottom waits until the largest visible item size changes after foods are
    // added. For example, if the size goes from 300 to 520 px while scrollToBottom is true, the
    // list scrolls by 520 px. The flag is cleared on every relaunch, so a later size change alone
    // never scrolls.
    LaunchedEffect(maxEndOffset.value) {
        if (scrollToBottom.value) listState.animateScrollBy(maxEndOffset.value.toFloat())
        scrollToBottom.value = false
    }

    // A non-null list is handed to setSearchedFoods, whose completion callback clears the
    // add-button flag and asks for the bottom scroll. A null list clears the food currently being
    // edited by search.
    LaunchedEffect(key1 = searchedFoods) {
        if (searchedFoods != null) viewModel.setSearchedFoods(searchedFoods) {
            clickedAddBtn.value = false
            scrollToBottom.value = true
        }
        else viewModel.setEditingWithSearchFood(food = null)
    }

    // The manual food is converted with toSearchedFood before being added together with foodId; a
    // null manualFood is passed on as null.
    LaunchedEffect(key1 = modifiedManualFood) {
        if (modifiedManualFood != null) viewModel.addManualFood(modifiedManualFood.manualFood?.toSearchedFood(), modifiedManualFood.foodId)
    }

    // Only the first matching food is updated: manual foods match on manualFoodId, all others on
    // id. The flag is written straight onto the existing state object, and nothing happens when no
    // food matches.
    LaunchedEffect(key1 = modifiedFavoriteFood) {
        if (modifiedFavoriteFood == null) return@LaunchedEffect
        val food = recordState.value.foods.firstOrNull {
            when {
                it.isManual -> it.manualFoodId == modifiedFavoriteFood.manualFoodId
                else -> it.id == modifiedFavoriteFood.foodId
            }
        }
        food?.isFavoriteFood = modifiedFavoriteFood.isFavorite
    }

    // The system back press closes the screen through the same onClose as the title bar button.
    BackHandler(onBack = onClose)

    val visibleFoodTooltipState = viewModel.visibleFoodTooltip.collectAsStateWithLifecycle()

    // A non-null errorState replaces the whole screen with PghdFallback. The refresh lambda is
    // remembered per errorState, so a new one is built only when the error changes.
    val errorState = recordState.value.errorState
    if (errorState != null) {
        PghdFallback(
            titleBar = { TitleBar(navigationButton = NavigationButton.Close, onNavigationClick = onClose) },
            title = R.string.memo,
            errorMessage = stringResource(errorState.message),
            onRefresh = remember(errorState) { { errorState.onRefresh() } },
        )
    } else {
        // VCSnackBar supplies showToast, which is passed down to the content.
        // RecordMealFloatingButtonLayout and RecordMealSaveButton are called and their results
        // invoked at once with the surrounding scope as this.
        VCSnackBar { showToast ->
            RecordTitleAndFloatingButtonLayout(
                title = stringResource(R.string.meal_record),
                onNavigationClick = onClose,
                trailing = { RecordMealFloatingButtonLayout(
                    visibleFoodTooltip = visibleFoodTooltipState,
                    navigateToFavoriteFeeds = navigateToFavoriteFeeds,
                    onFoodCameraResult = onFoodCameraResult,
                    onSearchBarcode = onSearchBarcode,
                    onSearchFood = onSearchFood,
                    viewModel = viewModel,
                )(this) },
                button = { RecordMealSaveButton(excludingHeight, recordState, context, viewModel)(this) },
                listState = listState,
                contentHorizontalPadding = 0.dp,
            ) { gradientHeight ->
                RecordMealTitleAndFloatingButtonLayout(
                    horizontalPadding = horizontalPadding,
                    recordState = recordState,
                    dateTimeViewModel = dateTimeViewModel,
                    viewModel = viewModel,
                    recordDate = recordDate,
                    onFoodCameraResult = onFoodCameraResult,
                    onSearchBarcode = onSearchBarcode,
                    onSearchFood = onSearchFood,
                    clickedAddBtn = clickedAddBtn,
                    shouldScroll = shouldScroll,
                    listState = listState,
                    screenHeight = screenHeight,
                    onClickNudgingText = onClickNudgingText,
                    onClickFoodQuantityInfo = onClickFoodQuantityInfo,
                    navigateToRecordFavorite = navigateToRecordFavorite,
                    context = context,
                    initialMealGroupType = initialMealGroupTypeState,
                    record = record,
                    excludingHeight = excludingHeight,
                    scrollValue = scrollValue,
                    onModifiedSpeechRecord = onModifiedSpeechRecord,
                    refreshViewModel = refreshViewModel,
                    onClose = onClose,
                    showToast = showToast,
                    innerPadding = gradientHeight,
                )
            }
        }
    }
}

// Scroll distance that brings the target view to the middle of the area left above excludingHeight.
internal fun LazyListState.calculateScrollGap(
    targetViewYPos: Float,
    targetViewHeight: Float,
    screenHeight: Float,
    excludingHeight: Float
): Float =
    firstVisibleItemScrollOffset + targetViewYPos + targetViewHeight - (firstVisibleItemScrollOffset + screenHeight) + excludingHeight + ((screenHeight - excludingHeight - targetViewHeight) / 2)

/**
 * Draws the meal card: a header with an alcohol badge, then either an empty-state guide or, for
 * each food in sortedFood, its row and its modification tool. Choosing search inside a tool first
 * marks that food as the one being edited and then opens search with true.
 */
@Composable
fun MealComponent(
    recordState: RecordMealState,
    removeByFoodInfo: (FoodInfoState) -> Unit,
    editRecognizedFood: (FoodInfoState.RecognizedFood, Food) -> Unit,
    setEditingWithSearchFood: (FoodInfoState) -> Unit,
    onSearchFood: (Boolean) -> Unit,
    expandAdjustPicker: (FoodInfoState) -> Unit,
    onExpandedAdjustPicker: suspend (nowYPos: Float, startValue: Float) -> Unit,
    onClickNudgingText: (RecommendType, foodId: Long) -> Unit,
    onClickFoodQuantityInfo: (FoodInfoState) -> Unit,

    modifier: Modifier = Modifier
) {
    OutlinedBox(
        modifier = modifier,
        horizontalPadding = 0.dp,
        verticalPadding = 0.dp,
    ) {
        Column(
            modifier = Modifier
                .padding(top = 18.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(R.string.meal_type),
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 16.dp),
                    style = VCTheme.typo.footnote,
                    color = VCTheme.colors.onSurface40,
                )
                // The badge appears when any sorted food isContainedAlcohol, and not at all for an
                // empty list.
                if (recordState.sortedFood.value.any { it.isContainedAlcohol }) AlcoholBadge()
                Spacer(modifier = Modifier.width(16.dp))
            }

            // Whether the list is empty comes from isEmptyFoods, while the items themselves come
            // from sortedFood.value.
            if (recordState.isEmptyFoods) {
                Text(
                    text = stringResource(id = R.string.add_food_guide),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 30.dp),
                    textAlign = TextAlign.Center,
                    style = VCTheme.typo.subhead,
                    color = VCTheme.colors.onSurface0
                )
            } else {
                // Every food gets both a row and a FoodInfoModificationTool, which stays hidden
                // unless that food's showModificationTool is true.
                recordState.sortedFood.value.forEach { food ->
                    AddedFoodItem(
                        state = food,
                        onRemove = { removeByFoodInfo(food) },
                        expandAdjustPicker = { expandAdjustPicker(food) },
                        onClickNudgingText = { onClickNudgingText(food.recommendType, food.id) },
                        onClickFoodQuantityInfo = {
                            onClickFoodQuantityInfo(food)
                        }
                    )
                    FoodInfoModificationTool(
                        food = food,
                        editRecognizedFood = editRecognizedFood,
                        onSelectSearch = {
                            setEditingWithSearchFood(food)
                            onSearchFood(true)
                        },
                        onExpanded = onExpandedAdjustPicker
                    )
                }
            }
        }
    }
}

/**
 * The text column opens the adjust picker only when hasFoodQuantityInfo is true for the food's
 * type, unit and quantities. The edit icon always calls expandAdjustPicker.
 */
@Composable
private fun AddedFoodItem(
    state: FoodInfoState,
    onRemove: () -> Unit,
    expandAdjustPicker: () -> Unit,
    onClickNudgingText: () -> Unit = {},
    onClickFoodQuantityInfo: () -> Unit = {},
) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .padding(end = 16.dp),
    horizontalArrangement = Arrangement.spacedBy(8.dp),
    verticalAlignment = Alignment.Top,
) {
    Column(
        modifier = Modifier
            .weight(1f)
            .conditional(hasFoodQuantityInfo(state.type, state.typeQuantity, state.unit, state.unitQuantity)) {
                singleClickable { expandAdjustPicker() }
            }
            .padding(start = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // RECOMMEND, MODERATE and CAUTION foods get the nudging text button, and NOT_ANALYZABLE
        // foods get plain FoodInfo without an order tag. Any other type leaves the column empty,
        // but the edit and close icons are still drawn.
        when (state.recommendType) {
            RecommendType.RECOMMEND, RecommendType.MODERATE, RecommendType.CAUTION -> {
                FoodInfoWithNudgingTextButton(
                    state,
                    onClickNudgingText = onClickNudgingText,
                    onClickFoodQuantityInfo = onClickFoodQuantityInfo
                )
            }

            RecommendType.NOT_ANALYZABLE -> FoodInfo(
                food = state,
                showOrderTag = false,
                onClickFoodQuantityInfo = onClickFoodQuantityInfo
            )

            else -> {}
        }
    }
    AddedFoodItemIcon(
        painterId = R.drawable.ic_16_edit,
        onClick = expandAdjustPicker
    )
    AddedFoodItemIcon(
        painterId = R.drawable.ic_16_close,
        onClick = onRemove,
    )
}

/**
 * A 40dp touch box, centered vertically in the row, wraps a 28dp circular icon; clicks have no
 * ripple and the icon has no content description.
 */
@Composable
private fun RowScope.AddedFoodItemIcon(
    @DrawableRes painterId: Int,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .align(Alignment.CenterVertically)
            .size(40.dp)
            .noRippleClickable { onClick() },
    ) {
        Icon(
            painter = painterResource(id = painterId),
            contentDescription = null,
            modifier = Modifier
                .size(28.dp)
                .background(color = VCTheme.colors.surface90, shape = CircleShape)
                .align(Alignment.Center)
                .padding(6.dp),
            tint = VCTheme.colors.onBackground40
        )
    }
}

/**
 * Tracks the tool's root y position and height so that onExpanded can report the area the open
 * editor covers. Showing or hiding resets height, fixedHeight and fixedPosition but leaves
 * position as it was, and only visible layouts update position. Alternative foods are offered only
 * for recognized foods.
 */
@Composable
fun FoodInfoModificationTool(
    food: FoodInfoState,
    editRecognizedFood: (FoodInfoState.RecognizedFood, Food) -> Unit,
    onSelectSearch: () -> Unit,
    onExpanded: suspend (nowYPos: Float, startValue: Float) -> Unit
) {
    val position = remember { mutableFloatStateOf(0f) }
    val fixedPosition = remember { mutableFloatStateOf(0f) }
    val height = remember { mutableFloatStateOf(0f) }
    val fixedHeight = remember { mutableFloatStateOf(0f) }
    // Measurements start over whenever the tool is shown or hidden
    LaunchedEffect(key1 = food.showModificationTool) {
        height.floatValue = 0f
        fixedHeight.floatValue = 0f
        fixedPosition.floatValue = 0f
    }
    // Reports a new size once the tool has settled at the same position
    LaunchedEffect(position.floatValue, height.floatValue) {
        // Trace after showing at y=1200: height 100 does not match fixedPosition 0, so
        // fixedPosition becomes 1200 and the effect returns. Height 300 at 1200 then stores
        // fixedHeight 300 and calls onExpanded(1200, 300), and height 600 reports again. If the
        // position moves, fixedPosition is updated and the report waits for the next height
        // change.
        if (position.floatValue == 0f || height.floatValue == 0f ||
            height.floatValue == fixedHeight.floatValue || position.floatValue != fixedPosition.floatValue
        ) {
            if (height.floatValue != fixedHeight.floatValue) fixedPosition.floatValue = position.floatValue
            return@LaunchedEffect
        }
        fixedHeight.floatValue = height.floatValue
        onExpanded(position.floatValue, height.floatValue)
    }
    AnimatedVisibility(
        visible = food.showModificationTool,
        enter = fadeIn() + expandVertically(),
        exit = shrinkVertically() + fadeOut()
    ) {
        Column(
            modifier = Modifier
                .background(VCTheme.colors.surface90)
                .onSizeChanged {
                    // Height in pixels; it changes on every frame of the expand animation, and
                    // each change relaunches the reporting effect.
                    height.floatValue = it.height.toFloat()
                }
                .onGloballyPositioned {
                    // Position is recorded only while the tool should be shown, so layout passes
                    // during the exit animation keep the last shown position.
                    if (food.showModificationTool) position.floatValue = it.positionInRoot().y
                }
            ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            FoodQuantityModification(foodInfo = food)
            if (food is FoodInfoState.RecognizedFood) {
                AlternativeFoods(food, editRecognizedFood, onSelectSearch)
            }
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * Shared tooltip frame: a full-width surface90 column with 20dp rounded corners. The drawWithCache
 * block draws only the content and adds nothing of its own.
 */
@Composable
private fun DateChangeTooltip(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    val backgroundColor = VCTheme.colors.surface90
    Column(modifier = modifier
        .fillMaxWidth()
        .background(color = backgroundColor, shape = RoundedCornerShape(20.dp))
        .drawWithCache {
            onDrawWithContent {
                drawContent()
            }
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        content()
    }
}

/**
 * isTakeDate picks between two message and action pairs. The whole action row calls onChange with
 * no argument, so the caller decides which date to switch to.
 */
@Composable
internal fun ImageTakenDateTooltip(
    isTakeDate: Boolean,
    onChange: () -> Unit,
    modifier: Modifier = Modifier
) {
    DateChangeTooltip(modifier = modifier) {
        Text(
            text = if (isTakeDate) stringResource(R.string.changed_date_to_image_taken)
            else stringResource(R.string.check_meal_date_if_image_taken),
            modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 4.dp),
            style = VCTheme.typo.subhead,
            color = VCTheme.colors.onSurface0
        )
        Row(
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp, bottom = 16.dp)
                .noRippleClickable { onChange() }
            , verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(painter = painterResource(id = R.drawable.ic_16_sync_alt),
                contentDescription = null,
                tint = VCTheme.colors.primary
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = if (isTakeDate) stringResource(R.string.change_to_current_date)
                else stringResource(R.string.change_to_image_taken_date)
                ,
                color = VCTheme.colors.primary,
                style = VCTheme.typo.subhead,
            )
        }
    }
}

/**
 * Shows candidate meal dates in a horizontal row, each formatted with mapToString; tapping one
 * calls onChange with that timestamp. With an empty list the headings still show above an empty
 * row.
 */
@Composable
internal fun MealPredictionDateTooltip(
    dates: List<Long>,
    mapToString: (Long) -> String,
    onChange: (Long) -> Unit,
    modifier: Modifier = Modifier
) {
    DateChangeTooltip(modifier = modifier) {
        Text(
            text = stringResource(R.string.check_meal_date_if_predicted),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 20.dp, end = 20.dp),
            style = VCTheme.typo.subhead,
            color = VCTheme.colors.onSurface0
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = stringResource(id = R.string.meal_prediction_date_description),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            style = VCTheme.typo.footnote,
            color = VCTheme.colors.onSurface40
        )
        Spacer(modifier = Modifier.height(14.dp))
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Date items use the default Text style and no padding; spacing between them comes
            // only from the row's 8dp arrangement.
            items(dates) { date ->
                Text(
                    text = mapToString(date),
                    modifier = Modifier.noRippleClickable { onChange(date) }
                )
            }
        }
        Spacer(modifier = Modifier.height(18.dp))
    }
}
