/*
 * Renders the body of a meal record's detail view as a composable that takes the parent
 * ColumnScope and the loaded MealRecordResponse. The record is turned into a RecordMealState once.
 * That state and the raw record then feed a fixed top-to-bottom sequence: report-pointer row, meal
 * time, after-meal glucose chart, food photos, order and recommend banner, food list, nutrition
 * totals and memo. Viewers for whom the view model reports isCommunityOrFriend get neither the
 * report row nor the banner. The nutrition bottom sheet is driven by two shared holders, the
 * showDetailFoodNutrition flag and the initialTabPage Ref, which are also handed to
 * FoodListContent.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.OutlinedBox
import com.meldano.common_ui.composable.OutlinedBoxText
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.feature.lifelog.data.dto.MealRecordResponse
import com.meldano.feature.lifelog.presentation.composable.FoodImagePager
import com.meldano.feature.lifelog.presentation.composable.OrderAndRecommendBanner
import com.meldano.feature.lifelog.presentation.model.FoodInfoState
import com.meldano.feature.lifelog.presentation.model.RecordMealState
import com.meldano.feature.lifelog.presentation.model.toState
import com.meldano.feature.lifelog.presentation.screen.DateTimeViewModel
import com.meldano.feature.lifelog.presentation.screen.meal.common.NutritionInfo
import com.meldano.feature.lifelog.presentation.screen.meal.common.NutritionInfoBottomSheet
import com.meldano.global.data.model.GlucoseTargetRange
import com.meldano.shared_feature.lifelog.ui.common.MealBloodGlucoseChangeInfoBox
import kotlin.jvm.internal.Ref

/**
 * Holds every view model, state holder and callback the body needs, so the caller can call it like
 * a composable function with (columnScope, data). glucoseTargetRange is passed as a State rather
 * than a value, so range changes reach both the chart box and the rows.
 */
internal class MealDetailRecordContent(
    private val viewModel: MealDetailViewModel,
    private val horizontalPadding: Dp,
    private val dateTimeViewModel: DateTimeViewModel,
    private val initialTabPage: Ref.IntRef,
    private val handleDeepLink: (deepLink: String) -> Unit,
    private val glucoseTargetRange: State<GlucoseTargetRange>,
    private val showDetailFoodNutrition: MutableState<Boolean>,
    private val onClickNudgingText: (menuFoodId: Long) -> Unit,
    private val onClickFoodQuantityInfo: (foodInfo: FoodInfoState) -> Unit,
) : @Composable (ColumnScope, MealRecordResponse) -> Unit {
    @Composable
    override fun invoke(
        columnScope: ColumnScope,
        data: MealRecordResponse,
    ) {
        // remember has no keys, so state is built on first composition only. If a different data
        // instance arrives while this call stays in the composition, sections driven by state keep
        // the first record while sections reading data directly update.
        val state: RecordMealState =
            remember {
                // The view model's chartDataCreator is passed in as the use case that produces the
                // after-meal chart data held in state.
                data.toState(
                    afterMealChartDataUseCase = viewModel.chartDataCreator,
                )
            }
        // The report pointer row is hidden for community or friend viewers, and also when
        // reportPointer or its message is null.
        if (!viewModel.isCommunityOrFriend) {
            // A tap re-reads reportPointer and passes only its scheme to handleDeepLink, so a
            // pointer with a message but a null scheme shows the row while the tap does nothing.
            data.reportPointer?.message?.let { text ->
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(horizontal = horizontalPadding)
                            .background(
                                color = VCTheme.colors.surface90,
                                shape = RoundedCornerShape(20.dp),
                            )
                            .clickable(
                                onClick = {
                                    data.reportPointer?.scheme?.let { handleDeepLink(it) }
                                },
                            ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // weight(1f) gives the text all width left after the 8dp arrow and 16dp
                    // trailing spacer, so long messages wrap instead of pushing the arrow off the
                    // row.
                    Text(
                        text = text,
                        modifier =
                            Modifier
                                .weight(1f)
                                .padding(
                                    start = 16.dp,
                                    top = 16.dp,
                                    end = 4.dp,
                                    bottom = 16.dp,
                                ),
                        color = VCTheme.colors.onSurface0,
                        style = VCTheme.typo.subhead,
                    )
                    // The arrow is decorative; a null contentDescription keeps it out of
                    // accessibility announcements.
                    Image(
                        painter = painterResource(id = R.drawable.ic_16_arr_right),
                        contentDescription = null,
                        modifier = Modifier.size(width = 8.dp, height = 16.dp),
                        colorFilter = ColorFilter.tint(VCTheme.colors.onSurface0),
                    )
                    Spacer(Modifier.width(width = 16.dp))
                }
            }
        }
        Spacer(modifier = Modifier.height(height = 16.dp))
        // Meal time comes from the raw record's startedAt, formatted as a full date string by
        // dateTimeViewModel.
        OutlinedBoxText(
            modifier = Modifier.padding(horizontal = horizontalPadding),
            title = stringResource(id = R.string.meal_time),
            text = dateTimeViewModel.mapToFullDateString(data.startedAt),
        )
        // The chart block, including its leading spacer, is skipped when state has no after-meal
        // chart data, so the meal time box is followed directly by the next spacer.
        state.afterMealChartData?.let { afterMealChartData ->
            Spacer(modifier = Modifier.height(height = 16.dp))
            // pointList, baseLine and maxLine are flows collected with
            // collectAsStateWithLifecycle, so each emission recomposes this box, and collection
            // pauses while the lifecycle is below STARTED. Each glucoseInfos item is wrapped in
            // its own composable lambda so the box places the rows itself.
            MealBloodGlucoseChangeInfoBox(
                modifier = Modifier.padding(horizontal = horizontalPadding),
                bloodGlucoseInfos =
                    afterMealChartData.glucoseInfos.map { item ->
                        @Composable {
                            // The row receives the State itself, not its value, so it reads the
                            // current range when it composes.
                            GlucoseInfoRowItem(
                                info = item,
                                glucoseTargetRange = glucoseTargetRange,
                            )
                        }
                    },
                pointList = afterMealChartData.pointList.collectAsStateWithLifecycle().value,
                baseLine = afterMealChartData.baseLine.collectAsStateWithLifecycle().value,
                maxLine = afterMealChartData.maxLine.collectAsStateWithLifecycle().value,
                glucoseTargetRange = glucoseTargetRange.value,
                isDataError = afterMealChartData.isDataError,
                waitingAnalysisMessage = afterMealChartData.guideMessage?.waitingAnalysisMessage,
                guide = {
                    AfterMealGuideMessageBox(chartData = afterMealChartData)
                },
            )
        }
        Spacer(modifier = Modifier.height(height = 16.dp))
        if (state.visibleFoodImage) {
            // FoodImagePager is a ColumnScope extension, so it is called on the scope passed into
            // invoke, and its trailing spacer is dropped along with it when images are hidden.
            columnScope.FoodImagePager(
                mealState = state,
            )
            Spacer(Modifier.height(height = 16.dp))
        }
        // 커뮤니티 화면에서는 Order Banner 제거
        if (!viewModel.isCommunityOrFriend) {
            // Both banner flags are read on each recomposition of this body and passed down as
            // plain booleans.
            OrderAndRecommendBanner(
                isIntakeOrderBanner = state.hasOrder.value,
                isRecommendBanner = state.hasRecommendation.value,
                nickname = viewModel.nickname,
                modifier = Modifier.padding(horizontal = horizontalPadding),
            )
        }
        OutlinedBox(
            modifier =
                Modifier.padding(
                    horizontal = horizontalPadding,
                ),
        ) {
            // FoodListContent is built on every recomposition and invoked at once with the box's
            // own scope. It gets the same initialTabPage Ref and showDetailFoodNutrition flag as
            // the bottom sheet below, plus both click callbacks from the constructor.
            FoodListContent(
                recordState = state,
                record = data,
                viewModel = viewModel,
                initialTabPage = initialTabPage,
                showDetailFoodNutrition = showDetailFoodNutrition,
                onClickNudgingText = onClickNudgingText,
                onClickFoodQuantityInfo = onClickFoodQuantityInfo,
            )(this)
        }
        Spacer(modifier = Modifier.height(height = 16.dp))
        // The total opens the sheet at its first tab. The index goes into the Ref before the flag
        // is set. The Ref is not observable, so the sheet sees the new index only through the
        // recomposition triggered by showDetailFoodNutrition.
        NutritionInfo(
            totalNutrition = data.totalNutrition,
            resource = viewModel.resource,
            requestDetailFoodNutrition = {
                initialTabPage.element = 0
                showDetailFoodNutrition.value = true
            },
            modifier =
                Modifier
                    .padding(
                        horizontal = horizontalPadding,
                    ),
        )

        // The memo box shows only for a non-empty memo; heightIn(min = 160.dp) keeps a one-line
        // memo in a box at least 160dp tall, while longer memos make it grow.
        if (state.memo.isNotEmpty()) {
            Spacer(modifier = Modifier.height(height = 16.dp))
            OutlinedBox(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = horizontalPadding,
                        ).heightIn(min = 160.dp),
            ) {
                // As with FoodListContent, the memo content object is created and applied to the
                // box scope in one step.
                MemoTextContent(state)(this)
            }
        }

        // Reading showDetailFoodNutrition.value here subscribes this body to the flag, so flipping
        // it is what adds or removes the sheet.
        if (showDetailFoodNutrition.value) {
            // The sheet's foods come from the sorted list in state. initialTabPage.element is
            // copied in at composition time, so a later write to the Ref alone does not reach an
            // open sheet. onDismissRequest is remembered so the same lambda survives
            // recompositions. It only clears the flag, leaving the last tab index in the Ref.
            NutritionInfoBottomSheet(
                foods = state.sortedFood.value,
                initialTabPage = initialTabPage.element,
                onDismissRequest = remember { { showDetailFoodNutrition.value = false } },
            )
        }
    }
}
