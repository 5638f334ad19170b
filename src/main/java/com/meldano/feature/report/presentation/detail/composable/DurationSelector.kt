/*
 * Renders a picker of day-count periods as a text selector. The caller keeps the selection as a
 * plain Int. The composable resolves that Int to a DurationType to highlight, and a user's choice
 * goes back as that type's day count through updateDataSize.
 */
package com.meldano.feature.report.presentation.detail.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.TextSelector
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme

@Composable
fun DurationSelector(
    modifier: Modifier = Modifier,
    dataSize: Int,
    updateDataSize: (Int) -> Unit,
    durationTypes: List<DurationType> = DurationType.entries,
) {
    // The context is read here so that getTitle can build each label from the day_format string
    // with the type's day count; Monthly, for example, is formatted with 30.
    val context = LocalContext.current
    // A size that matches no entry resolves to Weekly, so a dataSize of 14 still highlights the
    // 7-day option.
    val durationType = DurationType.sizeToType(dataSize)
    // onChange reports only the picked type's dataSize, so the caller never holds the enum itself.
    TextSelector(
        modifier = modifier,
        selectedItem = durationType,
        items = durationTypes,
        onChange = { updateDataSize(it.dataSize) },
        getTitle = { context.getString(R.string.day_format, it.dataSize) },
        backgroundColor = VCTheme.colors.surface90,
        selectorColor = VCTheme.colors.surface
    )
}

@Preview
@Composable
private fun PreviewDurationSelector(
    @PreviewParameter(PreviewParam::class) durationTypes: List<DurationType>,
) {
    VirtualCareTheme {
        Column(modifier = Modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Draws one selector per type, each preselected with that type's size, so each option
            // appears highlighted once.
            durationTypes.forEach {
                DurationSelector(
                    dataSize = it.dataSize,
                    updateDataSize = {},
                    durationTypes = durationTypes
                )
            }
        }
    }
}
