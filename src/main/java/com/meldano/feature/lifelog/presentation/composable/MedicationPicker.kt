/*
 * Builds a Compose card for entering one medication: a collapsible header that opens a three-row
 * medication type picker, and a product name field capped at 20 characters. MedicationPicker
 * places ExpandableBox and MedicationNameTextField inside an OutlinedBoxWithCategory. Expansion is
 * read from medication.isExpanded and only reported through onClickExpandableBox, so the header
 * opens or closes only when the caller flips that state. The typed name lives in remembered local
 * state and is passed up through updateProductName, with an empty string sent as null. A preview
 * shows the card expanded with four sample types.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.composable.OutlinedBox
import com.meldano.common_ui.composable.OutlinedBoxWithCategory
import com.meldano.common_ui.composable.PickerItem
import com.meldano.common_ui.composable.VerticalListItemPicker
import com.meldano.common_ui.composable.VerticalListItemPickerArgs
import com.meldano.common_ui.composable.toPickerItem
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.common_ui.util.singleClickable
import com.meldano.feature.lifelog.data.dto.MedicationType
import com.meldano.feature.lifelog.presentation.model.MedicationUiModel

import java.text.DecimalFormat

/**
 * Header row with an arrow that turns from 0 to -180 degrees while expanded. When disabled, the
 * arrow is replaced by the optional fixedText and the content stays hidden even if expanded is
 * true; the component never changes expanded itself.
 */
@Composable
fun ExpandableBox(
    text: String,
    enabled: Boolean = true,
    fixedText: String? = null,
    textStyle: TextStyle = VCTheme.typo.body,
    descColor: Color = if (enabled) VCTheme.colors.onSurface0 else VCTheme.colors.onSurface60,
    expanded: Boolean = false,
    onClick: () -> Unit,
    toggleExpansion: (() -> Unit)? = null,
    content: @Composable (Boolean) -> Unit = {},
) {
    // Animates toward the target, so values between 0 and -180 appear while a toggle is running.
    val rotateArrow by animateFloatAsState(targetValue = if (expanded) -180f else 0f, label = "")
    Column(modifier = Modifier
        .padding(horizontal = 16.dp)
        .singleClickable(onClick)) {
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .noRippleClickable { toggleExpansion?.invoke() }, verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the label take the remaining width, which keeps the arrow or
                // fixedText at the end of the row.
                Column(modifier = Modifier.weight(1f)) { Text(text = text, color = descColor, style = textStyle) }
                if (enabled) {
                    Icon(
                        painter = painterResource(R.drawable.ic_16_arr_open),
                        contentDescription = null,
                        modifier = Modifier.rotate(rotateArrow),
                        tint = VCTheme.colors.onSurface0
                    )
                    Spacer(Modifier.width(3.dp))
                } else {
                    // With no fixedText, a disabled header shows only the label.
                    fixedText?.let {
                        Text(
                            text = fixedText,
                            color = VCTheme.colors.onSurface60,
                            style = VCTheme.typo.footnote
                        )
                    }
                }
            }
        }
        // The content gets true only when the arrow has settled at -180 or 0, and false while the
        // rotation is still running.
        AnimatedVisibility(visible = expanded && enabled) { content.invoke(rotateArrow == -180f || rotateArrow == 0f) }
    }
}

/**
 * Single-line name input with a hint overlay. Input past maxLength is cut down and shows a toast;
 * onFocused fires only when the field gains focus.
 */
@Composable
fun MedicationNameTextField(
    modifier: Modifier = Modifier,
    hint: String? = null,
    text: String?,
    readOnly: Boolean = false,
    onValueChange: (String) -> Unit,
    onFocused: () -> Unit
) {
    // DecimalFormat("##,###") groups only from four digits up, so the toast shows 20 as "20".
    val maxLength = 20
    val context = LocalContext.current
    Row(
        modifier = modifier.padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        OutlinedBox {
            Column {
                Box(contentAlignment = Alignment.TopStart) {
                    BasicTextField(
                        value = text ?: "",
                        onValueChange = {
                            if (it.length > maxLength) {
                                // The toast only warns. The cut-down value is still reported
                                // below, so pasting 25 characters shows the toast and sends the
                                // first 20.
                                SingleToast.show(
                                    context,
                                    message = context.getString(
                                        R.string.memo_text_length_limit,
                                        DecimalFormat("##,###").format(maxLength)
                                    )
                                )
                            }
                            onValueChange(it.substring(0, maxLength.coerceAtMost(it.length)))
                        },
                        modifier = modifier
                            .fillMaxWidth()
                            .onFocusChanged {
                                // Focus loss also triggers onFocusChanged and is ignored here.
                                if (it.isFocused)
                                    onFocused()
                            },
                        readOnly = readOnly,
                        textStyle = VCTheme.typo.body.copy(color = VCTheme.colors.onSurface0),
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                        cursorBrush = SolidColor(VCTheme.colors.primary)
                    )
                    // The hint sits in the same Box at TopStart, on top of the empty field. It
                    // disappears as soon as any text is present, and is not shown for a null or
                    // empty hint.
                    if (hint != null && hint.isNotEmpty() && (text == null || text.isEmpty())) {
                        Text(text = hint, color = VCTheme.colors.onSurface60, style = VCTheme.typo.body)
                    }
                }
            }

        }
        Spacer(modifier.width(16.dp))
    }
}

/**
 * One medication entry. The type choice and the name are reported separately through their
 * callbacks, and the optional remove button calls removeMedication.
 */
@Composable
fun MedicationPicker(
    medication: MedicationUiModel,
    showButton: Boolean,
    initialPickerItem: PickerItem<MedicationType>,
    pickerItems: List<PickerItem<MedicationType>>,
    updateSelectedMedicationType: (MedicationType) -> Unit,
    updateProductName: (productName: String?) -> Unit,
    removeMedication: () -> Unit,
    onClickExpandableBox: () -> Unit,
    onFocusedTextField: () -> Unit,
) {
    // remember has no key, so productName takes medication.name only on first composition. A later
    // change to medication.name does not reset the field while this picker stays composed.
    var productName by remember {mutableStateOf(medication.name) }
    OutlinedBoxWithCategory(
        showButton = showButton,
        onClickButton = removeMedication,
    ) {
        Spacer(Modifier.height(24.dp))
        // The same callback is used for both the whole-box click and the header-row toggle. The
        // box reflects isExpanded.value on the next recomposition after the caller changes it.
        ExpandableBox(
            text = medication.label,
            expanded = medication.isExpanded.value,
            onClick = onClickExpandableBox,
            toggleExpansion = onClickExpandableBox,
        ) {
            // The picker shows three rows at a time and passes only the selected item's
            // MedicationType upward.
            VerticalListItemPicker(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .wrapContentHeight(),
                showItemCount = 3,
                firstArgs = VerticalListItemPickerArgs(
                    initialItem = initialPickerItem,
                    itemList = pickerItems,
                    onItemSelected = { updateSelectedMedicationType(it.value) },
                    displayedTextMapper = { value.label }
                )
            )
        }
        Spacer(Modifier.height(21.dp))
        val hint = stringResource(R.string.input_product_name_placeholder)
        // The field gets an empty string for a null name. Deleting the last character stores null
        // and calls updateProductName(null), so callers never get an empty string from this field.
        MedicationNameTextField(
            hint = hint,
            text = productName ?: "",
            onValueChange = {
                productName = it.ifEmpty { null }
                updateProductName(productName)
            },
            onFocused = {
                onFocusedTextField()
            })
    }
}

/**
 * Design-time rendering with fixed sample data and no-op callbacks.
 */
@Preview
@Composable
private fun OutlineBoxPreview() {
    val initialType =
        MedicationType(type = "DIABETES_MEDICINE", label = "당뇨약")
    // isExpanded starts true, so the preview renders with the type picker already open.
    val sample by remember {
        mutableStateOf(
            MedicationUiModel(
                type = initialType.type,
                label = initialType.label,
                name = null,
                isExpanded = mutableStateOf(true)
            )
        )
    }
    // The initial type has the same type and label as the second entry, so the preview picker
    // begins on a type that is in the list.
    val medicationTypes = listOf(
        MedicationType(type = "DEFAULT_MEDICINE", label = "약"),
        MedicationType(type = "DIABETES_MEDICINE", label = "당뇨약"),
        MedicationType(
            type = "HYPERLIPIDEMIA_MEDICINE",
            label = "고지혈증약"
        ),
        MedicationType(
            type = "HIGH_BLOOD_PRESSURE_MEDICINE",
            label = "고혈압약"
        ))

    // The theme wrapper supplies the VCTheme colors and typography that every composable here
    // reads.
    VirtualCareTheme {
        MedicationPicker(
            medication = sample,
            showButton = true,
            initialPickerItem = initialType.toPickerItem(),
            pickerItems = medicationTypes.map { it.toPickerItem() },
            updateSelectedMedicationType = {},
            updateProductName = { _ ->},
            removeMedication = { },
            onClickExpandableBox = {},
            onFocusedTextField = {},
        )
    }

}
