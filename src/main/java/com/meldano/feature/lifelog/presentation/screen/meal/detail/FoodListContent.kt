/*
 * Draws the food list of a meal detail screen as Box content: a title row, with a badge when the
 * record contains alcohol, then one entry per food in the record state's sorted list. Each entry
 * is either a plain food info row or one with a nudging text button, chosen from the viewer kind
 * and the food's recommend type. Click handlers are small objects that hold the caller's
 * initialTabPage reference and showDetailFoodNutrition state, so a click can set the tab and the
 * nutrition detail's visibility directly.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R as CommonUiR
import com.meldano.common_ui.composable.OutlinedBoxTitle
import com.meldano.feature.lifelog.data.dto.MealRecordResponse
import com.meldano.feature.lifelog.presentation.composable.AlcoholBadge
import com.meldano.feature.lifelog.presentation.composable.FoodInfo
import com.meldano.feature.lifelog.presentation.composable.FoodInfoWithNudgingTextButton
import com.meldano.feature.lifelog.presentation.model.FoodInfoState
import com.meldano.feature.lifelog.presentation.model.RecommendType
import com.meldano.feature.lifelog.presentation.model.RecordMealState

import kotlin.jvm.internal.Ref

/**
 * Implements the composable function type that takes BoxScope, so an instance can be passed
 * wherever Box content is expected.
 */
internal class FoodListContent(
    private val recordState: RecordMealState,
    private val record: MealRecordResponse,
    private val viewModel: MealDetailViewModel,
    private val initialTabPage: Ref.IntRef,
    private val showDetailFoodNutrition: MutableState<Boolean>,
    private val onClickNudgingText: (Long) -> Unit,
    private val onClickFoodQuantityInfo: (FoodInfoState) -> Unit,
) : @Composable (BoxScope) -> Unit {

    @Composable
    override fun invoke(scope: BoxScope) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Weight 1f gives the title all the width the badge leaves free, which keeps the
                // badge at the row's end.
                OutlinedBoxTitle(
                    modifier = Modifier.weight(1f),
                    title = stringResource(CommonUiR.string.meal_type),
                )
                if (record.isContainedAlcohol) {
                    AlcoholBadge()
                }
            }

            // The position index is shared by the click handlers and the bottom padding check.
            recordState.sortedFood.value.forEachIndexed { position, foodState ->
                if (viewModel.isCommunityOrFriend || foodState.recommendType == RecommendType.NOT_ANALYZABLE) {
                    // Community or friend viewers, and foods marked NOT_ANALYZABLE, get this plain
                    // entry with no nudging button. Padding is checked against record.foods, so
                    // with three foods there lastIndex is 2: positions 0 and 1 get 16.dp and
                    // position 2 gets 0.dp.
                    FoodInfo(
                        food = foodState,
                        showOrderTag = recordState.hasOrder.value,
                        clickableFoodQuantityInfo = true,
                        onClickFoodQuantityInfo = MealDetailMenuTabClickFirst(
                            initialTabPage = initialTabPage,
                            index = position,
                            showDetailFoodNutrition = showDetailFoodNutrition,
                        ),
                        // the last food item gets no bottom spacing
                        bottomPadding = 16.dp.takeIf { position != record.foods.lastIndex } ?: 0.dp,
                    )
                } else {
                    // Every other food gets the nudging variant, which sets no bottom padding or
                    // order tag and hands this food to both the nudging text and quantity info
                    // handlers.
                    FoodInfoWithNudgingTextButton(
                        food = foodState,
                        onClickFoodName = MealDetailMenuTabClickSecond(
                            initialTabPage = initialTabPage,
                            index = position,
                            showDetailFoodNutrition = showDetailFoodNutrition,
                        ),
                        onClickNudgingText = NudgingTextClickAction(
                            onClickNudgingText = onClickNudgingText,
                            it = foodState,
                        ),
                        onClickFoodQuantityInfo = FoodQuantityInfoClickAction(onClickFoodQuantityInfo, foodState),
                    )
                }
            }
        }
    }
}
