/*
 * Builds the contents of a horizontal lazy list of date chips: a 24 dp leading gap, one chip per
 * date, then a 16 dp trailing gap. An instance can be passed wherever a LazyListScope block is
 * expected, and tapping a chip hands that date back through onChange.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme

class MealPredictionDateTooltipItems(
    private val dates: List<Long>,
    private val onChange: (Long) -> Unit,
    private val mapToString: (Long) -> String,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyRow: LazyListScope): Unit = with(lazyRow) {
        item {
            Spacer(modifier = Modifier.width(24.dp))
        }
        // Only chips equal to the first date are highlighted, so the caller's list order decides
        // the selection. With an empty list no chip is built, so first() is never reached.
        items(dates) { item ->
            val selected = item == dates.first()
            Chip(
                title = mapToString(item),
                selected = selected,
                onClick = { onChange(item) },
                isSolid = selected,
                textStyle = if (selected) VCTheme.typography.headline05 else VCTheme.typography.headline05,
                textAlpha = if (selected) 1f else 0.4f
            )
        }
        item {
            Spacer(modifier = Modifier.width(16.dp))
        }
    }
}
