/*
 * Holds a composable lambda that shows VCOutlineDropDownPicker with three fixed string items. The
 * lambda keeps the expand/collapse state and the chosen string in remembered local state. Taps on
 * the header or on an item update that state, which recomposes the picker with the new values.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

/**
 * selectedItems holds a single string that is passed as a one-element list, so at most one item
 * counts as selected. onClickToExpand turns EXPAND into COLLAPSE and any other state into EXPAND,
 * and onExpanded does nothing.
 */
object ComposableSingletonsVCDropDownListKt {
    // Sample content for VCOutlineDropDownPicker
    internal val `lambda-1`: @Composable () -> Unit = {
        var dropDownState by remember { mutableStateOf(AnimatedDropDownState.COLLAPSE) }
        var selectedItems by remember { mutableStateOf("영양 정보 오류") }
        VCOutlineDropDownPicker(
            modifier = Modifier.fillMaxWidth(),
            defaultTitle = "선택된 값이 없을 때",
            categoryText = "요청 사유",
            items = listOf(
                "영양 정보 오류",
                "음식명 또는 브랜드명 오류",
                "단위 표시 오류"
            ),
            selectedItems = listOf(selectedItems),
            dropDownState = dropDownState,
            getItemText = { it },
            onExpanded = {},
            onClickToExpand = {
                dropDownState = if (dropDownState == AnimatedDropDownState.EXPAND)
                    AnimatedDropDownState.COLLAPSE
                else
                    AnimatedDropDownState.EXPAND
            },
            onClickItem = { value -> selectedItems = value }
        )
    }
}
