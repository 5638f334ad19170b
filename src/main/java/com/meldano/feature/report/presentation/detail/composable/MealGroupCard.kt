/*
 * Draws a meal summary card with a header row and an indented list of sub-meals. The header holds
 * the meal thumbnail, an optional rank badge, the food names, a wrapping line of glucose and
 * calorie figures, and the date. MealGroupCard reads everything from a MealAnalysisUiModel and
 * reports record ids through navigateMealDetail, once for the header and once for each sub-meal
 * row that SubMeal draws. The previews build MealAnalysis DTOs and convert them with toUiModel and
 * an AccessResourceUseCase. They show the card with and without a glucose value, image, rank and
 * sub-meals.
 */
package com.meldano.feature.report.presentation.detail.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.composable.conditional
import com.meldano.common_ui.util.singleClickable
import com.meldano.feature.report.data.dto.MealAnalysis
import com.meldano.feature.report.data.dto.MealGlucose
import com.meldano.feature.report.data.dto.SubMealDto
import com.meldano.feature.report.presentation.detail.analysis.meal.MealAnalysisUiModel
import com.meldano.feature.report.presentation.detail.analysis.meal.toUiModel
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.shared_feature.lifelog.data.model.MealGroupType
import com.meldano.shared_feature.lifelog.data.model.toMealGroupType
import com.meldano.shared_feature.lifelog.ui.common.MealThumbnail
import java.time.LocalDateTime

/**
 * The opt-in is needed because FlowRow is marked with ExperimentalLayoutApi. A non-null ranking is
 * shown as a number badge over the thumbnail, and null shows no badge. The clickable flag decides
 * only whether the header row navigates with meal.mealRecordId. Sub-meal rows pass their own ids
 * to navigateMealDetail.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MealGroupCard(
    meal: MealAnalysisUiModel,
    ranking: Int?,
    navigateMealDetail: (Long) -> Unit = {},
    clickable: Boolean = true
) {
    // The context is read here at composable scope because toDisplayValue inside the FlowRow needs
    // a Context to build the glucose text.
    val context = LocalContext.current
    // Padding comes before background, so the 16dp horizontal margin stays outside the rounded
    // surface and the card is inset from its parent's edges.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                color = VCTheme.colors.surface99,
                shape = RoundedCornerShape(20.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The click handler is attached before padding(16.dp), so the touch area takes in the
        // padding around the header content. When clickable is false, conditional adds no click
        // handler and the header is static.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .conditional(clickable) {
                    singleClickable { navigateMealDetail(meal.mealRecordId) }
                }
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Box stacks its children in order, so the badge declared after MealThumbnail draws on
            // top of it at the top-start corner.
            Box(modifier = Modifier.wrapContentSize(), contentAlignment = Alignment.TopStart) {
                MealThumbnail(meal.foodImage, meal.mealGroupType)

                ranking?.let {
                    // sizeIn sets only minimums. A one-digit rank such as 1 fills a 20x20 rounded
                    // square, and longer numbers widen it. wrapContentHeight centres the text
                    // vertically inside that minimum height.
                    Text(
                        text = "$ranking",
                        modifier = Modifier
                            .background(
                                color = VCTheme.colors.onSurface0,
                                shape = RoundedCornerShape(8.dp)
                            )
                            .sizeIn(minWidth = 20.dp, minHeight = 20.dp)
                            .wrapContentHeight(Alignment.CenterVertically),
                        style = VCTheme.typo.caption1B.copy(
                            color = VCTheme.colors.surface
                        ),
                        textAlign = TextAlign.Center
                    )
                }
            }

            Column(
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Food names are kept to one line and cut with an ellipsis, so a long list of
                // names never pushes the glucose line and date down.
                Text(
                    text = meal.foodNames,
                    modifier = Modifier,
                    style = VCTheme.typo.body.copy(
                        color = VCTheme.colors.onSurface0
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                var rowHeight by remember { mutableFloatStateOf(0f) }
                // FlowRow moves items to a new line when the width runs out. Each line aligns its
                // children by the alignBy and alignByBaseline modifiers, so text in different
                // styles shares one baseline.
                FlowRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .onSizeChanged { rowHeight = it.height.toFloat() },
                    horizontalArrangement = Arrangement.Start,
                    verticalArrangement = Arrangement.Center
                ) {
                    // With a null glucoseValue, the value, its change and the trailing divider are
                    // all skipped, and the line starts with the calories, as in
                    // MealGroupCardPreview_4.
                    meal.glucoseValue?.let { glucoseValue ->
                        Text(
                            modifier = Modifier.alignByBaseline(),
                            text = glucoseValue.toDisplayValue(context),
                            color = glucoseValue.color,
                            maxLines = 1
                        )
                        // The change is formatted through R.string.parenthesis only when the UI
                        // model's changeAmount string is non-blank. A blank change leaves just the
                        // value before the divider.
                        if (glucoseValue.changeAmount.isNotBlank()) {
                            Text(
                                modifier = Modifier.alignByBaseline(),
                                text = stringResource(
                                    R.string.parenthesis,
                                    glucoseValue.changeAmount
                                ),
                                style = VCTheme.typo.body.copy(
                                    color = VCTheme.colors.onSurface0
                                )
                            )
                        }
                        // A divider has no text baseline. alignBy returning measuredHeight uses
                        // its bottom edge as the alignment position, so that edge sits on the
                        // baseline of the texts beside it.
                        HorizontalDivider(
                            modifier = Modifier
                                .padding(horizontal = 8.dp)
                                .width(1.dp)
                                .height(12.dp)
                                .alignBy { measure -> measure.measuredHeight },
                            color = VCTheme.colors.line,
                            thickness = 1.dp,
                        )
                    }
                    // An empty kcal string drops only the number. The unit text below is rendered
                    // in every case.
                    if (meal.kcal.isNotEmpty()) {
                        Text(
                            modifier = Modifier.alignByBaseline(),
                            text = meal.kcal,
                            style = VCTheme.typo.bodyB.copy(
                                color = VCTheme.colors.onSurface0
                            ),
                        )
                    }

                    Text(
                        modifier = Modifier.alignByBaseline(),
                        text = stringResource(R.string.unit_kcal),
                        style = VCTheme.typo.body.copy(
                            color = VCTheme.colors.onSurface0
                        )
                    )
                }

                // The date string comes preformatted from the UI model and is shown as-is in a
                // muted caption style.
                Text(
                    text = meal.date,
                    style = VCTheme.typo.caption1.copy(
                        color = VCTheme.colors.onSurface40
                    )
                )
            }
        }

        // The divider, spacing and rows appear only when there are sub-meals. Without them, the
        // card ends at the header row's 16dp padding.
        if (meal.subMeals.isNotEmpty()) {
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                color = VCTheme.colors.secondaryLine,
                thickness = 1.dp,
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Each row navigates with its own mealRecordId, and its raw mealGroupType string is
            // converted with toMealGroupType before SubMeal sees it. Here padding comes before
            // singleClickable, so the 16dp horizontal inset lies outside the tappable area.
            meal.subMeals.forEach {
                SubMeal(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .singleClickable { navigateMealDetail(it.mealRecordId) },
                    name = it.foodNames,
                    mealGroupType = it.mealGroupType.toMealGroupType(),
                )
            }

            // This spacer gives the bottom gap under the last sub-meal row, matching the 8dp gap
            // kept above the first row.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * This preview covers a full card. It has an image URL, a glucose change of 100, rank 1 and four
 * sub-meals typed BREAKFAST, LUNCH, DINNER and SNACK.
 */
@Preview
@Composable
fun MealGroupCardPreview() {
    // The use case wraps the preview's context, and toUiModel takes it to build the display
    // strings for the card.
    val resource = AccessResourceUseCase(LocalContext.current)

    VirtualCareTheme(true) {
        val meal = MealAnalysis(
                mealRecordId = 0,
                foodNames = "사천백짬뽕",
                foodImage = "https://files.example/image/foodshot/sample.jpeg",
                glucoseValue = MealGlucose(
                    unit = "mg/dL",
                    value = 132f,
                    min = 40f,
                    max = 400f,
                    "error",
                    changeAmount = 100
                ),
                kcal = 299f,
                startedAt = LocalDateTime.now(),
                mealGroupType = "LUNCH",
                subMeals = listOf(
                    SubMealDto(
                        foodNames = "바나나우유, 아이스아메리카노, 그리고 다른 음식들",
                        mealRecordId = 0,
                        mealGroupType = "BREAKFAST"
                    ),
                    SubMealDto(
                        foodNames = "연유 프레즈",
                        mealRecordId = 0,
                        mealGroupType = "LUNCH"
                    ),
                    SubMealDto(
                        foodNames = "녹차",
                        mealRecordId = 0,
                        mealGroupType = "DINNER"
                    ),
                    SubMealDto(
                        foodNames = "초코렛",
                        mealRecordId = 0,
                        mealGroupType = "SNACK"
                    ),
                )
            ).toUiModel(resource)

        MealGroupCard(meal, 1)
    }
}

/**
 * This preview has a change amount of 0, no image and no sub-meals. It passes no mealGroupType, so
 * the DTO's default value is used.
 */
@Preview
@Composable
fun MealGroupCardPreview_2() {
    val resource = AccessResourceUseCase(LocalContext.current)

    VirtualCareTheme(true) {
        val meal = MealAnalysis(
                mealRecordId = 0,
                foodNames = "사천백짬뽕",
                foodImage = null,
                glucoseValue = MealGlucose(
                    unit = "mg/dL",
                    value = 132f,
                    min = 40f,
                    max = 400f,
                    "error",
                    changeAmount = 0
                ),
                kcal = 299f,
                startedAt = LocalDateTime.now(),
                subMeals = emptyList()
            ).toUiModel(resource)

        MealGroupCard(meal, 1)
    }
}

/**
 * This preview uses a glucose value of 401 with max set to 400, and a negative change of -100.
 */
@Preview
@Composable
fun MealGroupCardPreview_3() {
    val resource = AccessResourceUseCase(LocalContext.current)

    VirtualCareTheme(true) {
        val meal = MealAnalysis(
                mealRecordId = 0,
                foodNames = "사천백짬뽕",
                foodImage = null,
                glucoseValue = MealGlucose(
                    unit = "mg/dL",
                    value = 401f,
                    min = 40f,
                    max = 400f,
                    "error",
                    changeAmount = -100
                ),
                kcal = 299f,
                startedAt = LocalDateTime.now(),
                mealGroupType = "LUNCH",
                subMeals = emptyList()
            ).toUiModel(resource)

        MealGroupCard(meal, 1)
    }
}

/**
 * This preview has a null glucoseValue, no rank and a single sub-meal typed UNCLASSIFIED.
 */
@Preview
@Composable
fun MealGroupCardPreview_4() {
    val resource = AccessResourceUseCase(LocalContext.current)

    VirtualCareTheme(true) {
        val meal = MealAnalysis(
                mealRecordId = 0,
                foodNames = "사천백짬뽕",
                foodImage = null,
                glucoseValue = null,
                kcal = 299f,
                startedAt = LocalDateTime.now(),
                mealGroupType = "LUNCH",
                subMeals = listOf(
                    SubMealDto(
                        foodNames = "바나나우유, 아이스아메리카노, 그리고 다른 음식들",
                        mealRecordId = 0,
                        mealGroupType = "UNCLASSIFIED"
                    ),
                )
            ).toUiModel(resource)

        MealGroupCard(meal, null)
    }
}

/**
 * SubMeal draws one sub-meal line: a depth arrow, a meal-group icon and the food name. It takes
 * the caller's modifier first, so click handling and horizontal padding come from MealGroupCard.
 */
@Composable
fun SubMeal(
    modifier: Modifier = Modifier,
    name: String,
    mealGroupType: MealGroupType
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The arrow is decorative, so it has an empty content description, and it is tinted to the
        // theme instead of using its drawable colours.
        Image(
            painter = painterResource(R.drawable.ic_24_arr_2depth),
            contentDescription = "",
            colorFilter = ColorFilter.tint(color = VCTheme.colors.onSurface60)
        )
        // A group that passes isValidMealGroup shows its own icon, with its title as the content
        // description. Any other group falls back to a generic food icon that is tinted and has an
        // empty description.
        if(mealGroupType.isValidMealGroup()) {
            Image(
                painter = painterResource(mealGroupType.iconRes),
                contentDescription = stringResource(mealGroupType.titleRes),
            )
        } else {
            Image(
                painter = painterResource(R.drawable.ic_24_food),
                contentDescription = "",
                colorFilter = ColorFilter.tint(color = VCTheme.colors.onSurface40)
            )
        }

        // The name is one line with an ellipsis, so a long list of foods, as in the first preview,
        // never makes a row taller.
        Text(
            text = name,
            style = VCTheme.typo.body.copy(
                color = VCTheme.colors.onSurface40
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
