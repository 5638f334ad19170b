/*
 * Adds ten cells to a lazy grid in a fixed order. Four food, exercise and sleep cells come from
 * helper functions, five icon-and-label cells use SelectLogItem with a click handler, and a
 * favorites cell comes last. Every cell gets the same navigateToDestination callback, and no other
 * state is shared between them. Each inline handler sends an analytics event and then navigates to
 * its record destination.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.remember
import com.meldano.common_ui.R
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.feature.lifelog.presentation.navigation.RecordBgmDestination
import com.meldano.feature.lifelog.presentation.navigation.RecordMedicationDestination
import com.meldano.feature.lifelog.presentation.navigation.RecordMemoDestination
import com.meldano.feature.lifelog.presentation.navigation.RecordWeightDestination
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
// Items of the log type grid; each tracks the chosen type and opens its record screen.
internal fun LazyGridScope.SelectLogGridContent(
    navigateToDestination: (VCNavigationDestination) -> Unit,
) {
    item {
        // The helper returns a function, which is then called with this cell's item scope; that is
        // why each helper call ends in (this).
        FoodShotItem(
            navigateToDestination = navigateToDestination,
        )(this)
    }
    item {
        FoodSearchItem(
            navigateToDestination = navigateToDestination,
        )(this)
    }
    item {
        ExerciseItem(
            navigateToDestination = navigateToDestination,
        )(this)
    }
    item {
        SleepItem(
            navigateToDestination = navigateToDestination,
        )(this)
    }
    item {
        SelectLogItem(
            imageResId = R.drawable.ic_24_insulin,
            textResId = R.string.insulin,
            onClick = remember(navigateToDestination) {
                // The insulin handler comes from RecordInsulinAction instead of an inline lambda.
                // Because remember is keyed on navigateToDestination, the same handler object is
                // reused across recompositions until the callback changes.
                RecordInsulinAction(
                    navigateToDestination = navigateToDestination,
                )
            },
        )
    }
    item {
        SelectLogItem(
            imageResId = R.drawable.ic_24_medicine,
            textResId = R.string.medication,
            onClick = remember(navigateToDestination) {
                {
                    // The event is sent before navigating, so it is tracked before this screen is
                    // left.
                    trackForEventType(AnalyticsEventType.record_medi)
                    navigateToDestination(RecordMedicationDestination)
                }
            },
        )
    }
    item {
        SelectLogItem(
            imageResId = R.drawable.ic_24_weight,
            textResId = R.string.weight,
            onClick = remember(navigateToDestination) {
                {
                    trackForEventType(AnalyticsEventType.record_weight)
                    navigateToDestination(RecordWeightDestination)
                }
            },
        )
    }
    item {
        SelectLogItem(
            imageResId = R.drawable.ic_24_droplet_white,
            textResId = R.string.add_bgm,
            onClick = remember(navigateToDestination) {
                {
                    // This cell's label resource is add_bgm, but its event is record_glucose and
                    // it opens RecordBgmDestination.
                    trackForEventType(AnalyticsEventType.record_glucose)
                    navigateToDestination(RecordBgmDestination)
                }
            },
        )
    }
    item {
        SelectLogItem(
            imageResId = R.drawable.ic_24_memo,
            textResId = R.string.add_memo,
            onClick = remember(navigateToDestination) {
                {
                    trackForEventType(AnalyticsEventType.record_memo)
                    navigateToDestination(RecordMemoDestination)
                }
            },
        )
    }
    // Cells appear in the order item is called, so favorites always ends the grid.
    item {
        FavoriteFeedItem(
            navigateToDestination = navigateToDestination,
        )(this)
    }
}
