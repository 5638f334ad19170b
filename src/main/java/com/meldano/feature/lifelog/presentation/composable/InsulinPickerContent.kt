/*
 * Previews InsulinPicker with one fixed group of three recent insulins. All three sample
 * DrugPickerModel entries share one InsulinType with code "1" and the same type name. Only their
 * ids (1 to 3) and names tell them apart.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.meldano.common_ui.composable.AnimatedDropDownState
import com.meldano.feature.lifelog.data.dto.InsulinType
import com.meldano.feature.lifelog.presentation.model.DrugPickerModel
import com.meldano.feature.lifelog.presentation.model.DrugUiModel

import kotlin.collections.listOf

/**
 * showButton is false and the drop-down state passed is COLLAPSE. Passing another
 * AnimatedDropDownState value here is how to preview the picker's other drop-down states.
 */
@Preview
@Composable
private fun InsulinPickerContent() {
    // No dose is passed, so the dose field shows empty, and the remove button is hidden. Every
    // callback is a no-op.
    InsulinPicker(
        recentDrugs = DrugUiModel(
            title = "타이틀",
            drugs = listOf(
                DrugPickerModel(
                    id = 1,
                    name = "인슐린1",
                    insulinType = InsulinType(
                        code = "1",
                        name = "초속효성"
                    )
                ),
                DrugPickerModel(
                    id = 2,
                    name = "인슐린2",
                    insulinType = InsulinType(
                        code = "1",
                        name = "초속효성"
                    )
                ),
                DrugPickerModel(
                    id = 3,
                    name = "인슐린3",
                    insulinType = InsulinType(
                        code = "1",
                        name = "초속효성"
                    )
                ),
            )
        ),
        showButton = false,
        dose = null,
        animatedDropDownState = AnimatedDropDownState.COLLAPSE,
        onClickItem = {},
        onClickExpandableBox = {},
        onClickRemoveButton = {},
        onChangeDoseAmount = {}
    )
}
