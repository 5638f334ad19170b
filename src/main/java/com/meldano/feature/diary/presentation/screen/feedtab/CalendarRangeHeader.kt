/*
 * Composable header row that shows the chosen calendar date range as text, followed by a down
 * arrow. Tapping the row opens the calendar modal: ShowCalendarModalAction sets
 * isShowCalendarModal to true. The isNetworkConnected flag goes to noRippleClickable, and it also
 * sets the color of both the text and the icon. All inputs are read as State values inside invoke,
 * so the header recomposes when any of them changes.
 */
package com.meldano.feature.diary.presentation.screen.feedtab

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.VCCalendarDateRange
import com.meldano.common_ui.composable.VCCalendarSelectState
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.noRippleClickable

class CalendarRangeHeader(
    private val isNetworkConnected: State<Boolean>,
    private val isShowCalendarModal: MutableState<Boolean>,
    private val usedDeviceList: List<VCCalendarDateRange>,
    private val selectState: State<VCCalendarSelectState>,
    private val isShowWholePeriod: State<Boolean>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Because remember has no keys, the action is built once for this call site. It keeps the
        // MutableState captured on first composition and gives the clickable a stable callback.
        val clickable = remember { ShowCalendarModalAction(isShowCalendarModal) }

        Row(
            modifier = Modifier
                .padding(top = 4.dp, bottom = 8.dp)
                .noRippleClickable(
                    isNetworkConnected.value,
                    onClick = clickable,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The text and the arrow tint share this color, so losing the network dims both
            // together.
            val color = when {
                isNetworkConnected.value -> VCTheme.colors.onSurface0
                else -> VCTheme.colors.onSurface70
            }

            // The two strings are resolved here because stringResource needs a composable context;
            // getStartEndDateString then receives them as plain values.
            Text(
                text = getStartEndDateString(
                    selectState.value, usedDeviceList, isShowWholePeriod.value,
                    stringResource(R.string.whole_period),
                    stringResource(R.string.ordinal),
                ),
                color = color,
                style = VCTheme.typo.body,
            )
            Spacer(Modifier.width(4.dp))
            Image(
                painter = painterResource(R.drawable.ic_16_arr_down),
                contentDescription = null,
                colorFilter = ColorFilter.tint(color),
            )
        }
        // This Spacer is emitted after the Row, into the caller's layout, and adds 8.dp below the
        // header.
        Spacer(Modifier.height(8.dp))
    }
}
