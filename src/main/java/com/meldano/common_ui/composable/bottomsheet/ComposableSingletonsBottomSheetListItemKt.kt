/*
 * Renders BottomSheetListItem and ItemTypeTitle samples. Entries come in pairs that differ only in
 * isSelected, so both states can be compared side by side; lambda_3 and lambda_4 also fill the
 * optional description.
 */
package com.meldano.common_ui.composable.bottomsheet

import androidx.compose.runtime.Composable

internal object ComposableSingletonsBottomSheetListItemKt {
    @JvmField
    var lambda_1: @Composable (() -> Unit) = {
        BottomSheetListItem(item = "휴마로그주", isSelected = false, onItemSelected = {})
    }

    @JvmField
    var lambda_2: @Composable (() -> Unit) = {
        BottomSheetListItem(item = "휴마로그주", isSelected = true, onItemSelected = {})
    }

    @JvmField
    var lambda_3: @Composable (() -> Unit) = {
        BottomSheetListItem(
            item = "2형 당뇨병(인슐린 사용)",
            isSelected = false,
            onItemSelected = {},
            description = "OO병원에서 설정한 진단 유형"
        )
    }

    @JvmField
    var lambda_4: @Composable (() -> Unit) = {
        BottomSheetListItem(
            item = "2형 당뇨병(인슐린 사용)",
            isSelected = true,
            onItemSelected = {},
            description = "OO병원에서 설정한 진단 유형"
        )
    }

    /**
     * Shows the section header on its own, with no list items under it.
     */
    @JvmField
    var lambda_5: @Composable (() -> Unit) = {
        ItemTypeTitle("초속효성")
    }
}
