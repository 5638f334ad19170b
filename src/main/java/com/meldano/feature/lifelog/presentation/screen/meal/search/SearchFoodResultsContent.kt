/*
 * Adds one row per search result to a lazy list, followed by a 20dp trailing spacer. Each row's
 * callbacks act on that row's food: add sends a one-element list to onAddFoods, remove sends the
 * food and the context to the view model, and a tap opens that food's nutrient detail. Edit calls
 * navigateFoodRegistration without passing the food.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.search

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.meldano.feature.lifelog.presentation.model.FoodInfoState.SearchedFood

internal fun LazyListScope.SearchFoodResultsContent(
    searchResults: List<SearchedFood>,
    searchResultQuery: String,
    selectableSingle: Boolean,
    onAddFoods: (List<SearchedFood>) -> Unit,
    navigateFoodRegistration: () -> Unit,
    viewModel: SearchFoodViewModel,
    context: Context,
    navigateToFoodNutrientDetail: (SearchedFood) -> Unit
) {
    itemsIndexed(
        items = searchResults
    ) { _, searchedFood ->
        SearchedFoodListItem(
            searchedFood = searchedFood,
            query = searchResultQuery,
            selectableSingle = selectableSingle,
            addFoodButtonClick = { onAddFoods(listOf(searchedFood)) },
            removeFoodButtonClick = {
                viewModel.removeCustomFood(
                    searchedFood = searchedFood,
                    context = context
                )
            },
            editFoodButtonClick = { navigateFoodRegistration() },
            foodItemClick = { navigateToFoodNutrientDetail(searchedFood) }
        )
    }

    // This spacer is added even when searchResults is empty, so the list always ends with this
    // gap.
    item {
        Spacer(modifier = Modifier.height(20.dp))
    }
}
