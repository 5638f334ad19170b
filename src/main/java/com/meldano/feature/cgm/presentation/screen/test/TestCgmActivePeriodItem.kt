/*
 * Supplies a lazy-list row as a collapsible box whose header shows a data count and a days, hours
 * and minutes period, all held in caller-owned int states. The same day, hour and minute states
 * are passed to ActivePeriodContent inside the box, so any change made to them there appears in
 * the summary on the next recomposition.
 */
package com.meldano.feature.cgm.presentation.screen.test

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.composable.ExpandableOutlinedBox

class TestCgmActivePeriodItem(
    private val dataAmount: MutableIntState,
    private val activateDays: MutableIntState,
    private val activateHours: MutableIntState,
    private val activateMinutes: MutableIntState,
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        with(scope) {
            // Expansion is kept with remember, so it belongs to this row's composition, starts
            // open, and goes back to open if the row leaves and re-enters composition.
            var expanded by remember { mutableStateOf(true) }

            // The paddings stack: 20dp on top followed by 16dp all round leaves 36dp above the box
            // and 16dp on the other sides.
            ExpandableOutlinedBox(
                title = "센서 활성화 기간 (데이터 ${dataAmount.intValue}개)",
                summary = "${activateDays.intValue}일 ${activateHours.intValue}시간 ${activateMinutes.intValue}분",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp)
                    .padding(16.dp),
                isExpanded = expanded,
                onToggleExpand = { expanded = !expanded },
                content = {
                    ActivePeriodContent(
                        activateDays = activateDays,
                        activateHours = activateHours,
                        activateMinutes = activateMinutes,
                    )
                },
            )
        }
    }
}
