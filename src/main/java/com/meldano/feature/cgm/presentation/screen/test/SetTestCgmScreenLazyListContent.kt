/*
 * Fills a lazy list with the test CGM settings screen, acting as a LazyListScope function: each
 * invoke adds six items in fixed order, namely data amount, value range, interval, stabilization
 * duration, sensor model choice and a trailing spacer. The caller's state holders are passed in at
 * construction and handed on by reference, so the section composables work on the same objects the
 * caller owns. Only the sensor model item is laid out inline here; the other sections are separate
 * composables given their states.
 */
package com.meldano.feature.cgm.presentation.screen.test

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.composable.VCRadioGroup
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.global.data.cgm.model.CgmDevice

import kotlin.ranges.ClosedFloatingPointRange

internal class SetTestCgmScreenLazyListContent(
    private val dataAmount: MutableIntState,
    private val activateDays: MutableIntState,
    private val activateHours: MutableIntState,
    private val activateMinutes: MutableIntState,
    private val minimumValue: MutableIntState,
    private val maximumValue: MutableIntState,
    private val sliderPosition: MutableState<ClosedFloatingPointRange<Float>>,
    private val interval: MutableFloatState,
    private val stabilizationDuration: MutableFloatState,
    private val cgmDevice: MutableState<CgmDevice>,
    private val spacerHeight: Dp,
) : LazyListScope.() -> Unit {

    /**
     * Each item block is composed lazily as it comes into view, so the order of the item calls
     * here is the order on screen.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        with(lazyListScope) {
            item {
                DataAmountSection(
                    dataAmount = dataAmount,
                    activateDays = activateDays,
                    activateHours = activateHours,
                    activateMinutes = activateMinutes
                )
            }

            item {
                ValueRangeSection(
                    minimumValue = minimumValue,
                    maximumValue = maximumValue,
                    sliderPosition = sliderPosition
                )
            }

            item {
                IntervalSection(interval = interval)
            }

            item {
                StabilizationDurationSection(stabilizationDuration = stabilizationDuration)
            }

            item {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(modifier = Modifier.height(16.dp))

                    // 센서 모델 섹션
                    Text(
                        text = "센서 모델",
                        modifier = Modifier.fillMaxWidth(),
                        color = VCTheme.colors.onSurface0,
                        style = VCTheme.typo.body
                    )

                    // mapOf keeps insertion order, so index 0 is TestG7 and index 1 is
                    // TestCareSens. The selected index is derived from the current state, and any
                    // device other than TestG7 is shown as index 1 too.
                    VCRadioGroup(
                        mapOf(
                            CgmDevice.TestG7 to "Fendaria G7",
                            CgmDevice.TestCareSens to "케어센스 에어"
                        ),
                        if (cgmDevice.value == CgmDevice.TestG7) 0 else 1,
                        { selectedItem ->
                            if (selectedItem is CgmDevice) {
                                // The is check guards the assignment, so a selection that is not a
                                // CgmDevice leaves the state unchanged. Writing the state makes
                                // the group recompose with the new index.
                                cgmDevice.value = selectedItem
                            }
                        }
                    )
                }

            }

            item {
                // Adds blank space of the caller-given spacerHeight after the last section.
                Spacer(modifier = Modifier.height(spacerHeight))
            }
        }
    }
}
