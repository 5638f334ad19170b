/*
 * Shows a sensor picker pill laid over the left end of a horizontal sort filter, and opens a modal
 * to choose the sensor. Local state holds the chosen sensor, the modal flag and measured pixel
 * widths, while the sort type stays with the caller and changes reach it through the callbacks.
 * The filter's offset and width come from measured sizes, so the layout settles after the first
 * size report.
 */
package com.meldano.feature.report.presentation.detail.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.composable.toDp
import com.meldano.common_ui.util.composable.toPx
import com.meldano.common_ui.util.singleClickable
import com.meldano.feature.report.presentation.detail.analysis.meal.MealSortingType
import com.meldano.feature.report.presentation.home.composable.SelectorItem
import com.meldano.feature.report.presentation.home.composable.SelectorModal
import com.meldano.feature.report.presentation.home.model.agp.ReportCgmSensor

/**
 * A selector display current CGM device and sorting type.
 * Default selected: the sensor marked as selected, else the front of the List<[ReportCgmSensor]>.
 * @param sensors The list of [ReportCgmSensor].
 * @param updateSensor Update selected [ReportCgmSensor].
 * @param currentSortingType Current selected [MealSortingType].
 * @param updateSortingType Update selected [MealSortingType].
 */
@Composable
fun ConfigSelector(
    modifier: Modifier = Modifier,
    sensors: List<ReportCgmSensor>,
    updateSensor: (ReportCgmSensor) -> Unit,
    currentSortingType: MealSortingType,
    updateSortingType: (MealSortingType) -> Unit,
) {
    // Tapping the selector row sets this, and the modal's dismiss callback clears it.
    var showCgmDeviceSelector by remember { mutableStateOf(false) }
    // This is computed once on first composition because remember has no key, so later changes to
    // sensors don't reset it. If no entry is marked selected, sensors must be non-empty, since
    // first() throws on an empty list.
    var selectedSensor by remember { mutableStateOf(sensors.find { it.isSelected } ?: sensors.first()) }

    var totalWidth by remember { mutableFloatStateOf(0f) }
    var selectorWidth by remember { mutableFloatStateOf(0f) }
    val radiusPx = 12.dp.toPx()
    // This is recomputed whenever selectorWidth changes. With a 200px selector and a 12dp radius
    // at density 3 (36px), the offset is 164px, so the filter starts under the selector's rounded
    // right edge.
    var selectorOffset by remember(selectorWidth) { mutableFloatStateOf(selectorWidth - radiusPx) }

    if (showCgmDeviceSelector) {
        SelectorModal(
            title = stringResource(R.string.look_up_duration),
            items = sensors.map { SelectorItem(title = it.name, description = it.displayDate, isSelected = selectedSensor.id == it.id) },
            positive = stringResource(R.string.apply),
            positiveAction = { item ->
                sensors.find { it.name == item.title }
                    ?.run {
                        // Items are matched back to sensors by name, so if names repeat, the first
                        // sensor with that name wins. The local copy drives the selector label.
                        selectedSensor = this
                        updateSensor(selectedSensor)
                    }
            },
            negative = stringResource(R.string.cancel),
            dismiss = { showCgmDeviceSelector = false },
        )
    }

    // onSizeChanged comes after the start padding, so totalWidth leaves out those 16dp and uses
    // the same coordinate space as the filter's offset.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp)
            .wrapContentHeight()
            .onSizeChanged { totalWidth = it.width.toFloat() },
        contentAlignment = Alignment.TopStart,
    ) {
        // onSizeChanged comes before the inner padding, so selectorWidth includes the 16dp
        // horizontal padding, which is the whole bordered pill.
        val selectorModifier = Modifier
            .border(
                width = 1.dp,
                color = VCTheme.colors.line,
                shape = RoundedCornerShape(radiusPx),
            )
            .background(
                color = VCTheme.colors.surface90,
                shape = RoundedCornerShape(radiusPx),
            )
            .onSizeChanged { selectorWidth = it.width.toFloat() }
            .padding(
                horizontal = 16.dp,
                vertical = 10.dp,
            )
            .singleClickable { showCgmDeviceSelector = true }

        // The filter fills the width left after the offset, for example 1000px total minus 164px
        // gives 836px. Its start padding of radius plus 8dp pushes its first item clear of the
        // part hidden under the selector.
        Filter(
            modifier = Modifier
                .width((totalWidth - selectorOffset).toDp())
                .offset(x = selectorOffset.toDp()),
            contentPadding = PaddingValues(
                start = radiusPx.toDp() + 8.dp,
                end = 16.dp,
            ),
            items = MealSortingType.entries,
            getTitle = {
                it.title()
            },
            isSelected = {
                it == currentSortingType
            },
            onSelected = updateSortingType,
        )

        // The row is declared after the filter, so the Box draws it on top and it covers the
        // filter's left end.
        Row(
            modifier = selectorModifier,
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = selectedSensor.title,
                style = VCTheme.typo.subheadB.copy(
                    color = VCTheme.colors.onSurface0,
                ),
            )
            Icon(
                painter = painterResource(id = R.drawable.ic_16_arr_down),
                tint = VCTheme.colors.onSurface0,
                contentDescription = "",
            )
        }
    }

}
