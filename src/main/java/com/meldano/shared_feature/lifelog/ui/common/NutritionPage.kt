/*
 * Renders a nutrition breakdown as a vertical list of labelled rows, each showing a measured
 * amount and, optionally, a daily goal. NutritionPage lays out the rows in a fixed order, with
 * solid and dashed dividers between nutrient groups. For each nutrient it passes the value, and
 * the goal only when showGoal is set, to NutritionText. NutritionText chooses span colours by
 * comparing value against goal and formats every number through appendUnitOrEmpty, which rounds it
 * and appends a unit label, or yields a dash when the value is missing. The preview renders the
 * page inside the app theme with parameterised data.
 */
package com.meldano.shared_feature.lifelog.ui.common

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.DashedHorizontalDivider
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.roundHalfUp
import com.meldano.common_ui.util.toIntegerableString
import com.meldano.shared_feature.lifelog.data.model.Nutrition

@Composable
fun NutritionPage(
    nutrition: Nutrition,
    showKcal: Boolean = true,
    showGoal: Boolean = false,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // With showKcal false the calorie row is dropped, and a single divider with bottom-only
        // padding opens the list in its place.
        if (showKcal) {
            NutritionText(
                title = R.string.nutrition_calorie,
                value = nutrition.kcal,
                unit = R.string.unit_kcal,
            )
            HorizontalDivider(
                modifier = Modifier.padding(vertical = 14.dp),
                color = VCTheme.colors.secondaryLine,
            )
        } else {
            HorizontalDivider(
                modifier = Modifier.padding(bottom = 16.dp),
                color = VCTheme.colors.secondaryLine,
            )
        }
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // takeIf yields the goal only when showGoal is true. With showGoal false every row
            // therefore falls back to the plain value layout, even if a goal is present.
            NutritionText(
                title = R.string.nutrition_carbohydrate,
                value = nutrition.carbohydrate_g,
                goal = nutrition.dailyGoalCarbohydrate_g
                    .takeIf { showGoal },
            )
            // requiredPadding indents the label by 20.dp, setting sugars visually under
            // carbohydrate. The same flag indents trans and saturated fat under fat.
            NutritionText(
                title = R.string.nutrition_sugars,
                value = nutrition.sugar_g,
                goal = nutrition.dailyGoalSugar_g
                    .takeIf { showGoal },
                requiredPadding = true,
            )
        }
        // The modifier chain is built first and handed to DashedHorizontalDivider through let. Its
        // 14.dp vertical padding matches the spacing of the solid divider drawn after the calorie
        // row.
        Modifier
            .padding(vertical = 14.dp)
            .fillMaxWidth()
            .height(1.dp)
            .let {
                DashedHorizontalDivider(modifier = it)
            }
        NutritionText(
            title = R.string.nutrition_protein,
            value = nutrition.protein_g,
            goal = nutrition.dailyGoalProtein_g
                .takeIf { showGoal },
        )
        Modifier
            .padding(vertical = 14.dp)
            .fillMaxWidth()
            .height(1.dp)
            .let {
                DashedHorizontalDivider(modifier = it)
            }
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            NutritionText(
                title = R.string.nutrition_fat,
                value = nutrition.fat_g,
                goal = nutrition.dailyGoalFat_g
                    .takeIf { showGoal },
            )
            NutritionText(
                title = R.string.nutrition_trans_fat,
                value = nutrition.transfat_g,
                goal = nutrition.dailyGoalTransfat_g
                    .takeIf { showGoal },
                requiredPadding = true,
            )
            NutritionText(
                title = R.string.nutrition_saturated_fat,
                value = nutrition.saturatedfat_g,
                goal = nutrition.dailyGoalSaturatedfat_g
                    .takeIf { showGoal },
                requiredPadding = true,
            )
        }
        Modifier
            .padding(vertical = 14.dp)
            .fillMaxWidth()
            .height(1.dp)
            .let {
                DashedHorizontalDivider(modifier = it)
            }
        // Cholesterol and sodium override the default gram unit with milligrams, so their values
        // are shown with the milligram label.
        NutritionText(
            title = R.string.cholesterol,
            value = nutrition.cholesterol_mg,
            goal = nutrition.dailyGoalCholesterol_mg
                .takeIf { showGoal },
            unit = R.string.unit_milligram,
        )
        Modifier
            .padding(vertical = 14.dp)
            .fillMaxWidth()
            .height(1.dp)
            .let {
                DashedHorizontalDivider(modifier = it)
            }
        // The sodium row is filled from the salt_mg and dailyGoalSalt_mg fields.
        NutritionText(
            title = R.string.sodium,
            value = nutrition.salt_mg,
            goal = nutrition.dailyGoalSalt_mg
                .takeIf { showGoal },
            unit = R.string.unit_milligram,
        )
    }
}

@Preview
@Composable
fun NutritionPagePreview(
    @PreviewParameter(NutritionPagePreviewParameters::class) data: NutritionPageArgs,
) {
    // The page paints no background of its own, so the preview supplies the theme background.
    // Wrapping it in the theme lets the VCTheme colours and typography resolve.
    VirtualCareTheme(true) {
        Column(
            modifier = Modifier
                .wrapContentSize()
                .background(VCTheme.colors.background),
        ) {
            NutritionPage(
                nutrition = data.nutrition,
                showKcal = data.showKcal,
                showGoal = data.showGoal,
            )
        }
    }
}

@Composable
fun NutritionText(
    @StringRes title: Int,
    value: Float?,
    goal: Float? = null,
    @StringRes unit: Int? = R.string.unit_gram,
    requiredPadding: Boolean = false,
) {
    // The goal layout is used only when both goal and value are non-null. For example, with value
    // 30 and goal 25, the value span takes the error colour because 30 > 25. With value 20 it
    // takes onSurface0. The slash and goal always use the muted onSurface40.
    val text = when {
        goal != null && value != null -> buildAnnotatedString {
            withStyle(
                style = SpanStyle(
                    color = if (value > goal) VCTheme.colors.error
                    else VCTheme.colors.onSurface0,
                    fontSize = VCTheme.typo.body.fontSize,
                ),
            ) {
                // The unit is passed as null here so that the unit label appears only once, after
                // the goal, rather than after both numbers.
                append(appendUnitOrEmpty(value, null))
            }
            withStyle(
                style = SpanStyle(
                    color = VCTheme.colors.onSurface40,
                    fontSize = VCTheme.typo.body.fontSize,
                ),
            ) {
                append(stringResource(R.string.slash))
                append(appendUnitOrEmpty(goal, unit))
            }
        }

        else -> buildAnnotatedString {
            withStyle(
                style = SpanStyle(
                    color = VCTheme.colors.onSurface40,
                    fontSize = VCTheme.typo.body.fontSize,
                ),
            ) {
                append(appendUnitOrEmpty(value, unit))
            }
        }
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // Both Texts align by baseline inside the Row, so the label and the value line up even if
        // their styles differ.
        Text(
            text = stringResource(title),
            modifier = Modifier
                .padding(start = requiredPadding.let { if (it) 20.dp else 0.dp })
                .alignByBaseline(),
            color = VCTheme.colors.onBackground0,
            style = VCTheme.typo.body,
        )
        Text(
            text = text,
            modifier = Modifier.alignByBaseline(),
        )
    }
}

/**
 * Returns "-" when value is null. Otherwise roundHalfUp is passed 0 for the kcal unit and 1 for
 * every other unit, including a null unit, before the result is formatted by toIntegerableString.
 */
@Composable
private fun appendUnitOrEmpty(
    value: Float?,
    @StringRes unit: Int? = R.string.unit_gram,
) =
    value?.let {
        buildString {
            append(
                value.roundHalfUp(if (unit == R.string.unit_kcal) 0 else 1).toIntegerableString(),
            )
            // The unit label is appended directly after the number with nothing in between. A null
            // unit leaves just the formatted number.
            unit?.let { append(stringResource(it)) }
        }
    } ?: "-"
