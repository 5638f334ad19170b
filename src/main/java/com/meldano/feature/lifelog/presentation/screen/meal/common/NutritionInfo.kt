/*
 * Draws a card that summarises a meal's nutrition and offers a way to open a detailed breakdown.
 * The caller supplies the `Nutrition` totals and an `AccessResourceUseCase`, which are passed
 * straight into shared nutrition widgets. Content is stacked top to bottom in a fixed order:
 * heading, gauge bar chart, nutrition page, then a "more detail" button. No state is held here;
 * the only way out is the `requestDetailFoodNutrition` callback when the button is tapped.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.OutlinedBox
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.shared_feature.lifelog.data.model.Nutrition
import com.meldano.shared_feature.lifelog.ui.common.NutritionHorizontalGaugeBarChart
import com.meldano.shared_feature.lifelog.ui.common.NutritionPage

/**
 * The body is a single `OutlinedBox` call, so the caller's `modifier` sizes and places the outer
 * box while the inner column always fills the box's width.
 */
@Composable
fun NutritionInfo(
    totalNutrition: Nutrition,
    resource: AccessResourceUseCase,
    requestDetailFoodNutrition: () -> Unit,
    modifier: Modifier = Modifier,
) = OutlinedBox(
    modifier = modifier
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.nutrition_information),
            color = VCTheme.colors.onSurface40,
            style = VCTheme.typo.footnote
        )

        // The fixed spacers of 20, 24 and 20 dp set the vertical rhythm between sections, so all
        // of them need changing together if the card layout changes.
        Spacer(modifier = Modifier.height(20.dp))

        NutritionHorizontalGaugeBarChart(
            totalNutrition = totalNutrition,
            resource = resource
        )

        Spacer(modifier = Modifier.height(24.dp))

        // Both arguments are passed by position; how the `false` flag changes the page is decided
        // inside `NutritionPage`.
        NutritionPage(
            totalNutrition,
            false
        )

        Spacer(modifier = Modifier.height(20.dp))

        // The callback is passed through unchanged, so every tap runs `requestDetailFoodNutrition`
        // directly with no debouncing or extra state here.
        VCButton(
            modifier = Modifier.fillMaxWidth(),
            size = ButtonSize.Small,
            style = ButtonStyle.Outline,
            text = stringResource(R.string.more_detail),
            onClick = requestDetailFoodNutrition
        )
    }
}
