/*
 * Shows nutrition details for a list of foods in a bottom sheet, with one pager page per food and
 * a scrollable row of food-name tabs above it. The tabs and the pager share one PagerState. The
 * tab row reads currentPage to mark the selected tab, and a tab click animates the pager to that
 * tab's index. Each page reads foods[page].nutrition to show a serving and kcal row, an optional
 * carbs/protein/fat chart, the nutrient list and an optional message. getServingInfo builds the
 * serving text from Nutrition fields through servingInfoText.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R as CommonRes
import com.meldano.common_ui.composable.bottomsheet.BottomSheet
import com.meldano.common_ui.composable.chart.LegendDirection
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.toDp
import com.meldano.common_ui.util.toIntegerableString
import com.meldano.feature.lifelog.presentation.composable.servingInfoText
import com.meldano.feature.lifelog.presentation.model.FoodInfoState
import com.meldano.feature.lifelog.presentation.model.formatDecimalQuantity
import com.meldano.shared_feature.lifelog.data.model.Nutrition
import com.meldano.shared_feature.lifelog.ui.common.CarbsProteinFatRatioChart
import com.meldano.shared_feature.lifelog.ui.common.FoodTab
import com.meldano.shared_feature.lifelog.ui.common.NutritionPage
import com.meldano.shared_feature.lifelog.ui.model.NutrientType
import com.meldano.shared_feature.lifelog.ui.model.toUiModel

import kotlinx.coroutines.launch

@Composable
fun NutritionInfoBottomSheet(
    foods: List<FoodInfoState>,
    initialTabPage: Int = 0,
    onDismissRequest: () -> Unit,
) {
    BottomSheet(onDismissRequest = onDismissRequest) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The page count lambda reads foods.size, so the pager follows the list's length.
            // initialTabPage only seeds the state when it is first remembered, so later changes to
            // it do not move the pager. If foods is empty, the pager has no pages.
            val pagerState = rememberPagerState(initialTabPage) { foods.size }
            val coroutineScope = rememberCoroutineScope()

            ScrollableTabRow(
                selectedTabIndex = pagerState.currentPage,
                containerColor = VCTheme.colors.surface99,
                edgePadding = 0.dp,
                indicator = {},
                divider = {},
            ) {
                // Tab index and page index line up because both come from iterating foods in the
                // same order.
                foods.forEachIndexed { index, food ->
                    FoodTab(
                        selected = pagerState.currentPage == index,
                        text = food.name,
                        onClick = {
                            coroutineScope.launch {
                                // animateScrollToPage suspends, so it runs in the scope tied to
                                // this composition. The tab's selected flag follows currentPage as
                                // the pager moves.
                                pagerState.animateScrollToPage(index)
                            }
                        },
                    )
                }
            }
            Spacer(Modifier.height(32.dp))

            // Pages keep at least the pager's measured height
            var minHeight by remember { mutableStateOf(0.dp) }
            // onSizeChanged reports pixels, so density is needed to turn the pager's height into
            // dp for the page modifier below.
            val density = androidx.compose.ui.platform.LocalDensity.current
            // minHeight starts at 0.dp, so the first frame has no minimum. Each size change writes
            // the state, which recomposes the pages with requiredHeightIn(minHeight).
            HorizontalPager(
                state = pagerState,
                pageSpacing = 16.dp,
                modifier = Modifier.onSizeChanged { minHeight = with(density) { it.height.toDp() } },
            ) { page ->
                Column(
                    modifier = Modifier.requiredHeightIn(minHeight),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A null result from getServingInfo falls back to the no_information
                        // string in the Text below.
                        val servingInfo = foods[page].nutrition.getServingInfo()
                        val kcal = foods[page].nutrition.kcal.toIntegerableString(stringResource(CommonRes.string.dash), true)
                        Text(
                            text = servingInfo ?: stringResource(CommonRes.string.no_information),
                            style = VCTheme.typo.body,
                            color = VCTheme.colors.onSurface0,
                        )
                        // The kcal number is drawn bold and the unit string follows it in normal
                        // weight. A value of 250, for example, shows a bold "250" followed by the
                        // kcal unit text.
                        Text(
                            text = buildAnnotatedString {
                                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                                    append(kcal)
                                }
                                append(stringResource(CommonRes.string.unit_kcal))
                            },
                            color = VCTheme.colors.onSurface0,
                            style = VCTheme.typo.body,
                        )
                    }
                    // The chart and both spacers around it appear only when ratio is non-null.
                    // Pages without a ratio go straight from the serving row to the nutrient list.
                    foods[page].nutrition.ratio?.let { ratio ->
                        Spacer(Modifier.height(20.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            CarbsProteinFatRatioChart(
                                data = ratio.toUiModel(
                                    legendDirection = LegendDirection.Horizontal(),
                                    getColor = NutrientType.Companion::toColor,
                                ),
                                direction = LegendDirection.Horizontal(),
                            )
                        }
                        Spacer(Modifier.height(24.dp))
                    }
                    // kcal is already shown in the row above, so the list is told not to show it
                    // again.
                    NutritionPage(
                        nutrition = foods[page].nutrition,
                        showKcal = false,
                    )
                    Spacer(Modifier.height(32.dp))
                    // The caption and its trailing spacer are added only when the message is
                    // non-null.
                    foods[page].nutrition.message?.let {
                        Text(
                            text = it,
                            style = VCTheme.typo.caption1,
                            color = VCTheme.colors.onSurface40,
                        )
                        Spacer(Modifier.height(16.dp))
                    }
                }
            }
        }
    }
}

/**
 * The quantity prefers servingTypeQuantity and falls back to servingTypeBaseQuantity, formatted
 * with formatDecimalQuantity. For example, if servingTypeQuantity is null and
 * servingTypeBaseQuantity is 1.5, the formatted 1.5 is used. The base quantity prefers amount over
 * servingSize and is converted with toString. Null parts are passed to servingInfoText as they
 * are, and its result, which may be null, is returned unchanged.
 */
private fun Nutrition.getServingInfo(): String? {
    val servingType = servingType
    val servingQuantity = (servingTypeQuantity ?: servingTypeBaseQuantity)?.formatDecimalQuantity()
    val servingUnit = servingUnit
    val baseQuantity = (amount ?: servingSize)?.toString()
    return servingInfoText(servingType, servingQuantity, servingUnit, baseQuantity)
}
