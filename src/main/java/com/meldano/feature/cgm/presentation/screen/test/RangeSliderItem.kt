/*
 * Builds a lazy-list row with a heading and a two-thumb slider for a value range. The slider draws
 * from and writes to sliderPosition on every drag. minimumValue and maximumValue change only when
 * a drag finishes, so anything reading those two sees settled whole numbers rather than
 * intermediate positions.
 */
package com.meldano.feature.cgm.presentation.screen.test

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.VCTheme

/**
 * All three states are owned by the caller; this row only reads and writes them.
 */
class RangeSliderItem(
    private val minimumValue: MutableIntState,
    private val maximumValue: MutableIntState,
    private val sliderPosition: MutableState<ClosedFloatingPointRange<Float>>,
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        with(scope) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(modifier = Modifier.height(16.dp))

                // The heading reads sliderPosition, not the committed ints, so it follows the
                // thumbs mid-drag; toInt truncates, so 120.7 shows as 120.
                Text(
                    text = "혈당 범위 설정(최소 ${sliderPosition.value.start.toInt()} ~ 최대 ${sliderPosition.value.endInclusive.toInt()})",
                    modifier = Modifier.fillMaxWidth(),
                    style = VCTheme.typo.body,
                    color = VCTheme.colors.onSurface0
                )

                RangeSlider(
                    value = sliderPosition.value,
                    onValueChange = { range -> sliderPosition.value = range },
                    valueRange = 0f..600f,
                    onValueChangeFinished = {
                        minimumValue.intValue = sliderPosition.value.start.toInt()
                        maximumValue.intValue = sliderPosition.value.endInclusive.toInt()
                    },

                    colors = SliderDefaults.colors(
                        thumbColor = VCTheme.colors.primary,
                        activeTrackColor = VCTheme.colors.primary,
                        inactiveTrackColor = VCTheme.colors.line,
                    )
                )
            }
        }
    }
}
