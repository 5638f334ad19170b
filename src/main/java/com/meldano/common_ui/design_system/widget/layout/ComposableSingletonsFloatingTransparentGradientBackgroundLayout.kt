/*
 * Defines sample composables for previewing FloatingTransparentGradientBackgroundLayout: a
 * floating block with an agreement row above a dual button, and a scrolling list of bordered text
 * items. previewLayoutContent passes the block in as floatingContent and the list in as content.
 */
package com.meldano.common_ui.design_system.widget.layout

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.Agreement
import com.meldano.common_ui.design_system.widget.VCDualButton

// Sample contents for FloatingTransparentGradientBackgroundLayout; all handlers do nothing.
internal val previewAgreementContent: @Composable ColumnScope.() -> Unit = {
    Agreement(
        title = "(필수) 개인정보 수집 이용 동의",
        more = "상세보기",
        checked = false,
        onCheckedChange = {},
        onClickMore = {},
    )
    VCDualButton(
        negativeText = "cancel",
        positiveText = "confirm",
        onNegativeClick = {},
        onPositiveClick = {},
    )
}

/**
 * The first 16dp padding acts as an outer margin; the border is drawn after fillMaxWidth and the
 * second padding insets the text inside it. The label is one-based, so index 0 shows "item 1".
 */
internal val previewListItem: @Composable LazyItemScope.(Int) -> Unit = { index ->
    Text(
        text = "item ${index + 1}",
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
            .border(1.dp, VCTheme.colors.primary)
            .padding(16.dp),
        color = VCTheme.colors.primary,
    )
}

internal val previewListContent: @Composable (Dp) -> Unit = { innerPadding ->
    LazyColumn {
        // Produces indices 0 to 19, labelled "item 1" to "item 20", each drawn by previewListItem.
        items(count = 20, itemContent = previewListItem)
    }
}

internal val previewLayoutContent: @Composable () -> Unit = {
    FloatingTransparentGradientBackgroundLayout(
        floatingContent = previewAgreementContent,
        content = previewListContent,
    )
}
