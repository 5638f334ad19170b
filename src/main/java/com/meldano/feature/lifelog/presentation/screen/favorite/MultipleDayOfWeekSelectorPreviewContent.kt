/*
 * Previews MultipleDayOfWeekSelector with a remembered state map giving each DayOfWeek a random
 * initial checked flag.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateMap
import java.time.DayOfWeek
import kotlin.random.Random

/**
 * The selected set is rebuilt from true entries on each recomposition and onSelect writes the map,
 * so unchecking MONDAY drops it from the next set.
 */
internal val MultipleDayOfWeekSelectorPreviewContent: @Composable () -> Unit = {
    val daysOfWeek = remember { DayOfWeek.entries.map { it to Random.nextBoolean() }.toMutableStateMap() }
    MultipleDayOfWeekSelector(
        dayOfWeek = daysOfWeek.filter { it.value }.keys.toSet(),
        onSelect = { day, checked -> daysOfWeek[day] = checked }
    )
}
