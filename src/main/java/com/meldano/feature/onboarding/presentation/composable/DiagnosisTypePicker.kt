/*
 * Renders an onboarding card that pairs a single-choice diagnosis type drop-down with a readout of
 * the target glucose range. The caller drives the drop-down entirely: the expanded or collapsed
 * state and the expand callback come in as parameters. Below the drop-down, the range section
 * first lays out the label and the value side by side. A measurement callback on the label can
 * flip a remembered flag, which recomposes the section into a stacked layout with the label above
 * the value. A shared private helper draws the value and its unit in both layouts.
 */
package com.meldano.feature.onboarding.presentation.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.AnimatedDropDownState
import com.meldano.common_ui.composable.OutlinedBoxWithCategory
import com.meldano.common_ui.composable.VCDropDownPicker
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme

/**
 * Shows the drop-down and then the range section, choosing between the side-by-side and stacked
 * layouts from the remembered overflow flag.
 */
@Composable
internal fun DiagnosisTypePicker(
    types: List<String>,
    selectedType: String?,
    modifier: Modifier = Modifier,
    showButton: Boolean = false,
    isEnabled: Boolean = true,
    targetGlucoseText: String? = null,
    animatedDropDownState: AnimatedDropDownState = AnimatedDropDownState.COLLAPSE,
    onClickExpandableBox: () -> Unit = {}
) {
    // Switches to a stacked layout when the label does not fit beside the range
    var isTextOverFlow by remember { mutableStateOf(false) }
    // Both layouts share this so the rounded surface background and the 16dp vertical padding
    // match. Each branch appends its own horizontal padding, and because the background comes
    // before the padding, the fill covers the padded area.
    val containerModifier = Modifier
        .fillMaxWidth()
        .background(VCTheme.colors.surface90, RoundedCornerShape(12.dp))
        .padding(vertical = 16.dp)
    OutlinedBoxWithCategory {
        VCDropDownPicker(
            defaultTitle = stringResource(R.string.diagnosis_type_picker_title),
            items = types,
            selectedItems = selectedType?.let { listOf(it) }.orEmpty(),
            isEnabled = isEnabled,
            dropDownState = animatedDropDownState,
            onClickToExpand = { onClickExpandableBox() },
            onClickItem = {},
            categoryText = stringResource(R.string.category),
            getItemText = { it }
        )
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            // The side-by-side layout is the first pass and the only branch that measures. Once
            // the flag turns true, nothing in the stacked branch sets it back while this call
            // stays in composition.
            if (!isTextOverFlow) {
                Row(
                    modifier = containerModifier.padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This row and the range row below both take weight 1f, so the outer row's
                    // width is split in half between the label and the range.
                    Row(
                        modifier = Modifier.weight(1f),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = stringResource(id = R.string.normal_glucose_target),
                            modifier = Modifier.onGloballyPositioned {
                                val textWidth = it.size.width
                                // The parent here is the weighted label row, so this width is the
                                // half-width slot, not the whole card.
                                val maxWidth = it.parentLayoutCoordinates?.size?.width

                                if (maxWidth != null) {
                                    // The label is measured inside its slot, so its width cannot
                                    // go past the slot. Reaching the slot width means it filled or
                                    // wrapped. For example, a 150px slot with a label reporting
                                    // 150px sets the flag, while a 120px label leaves it false.
                                    // Writing the state from this layout callback causes a
                                    // recomposition into the stacked branch.
                                    isTextOverFlow = textWidth >= maxWidth
                                }
                            },
                            color = VCTheme.colors.onSurface0,
                            style = VCTheme.typo.subhead
                        )
                    }

                    Row(
                        modifier = Modifier.weight(1f),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top,
                    ) {
                        TargetGlucoseRangeText(targetGlucoseText)
                    }
                }
            } else {
                // Stacked fallback: the label and the range each get the full width on their own
                // line, with padding on the start side only.
                Column(
                    modifier = containerModifier.padding(start = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = stringResource(id = R.string.normal_glucose_target),
                            color = VCTheme.colors.onSurface0,
                            style = VCTheme.typo.subhead
                        )
                    }
                    Spacer(Modifier.height(4.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        TargetGlucoseRangeText(targetGlucoseText)
                    }
                }

            }
        }
    }
}

/**
 * Draws the range value in bold, followed after a 2dp gap by the blood glucose unit, using one
 * color for both.
 */
@Composable
private fun TargetGlucoseRangeText(
    targetGlucoseText: String?,
) {
    // A present range uses the graph safety color for the value and the unit. With null, the "--"
    // placeholder and the unit use the regular on-surface color.
    val textColor = if (targetGlucoseText != null) {
        VCTheme.colors.graphSafety10
    } else {
        VCTheme.colors.onSurface0
    }

    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        Text(
            text = targetGlucoseText ?: "--",
            color = textColor,
            style = VCTheme.typo.subheadB
        )

        Spacer(Modifier.width(2.dp))

        Text(
            text = stringResource(R.string.blood_glucose_unit),
            color = textColor,
            style = VCTheme.typo.subhead
        )
    }
}

/**
 * Preview of the collapsed picker with a type selected and a range present.
 */
@Preview
@Composable
private fun DiagnosisTypePickerPreview() {
    VirtualCareTheme {
        DiagnosisTypePicker(
            types = listOf("유형1", "유형2", "유형3", "유형4", "유형5"),
            selectedType = "유형1",
            modifier = Modifier,
            showButton = true,
            isEnabled = true,
            targetGlucoseText = "70-180",
            animatedDropDownState = AnimatedDropDownState.COLLAPSE
        )
    }
}

/**
 * Same setup as the preview above but with no selection, showing the unselected case.
 */
@Preview
@Composable
private fun DiagnosisTypePickerInitPreview() {
    VirtualCareTheme {
        DiagnosisTypePicker(
            types = listOf("유형1", "유형2", "유형3", "유형4", "유형5"),
            selectedType = null,
            modifier = Modifier,
            showButton = true,
            isEnabled = true,
            targetGlucoseText = "70-180",
            animatedDropDownState = AnimatedDropDownState.COLLAPSE
        )
    }
}
