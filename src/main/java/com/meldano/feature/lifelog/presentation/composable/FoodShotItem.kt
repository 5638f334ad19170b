/*
 * Supplies the food shot entry for the log selection grid by passing the camera icon, the food
 * shot label and a click handler to SelectLogItem.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.meldano.common_ui.R
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.feature.lifelog.presentation.navigation.RecordMealDestination
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

internal class FoodShotItem(
    private val navigateToDestination: (VCNavigationDestination) -> Unit
) {
    @Composable
    operator fun invoke(
        item: LazyGridItemScope
    ) {
        SelectLogItem(
            imageResId = R.drawable.ic_24_camera,
            textResId = R.string.food_shot,
            onClick = {
                AnalyticsEventType.record_foodshot.trackWithReceiver()

                navigateToDestination.invoke(RecordMealDestination)
            }
        )
    }
}
