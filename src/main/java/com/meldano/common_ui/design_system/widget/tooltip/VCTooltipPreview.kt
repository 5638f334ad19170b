/*
 * Renders each VCTooltipState supplied by VCTooltipProvider inside VirtualCareTheme. showTooltip
 * is forced to true, and the click and content lambdas are empty, so only the tooltip itself
 * shows.
 */
package com.meldano.common_ui.design_system.widget.tooltip

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.DayNightPreview

/**
 * 모든 종류의 [VCTooltipState]는 [VCTooltipProvider]를 통해 미리보기 됩니다.
 */
@DayNightPreview
@Composable
private fun VCTooltipPreview(
    @PreviewParameter(VCTooltipProvider::class) state: VCTooltipState
) {
    VirtualCareTheme {
        VCTooltip(
            state = state,
            showTooltip = true,
            onClick = { },
            content = { }
        )
    }
}
