/*
 * Shows a modal bottom sheet where the user picks one drug from titled groups.
 * TotalInsulinListBottomSheet puts a divider and then one InsulinTypeItemList per DrugUiModel
 * group into a single lazy column. Each group draws its title and one row per drug. A row is
 * marked selected when its id equals the selected item's id. Tapping a row sends that drug to
 * onItemSelected and then calls onDismissRequest, so each pick also asks to close the sheet.
 * BottomSheetDescription is a separate, centered guide text.
 */
package com.meldano.feature.lifelog.presentation.composable

import com.meldano.feature.lifelog.data.dto.InsulinType
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.bottomsheet.BottomSheetListItem
import com.meldano.common_ui.composable.bottomsheet.BottomSheetModal
import com.meldano.common_ui.composable.bottomsheet.ItemTypeTitle
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.feature.lifelog.presentation.model.DrugPickerModel
import com.meldano.feature.lifelog.presentation.model.DrugUiModel

@Suppress("FunctionName")
@Composable
fun BottomSheetDescription(
    modifier: Modifier = Modifier
) {
    // Both paddings are chained after the caller's modifier: first 4dp on top, then 18dp on each
    // side.
    Text(
        text = stringResource(R.string.select_insulin_bottom_sheet_guide),
        modifier = modifier.padding(top = 4.dp).padding(horizontal = 18.dp),
        color = VCTheme.colors.onSurface0,
        textAlign = TextAlign.Center,
        style = VCTheme.typo.body
    )
}

/**
 * Renders one group as a plain Column, not a lazy one, so all of the group's rows are composed
 * inside a single lazy item of the parent list.
 */
@Composable
private fun InsulinTypeItemList(
    insulinTypeItems: DrugUiModel,
    selectedItem: DrugPickerModel?,
    onItemSelected: (DrugPickerModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier) {
        // The 24dp spacer is drawn even for an empty group, so an empty group still takes up
        // vertical space.
        Spacer(modifier = Modifier.height(24.dp))
        // An empty group draws no title and no rows.
        if (insulinTypeItems.drugs.isNotEmpty()) {
            ItemTypeTitle(type = insulinTypeItems.title)
            // Selection is matched by id, not by name or instance. A null selectedItem gives a
            // null id, so no row with a non-null id is marked.
            insulinTypeItems.drugs.forEach { item ->
                val isSelected = selectedItem?.id == item.id
                BottomSheetListItem(
                    item.name,
                    isSelected = isSelected,
                    onItemSelected = { onItemSelected(item) }
                )
            }
        }
    }
}

/**
 * The callbacks default to no-ops, so a caller that omits them gets a sheet that neither reports
 * picks nor closes itself.
 */
@Suppress("FunctionName")
@Composable
fun TotalInsulinListBottomSheet(
    selectedItem: DrugPickerModel?,
    allItems: List<DrugUiModel>,
    onItemSelected: (DrugPickerModel) -> Unit = {},
    onDismissRequest: () -> Unit = {},
) {
    BottomSheetModal(
        onDismissRequest = onDismissRequest,
        title = stringResource(R.string.select_insulin_bottom_sheet_title)
    ) {
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            // The divider is the first lazy item, so it scrolls away together with the groups.
            item {
                HorizontalDivider(
                    thickness = 2.dp,
                    color = VCTheme.colors.surface90
                )
            }
            // Each group's callback first reports the pick and then requests dismissal, so the
            // caller receives the drug before the dismiss request arrives.
            items(allItems) { model ->
                InsulinTypeItemList(
                    insulinTypeItems = model,
                    selectedItem = selectedItem,
                    onItemSelected = {
                        onItemSelected(it)
                        onDismissRequest()
                    }
                )
            }
        }
    }
}

@Preview
@Composable
private fun TotalInsulinListBottomSheetPreview() {
    VirtualCareTheme {
        // The selected item is the first drug of the first group (id 2). Only that row is
        // highlighted. The second group's drug has the same name but id 3, so it stays unmarked.
        // The third group shows two rows.
        TotalInsulinListBottomSheet(
            selectedItem = listOf(
                DrugUiModel(
                    title = "최신 세트",
                    listOf(
                        DrugPickerModel(
                            id = 2,
                            name = "Basaglar KwikPen 300 pen",
                            insulinType = InsulinType("LONG_ACTING_INSULIN", "LONG_ACTING_INSULIN")
                        )
                    )
                )
            ).first().drugs.first(),
            allItems = listOf(
                DrugUiModel(
                    title = "최신 세트",
                    listOf(
                        DrugPickerModel(
                            id = 2,
                            name = "Basaglar KwikPen 300 pen",
                            insulinType = InsulinType("LONG_ACTING_INSULIN", "LONG_ACTING_INSULIN")
                        )
                    )
                ),
                DrugUiModel(
                    title = "테스트 세트",
                    listOf(
                        DrugPickerModel(
                            id = 3,
                            name = "Basaglar KwikPen 300 pen",
                            insulinType = InsulinType("LONG_ACTING_INSULIN", "LONG_ACTING_INSULIN")
                        )
                    )
                ),
                DrugUiModel(
                    title = "샘플 세트",
                    listOf(
                        DrugPickerModel(
                            id = 4,
                            name = "Trulicity 억지이름",
                            insulinType = InsulinType("TABLET", "TABLET")
                        ),
                        DrugPickerModel(
                            id = 6,
                            name = "Basaglar KwikPen 300 pen",
                            insulinType = InsulinType("LONG_ACTING_INSULIN", "LONG_ACTING_INSULIN")
                        )
                    )
                )
            )
        )
    }
}
