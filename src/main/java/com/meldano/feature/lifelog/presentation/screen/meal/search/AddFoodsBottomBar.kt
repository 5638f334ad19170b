/*
 * Draws a bottom bar made of a 24dp gradient strip above a full-width button whose label shows how
 * many foods are selected. Tapping the button passes the selected list and the view model to
 * SearchFoodRecommendationsAction. The function extends AnimatedVisibilityScope, so it can only be
 * called from inside such a scope, but its body uses nothing from that scope.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.search

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.feature.lifelog.presentation.model.FoodInfoState.SearchedFood

@Composable
private fun AnimatedVisibilityScope.AddFoodsBottomBar(
    selectedFoods: SnapshotStateList<SearchedFood>,
    viewModel: SearchFoodViewModel
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.Companion
    ) {
        // The gradient ends in the same surface color that fills the button's background, so the
        // strip blends into the button with no hard edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(24.dp)
                .background(
                    Brush.verticalGradient(
                        listOf(Color.Transparent, VCTheme.colors.surface)
                    )
                )
        )

        // The background is applied before the padding, so the surface color also fills the padded
        // margin. The label reads selectedFoods.size, so it updates as the list changes; with 3
        // foods selected, 3 is inserted into the format string.
        VCButton(
            text = stringResource(R.string.add_foods_button_format, selectedFoods.size),
            modifier = Modifier
                .background(VCTheme.colors.surface)
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                .fillMaxWidth(),
            onClick = { SearchFoodRecommendationsAction(selectedFoods, viewModel) }
        )
    }
}
