/*
 * Clears the chart selection, then scrolls the line chart to the hour after now, with an extra
 * offset of minus seven space widths; the scroll runs in the given coroutine scope.
 */
package com.meldano.feature.friend.presentation.screen.following

import androidx.compose.runtime.State
import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.common.extension.roundUpToNextHour
import com.meldano.foundation.chart.linechart.LineChartState
import com.meldano.foundation.chart.linechart.scrollToTargetDate
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollToNowAction(
    private val spaceWidth: Float,
    private val interaction: Interaction,
    private val coroutineScope: CoroutineScope,
    private val lineChartStateDelegate: State<LineChartState>
) : () -> Unit {

    override fun invoke() {
        val now = Instant.now()
        val targetDate = now.roundUpToNextHour()
        // For example, a spaceWidth of 10f gives an offset of -70f.
        val offset = -(spaceWidth * 7f)
        interaction.resetSelection()
        // Launched, so invoke returns before the scroll ends; the chart state is read from the
        // delegate only when the coroutine runs.
        coroutineScope.launch {
            lineChartStateDelegate.value.scrollToTargetDate(
                interaction = interaction,
                targetDate = targetDate,
                additionalScrollOffset = offset
            )
        }
    }
}
