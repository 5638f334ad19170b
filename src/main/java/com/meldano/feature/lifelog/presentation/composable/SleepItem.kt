/*
 * Supplies the sleep entry for the log selection grid by passing the sleep icon, the sleep label
 * and a click handler to SelectLogItem.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.meldano.common_ui.R
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.feature.lifelog.presentation.navigation.SleepDestination
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
internal class SleepItem(
    private val navigateToDestination: (VCNavigationDestination) -> Unit
) {
    @Composable
    operator fun invoke(
        item: LazyGridItemScope
    ) {
        SelectLogItem(
            imageResId = R.drawable.ic_24_sleep,
            textResId = R.string.sleep,
            onClick = {
                trackForEventType(AnalyticsEventType.record_sleep)
                navigateToDestination.invoke(SleepDestination)
            })
    }
}
