/*
 * Renders an insulin entry card: an outlined box with an optional remove button that holds a
 * dropdown of recent drugs and a dose text field. Selection, dose text and dropdown expansion all
 * come from the caller, and every user action is passed back through a callback. An item's
 * insulinType decides how it is treated: typed items count as a real selection, and untyped items
 * go to the "others" path.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.AnimatedDropDownState
import com.meldano.common_ui.composable.OutlinedBoxWithCategory
import com.meldano.common_ui.composable.OutlinedTextField
import com.meldano.common_ui.composable.VCDropDownPicker
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.feature.lifelog.presentation.model.DrugPickerModel
import com.meldano.feature.lifelog.presentation.model.DrugUiModel

@Composable
fun InsulinPicker(
    recentDrugs: DrugUiModel,
    showButton: Boolean,
    isPickerEnabled: Boolean = true,

    selectedItem: DrugPickerModel? = null,
    dose: String?,

    animatedDropDownState: AnimatedDropDownState,

    onClickRemoveButton: () -> Unit = {},
    onClickExpandableBox: () -> Unit = {},
    onClickItem: (DrugPickerModel) -> Unit = {},
    onClickOthersButton: () -> Unit = {},
    onFocusedTextField: () -> Unit = {},
    onChangeDoseAmount: (String) -> Unit = {}
){
    // A selected item with a type adds that type's name to the title; a null selection or a null
    // type both fall back to the plain product label.
    val title = selectedItem?.let {
        if (it.insulinType != null) {
            stringResource(id = R.string.insulin_product_with_type, it.insulinType.name)
        } else {
            stringResource(id = R.string.insulin_product)
        }
    } ?: stringResource(id = R.string.insulin_product)
    OutlinedBoxWithCategory(
        showButton = showButton,
        onClickButton = onClickRemoveButton,
        content = {
            Spacer(modifier = Modifier.height(8.dp))
            VCDropDownPicker(
                categoryText = title,
                defaultTitle = if(isPickerEnabled) {
                    // When the picker is disabled, a dash stands in for the guide prompt as the
                    // placeholder.
                    stringResource(id = R.string.select_insulin_guide)
                } else {
                    "-"
                },
                items = recentDrugs.drugs,
                selectedItems = selectedItem?.let {
                    // A selected item without an insulinType is not shown as selected, so the
                    // dropdown keeps showing its default title.
                    if(it.insulinType != null) listOf(selectedItem) else emptyList()
                } ?: emptyList(),
                isEnabled = isPickerEnabled,
                dropDownState = animatedDropDownState,
                getItemText = { it.name },
                onClickItem = {
                    if (it.insulinType != null) {
                        // Only typed items reach onClickItem, so the caller's selection handler
                        // never receives an untyped entry.
                        onClickItem(it)
                    } else {
                        // An untyped item acts as the "others" entry and triggers this callback
                        // instead of being selected.
                        onClickOthersButton()
                    }
                },
                onClickToExpand = onClickExpandableBox
            )
            Spacer(modifier = Modifier.height(if (animatedDropDownState.isExpanded) 16.dp else 4.dp))
            OutlinedTextField(
                label = stringResource(id = R.string.insulin_dose),
                hint = stringResource(id = R.string.insulin_dose_placeholder),
                value = dose ?: "",
                contentPadding = PaddingValues(horizontal = 16.dp),
                onValueChange = onChangeDoseAmount,
                onFocused = onFocusedTextField,
            )
        })
}

@Preview
@Composable
private fun InsulinPickerPreview(){
    VirtualCareTheme {
    }
}
