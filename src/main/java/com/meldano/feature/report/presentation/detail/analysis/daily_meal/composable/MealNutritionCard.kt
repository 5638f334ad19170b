/*
 * Draws one meal's summary card for the daily meal report. The card has a header with a thumbnail,
 * the meal group title, an optional glucose reading and the date, then a food-name row with
 * calories, and, when expandable, a collapsible section with a nutrient ratio chart and a per-food
 * list. MealNutritionCard owns the expanded flag, flips it when the card is clicked, and passes it
 * to FoodName, which swaps its title and rotates an arrow to match. The same FoodName is reused in
 * its non-expandable form for each food line. The file-level opt-in is needed for the experimental
 * FlowRow.
 */
@file:OptIn(ExperimentalLayoutApi::class)

package com.meldano.feature.report.presentation.detail.analysis.daily_meal.composable

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import com.meldano.common_ui.util.composable.toPx
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.singleClickable
import com.meldano.common_ui.util.composable.conditional
import com.meldano.common_ui.composable.chart.LegendDirection
import com.meldano.feature.report.presentation.detail.analysis.daily_meal.MealNutritionCardData
import com.meldano.shared_feature.lifelog.data.model.UnitElement
import com.meldano.shared_feature.lifelog.ui.common.CarbsProteinFatRatioChart
import com.meldano.shared_feature.lifelog.ui.common.MealThumbnail
import com.meldano.shared_feature.lifelog.ui.common.UnitElementText

/**
 * Single line of a title, its calories and, if expandable, an arrow; the title text cross-fades
 * between title and expandedTitle according to expanded, which the caller owns and passes in.
 */
@Composable
fun FoodName(
    modifier: Modifier = Modifier,
    title: String,
    kcal: UnitElement,
    expandedTitle: String = "",
    expandable: Boolean = false,
    expanded: Boolean = false,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title whatever width is left after the calories and the arrow, so a
        // long title is cut with an ellipsis instead of pushing the calories out of the row.
        AnimatedContent(
            targetState = expanded,
            modifier = Modifier.weight(1f),
            transitionSpec = {
                if (targetState) {
                    slideInVertically { +it } + fadeIn() togetherWith slideOutVertically { -it } + fadeOut()
                } else {
                    slideInVertically { -it } + fadeIn() togetherWith slideOutVertically { +it } + fadeOut()
                }.using(SizeTransform(clip = false))
            },
            label = title,
        ) { targetExpanded ->
            Text(
                text = if (targetExpanded) expandedTitle else title,
                style = VCTheme.typo.body.copy(color = VCTheme.colors.onSurface0),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        Spacer(modifier = Modifier.width(4.dp))
        UnitElementText(
            unitElement = kcal,
            textColor = VCTheme.colors.onSurface0,
        )
        if (expandable) {
            Spacer(Modifier.width(8.dp))
            // Animates between 0 and -180 degrees, so the down arrow turns to point up while
            // expanded; the state only exists for expandable rows.
            val rotation by animateFloatAsState(
                targetValue = if (expanded) -180f else 0f,
                label = "",
            )

            Icon(
                modifier = Modifier.rotate(rotation),
                painter = painterResource(id = R.drawable.ic_16_arr_down),
                contentDescription = null,
                tint = VCTheme.colors.onSurface0,
            )
        }
    }
}

@Composable
fun MealNutritionCard(
    data: MealNutritionCardData,
    expandable: Boolean = false,
) {
    val context = LocalContext.current
    // Keyed on data, so a new data value (by equality) resets the card to collapsed rather than
    // carrying the previous item's expansion.
    var expanded by remember(data) { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                color = VCTheme.colors.surface99,
                shape = RoundedCornerShape(20.dp),
            )
            .conditional(expandable) {
                singleClickable {
                    expanded = !expanded
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            MealThumbnail(
                foodImage = data.foodImage,
                mealGroupType = data.mealGroupType,
            )

            Column(
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(id = data.mealGroupType.titleRes),
                    style = VCTheme.typo.body.copy(
                        color = VCTheme.colors.onSurface0,
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )

                var rowHeight by remember { mutableFloatStateOf(0f) }

                // FlowRow lets the glucose value and its change wrap onto a second line when the
                // column is too narrow; alignByBaseline keeps the two differently styled texts on
                // a shared baseline.
                FlowRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .onSizeChanged {
                            rowHeight = it.height.toFloat()
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalArrangement = Arrangement.Center,
                ) {
                    // With no glucose value the row is empty; the change amount is shown only when
                    // not blank, inside the parenthesis string resource, e.g. a change text of
                    // "+12" is formatted through that resource.
                    data.glucoseValue?.let {
                        Text(
                            modifier = Modifier.alignByBaseline(),
                            text = it.toDisplayValue(context),
                            color = it.color,
                            maxLines = 1,
                        )

                        if (it.changeAmount.isNotBlank()) {
                            Text(
                                modifier = Modifier.alignByBaseline(),
                                text = stringResource(id = R.string.parenthesis, it.changeAmount),
                                style = VCTheme.typo.body.copy(
                                    color = VCTheme.colors.onSurface0,
                                ),
                            )
                        }
                    }
                }

                Text(
                    text = data.date,
                    style = VCTheme.typo.caption1.copy(
                        color = VCTheme.colors.onSurface40,
                    ),
                )
            }
        }

        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            color = VCTheme.colors.secondaryLine,
        )

        // clipToBounds is applied before padding, so the clip covers the padded area and the
        // sliding title stays inside the row instead of overlapping the divider above.
        FoodName(
            modifier = Modifier
                .clipToBounds()
                .padding(horizontal = 16.dp, vertical = 16.dp),
            title = data.foodNames,
            expandable = expandable,
            expanded = expanded,
            kcal = data.kcal,
            expandedTitle = stringResource(id = R.string.report_meal_group_intake_calories),
        )

        // Requires both flags; expanded alone is not trusted because it is a separate state the
        // caller's expandable setting does not reset.
        AnimatedVisibility(
            visible = expandable && expanded,
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The chart and its following divider appear only when ratio data exists;
                // otherwise the food list starts directly under the title row.
                data.ratioHBarChartData?.let {
                    CarbsProteinFatRatioChart(
                        data = it,
                        direction = LegendDirection.Vertical(),
                        barHeight = 12.dp.toPx(),
                    )

                    HorizontalDivider(
                        modifier = Modifier.padding(vertical = 16.dp),
                        color = VCTheme.colors.secondaryLine,
                    )
                }

                // Without a chart there is no divider spacing, so 12 dp of top padding is added;
                // with a chart, the divider's 16 dp vertical padding already separates them.
                // Bottom padding of 16 dp applies in both cases.
                Column(
                    modifier = Modifier
                        .conditional(data.ratioHBarChartData == null) {
                            padding(top = 12.dp)
                        }
                        .padding(bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Each food uses FoodName with default arguments: not expandable and not
                    // expanded, so it always shows the food's name with its calories and no arrow.
                    data.foods.forEach { foodName ->
                        FoodName(
                            title = foodName.name,
                            kcal = foodName.kcal,
                        )
                    }
                }
            }
        }
    }
}
