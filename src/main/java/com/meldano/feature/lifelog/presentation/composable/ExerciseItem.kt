/*
 * Supplies the exercise entry for the log selection grid by passing the workout icon, the exercise
 * label and a click handler to SelectLogItem.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.meldano.common_ui.R
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.feature.lifelog.presentation.navigation.RecordExerciseDestination
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
internal class ExerciseItem(
    private val navigateToDestination: (VCNavigationDestination) -> Unit
) {
    /**
     * Because this is an operator composable, an instance is called like a function from
     * composable code. Each tap records the workout event and then passes
     * RecordExerciseDestination to the navigation callback.
     */
    @Composable
    operator fun invoke(
        item: LazyGridItemScope
    ) {
        SelectLogItem(
            imageResId = R.drawable.ic_24_workout_aerobic,
            textResId = R.string.exercise,
            onClick = {
                trackForEventType(AnalyticsEventType.record_workout)

                navigateToDestination.invoke(RecordExerciseDestination)
            })
    }
}
