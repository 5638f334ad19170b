/*
 * Renders the sensor activation duration as one VerticalListItemPicker whose main column and two
 * sub columns are bound to three MutableIntState objects owned by the caller. Each column takes
 * its selected item from the matching get function and reports a user's choice through the
 * matching set function. The picker therefore keeps no selection of its own, and the caller's
 * states decide what is shown.
 */
package com.meldano.feature.cgm.presentation.screen.test

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.composable.PickerItem
import com.meldano.common_ui.composable.VerticalListItemPicker
import com.meldano.common_ui.composable.VerticalListItemPickerArgs
import com.meldano.common_ui.composable.toPickerItem

/** 센서 활성화 기간 설정을 위한 일/시/분 피커 영역 */
class ActivationPickers(
    private val activateDaysDelegate: MutableIntState,
    private val activateHoursDelegate: MutableIntState,
    private val activateMinutesDelegate: MutableIntState,
) {
    @Composable
    operator fun invoke() {
        // The columns cover 0..20 days, 0..23 hours and 0..59 minutes, which gives 21, 24 and 60
        // items. Each selection callback is wrapped in remember keyed on its state, so the same
        // lambda instance is passed across recompositions until a different state object is
        // supplied.
        VerticalListItemPicker(
            modifier = Modifier
                .padding(top = 18.dp)
                .wrapContentHeight(),
            visibleItemCount = 3,
            isInfinite = false,
            mainPicker = VerticalListItemPickerArgs(
                selectedValue = getActivateDays(activateDaysDelegate).toPickerItem(),
                values = (0..20).map { it.toPickerItem() },
                onValueSelected = remember(activateDaysDelegate) {
                    { it: PickerItem.Value<Int> ->
                        setActivateDays(activateDaysDelegate, it.value)
                    }
                },
                formatter = { "${this.value}일" }
            ),
            firstSubPicker = VerticalListItemPickerArgs(
                selectedValue = getActivateHours(activateHoursDelegate).toPickerItem(),
                values = (0..23).map { it.toPickerItem() },
                onValueSelected = remember(activateHoursDelegate) {
                    { it: PickerItem.Value<Int> ->
                        setActivateHours(activateHoursDelegate, it.value)
                    }
                },
                formatter = { "${this.value}시간" }
            ),
            secondSubPicker = VerticalListItemPickerArgs(
                selectedValue = getActivateMinutes(activateMinutesDelegate).toPickerItem(),
                values = (0..59).map { it.toPickerItem() },
                onValueSelected = remember(activateMinutesDelegate) {
                    { it: PickerItem.Value<Int> ->
                        setActivateMinutes(activateMinutesDelegate, it.value)
                    }
                },
                formatter = { "${this.value}분" }
            )
        )
    }
}
