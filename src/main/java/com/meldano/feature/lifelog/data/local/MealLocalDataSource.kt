/*
 * Keeps one boolean flag in DataStore that records whether the food tooltip has been clicked, with
 * a paired load and save under one fixed key.
 */
package com.meldano.feature.lifelog.data.local

import com.meldano.foundation.datastore.DataStore

import javax.inject.Inject

class MealLocalDataSource @Inject constructor(
    private val dataStore: DataStore
) {
    companion object {
        /**
         * Both methods read and write this key, so changing it drops any flag already saved.
         */
        private const val FOOD_TOOLTIP_CLICKED_KEY = "foodTooltipClickedKey"
    }

    suspend fun loadFoodTooltipClicked() = dataStore.getBooleanData(FOOD_TOOLTIP_CLICKED_KEY)

    suspend fun saveFoodTooltipClicked(hasClicked: Boolean) =
        dataStore.setBooleanData(FOOD_TOOLTIP_CLICKED_KEY, hasClicked)
}
