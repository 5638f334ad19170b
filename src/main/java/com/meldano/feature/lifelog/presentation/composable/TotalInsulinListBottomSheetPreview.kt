/*
 * Previews TotalInsulinListBottomSheet with one saved insulin and two groups of insulins to choose
 * from. Each DrugUiModel group holds three DrugPickerModel entries: ids 1 to 3 sit under one type
 * name and ids 4 to 6 under another. This gives the sheet more than one group to lay out. Every
 * entry in both groups uses InsulinType code "1", even though the type names differ between
 * groups. Changing the sample data should keep the ids unique across groups.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.meldano.feature.lifelog.data.dto.InsulinType
import com.meldano.feature.lifelog.presentation.model.DrugPickerModel
import com.meldano.feature.lifelog.presentation.model.DrugUiModel

import kotlin.collections.listOf

/**
 * The saved pick has id 3 and the name 인슐린3, matching the third entry of the first group on id,
 * name and type code. Its InsulinType name differs from that entry's, though. Keep this in mind
 * when checking how the sheet marks the saved item against the list.
 */
@Preview
@Composable
private fun TotalInsulinListBottomSheetPreview() {
    // bindingAdapterPosition and onClick both receive empty lambdas. To see how the sheet invokes
    // them while previewing, replace them with handlers that log or record their arguments.
    TotalInsulinListBottomSheet(
        savedInsulinPicker = DrugPickerModel(
            id = 3,
            name = "인슐린3",
            insulinType = InsulinType(
                code = "1",
                name = "인슐린 타입1"
            )
        ),
        insulinPickers = listOf(
            DrugUiModel(
                typeName = "초속효성",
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
            DrugUiModel(
                typeName = "속효성",
                drugs = listOf(
                    DrugPickerModel(
                        id = 4,
                        name = "인슐린4",
                        insulinType = InsulinType(
                            code = "1",
                            name = "속효성"
                        )
                    ),
                    DrugPickerModel(
                        id = 5,
                        name = "인슐린5",
                        insulinType = InsulinType(
                            code = "1",
                            name = "속효성"
                        )
                    ),
                    DrugPickerModel(
                        id = 6,
                        name = "인슐린6",
                        insulinType = InsulinType(
                            code = "1",
                            name = "속효성"
                        )
                    ),
                )
            )
        ),
        bindingAdapterPosition = {},
        onClick = {}
    )
}
