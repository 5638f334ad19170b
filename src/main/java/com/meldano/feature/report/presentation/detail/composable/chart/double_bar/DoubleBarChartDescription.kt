/*
 * Draws the caption under a double bar chart: a value line from UnitElementText, then a subtitle
 * row that can end with a small tooltip anchor. A single remembered flag, clicked, connects the
 * parts. Taps on the column flip it, VCTooltip reads it as its visibility, and the tooltip's
 * dismiss callback sets it back to false. Two previews render the caption with the tooltip turned
 * off.
 */
package com.meldano.feature.report.presentation.detail.composable.chart.double_bar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.tooltip.AnchorAlign
import com.meldano.common_ui.design_system.widget.tooltip.AnchorDirection
import com.meldano.common_ui.design_system.widget.tooltip.TooltipButtonType
import com.meldano.common_ui.design_system.widget.tooltip.VCTooltip
import com.meldano.common_ui.design_system.widget.tooltip.rememberVCTooltipState
import com.meldano.common_ui.util.composable.conditional
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.shared_feature.lifelog.data.model.UnitElement
import com.meldano.shared_feature.lifelog.ui.common.UnitElementText

/**
 * Caller-supplied modifier comes first in the chain, so the 8.dp top padding and any tap handler
 * are added after the caller's own sizing. When useTooltip is false, tooltipStr is never read.
 */
@Composable
fun DoubleBarChartDescription(
    modifier: Modifier = Modifier,
    unitElement: UnitElement,
    textColor: Color = VCTheme.colors.onSurface0,
    subTitle: String,
    useTooltip: Boolean = false,
    tooltipStr: String? = "",
) {
    // Starts false, so the tooltip is hidden on first composition. Plain remember keeps it across
    // recompositions but not across configuration changes.
    var clicked by remember { mutableStateOf(false) }
    Column(
        modifier =
            modifier
                .padding(top = 8.dp)
                .conditional(useTooltip) {
                    // The handler sits on the Column, so the whole caption is the tap target, not
                    // only the 16.dp tooltip anchor. Each tap inverts the flag, so a second tap
                    // hides an open tooltip.
                    this.noRippleClickable { clicked = !clicked }
                },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // textColor applies only to this value line; the subtitle below always uses onSurface40.
        UnitElementText(
            textColor = textColor,
            unitElement = unitElement,
        )
        // wrapContentSize keeps the subtitle and anchor together as one unit, which the Column
        // then centers horizontally.
        Row(
            modifier = Modifier.wrapContentSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,

            ) {
            Text(
                text = subTitle,
                style = VCTheme.typo.caption1.copy(color = VCTheme.colors.onSurface40)
            )
            // Checks the same flag as the click modifier, so the anchor appears exactly when taps
            // can toggle it.
            if (useTooltip) {
                // Gap between subtitle and anchor; it is absent when there is no tooltip, so no
                // trailing space is left.
                Spacer(modifier = Modifier.width(4.dp))
                // A null tooltipStr shows an empty tooltip.
                val state = rememberVCTooltipState(
                    tooltipStr.orEmpty(),
                    anchorDirection = AnchorDirection.UP,
                    align = AnchorAlign.CENTER,
                    anchorAlignment = Alignment.TopCenter,
                    tooltipButtonType = TooltipButtonType.NONE,
                    showShadow = false
                )
                // Visibility follows clicked. onDismissRequest resets it to false so the next tap opens
                // the tooltip again instead of only clearing a stale true.
                VCTooltip(
                    state = state,
                    showTooltip = clicked,
                    modifier = Modifier.wrapContentSize().size(16.dp),
                    onDismissRequest = {
                        clicked = false
                    }) {

                }
            }
        }
    }
}


/**
 * Sets the sample text through display, with an empty subtitle and the tooltip off.
 */
@Composable
@Preview(widthDp = 320)
fun DoubleBarContentPreview() {
    VirtualCareTheme {
        DoubleBarChartDescription(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            unitElement = UnitElement(value = null, unit = "", display = "약 5시"),
            textColor = VCTheme.colors.onSecondarySurface0,
            subTitle = "",
            useTooltip = false,
            tooltipStr = ""
        )
    }
}

/**
 * Same as the preview above, except the sample text goes in the type field instead of display, so
 * the two show how UnitElementText treats each field.
 */
@Composable
@Preview(widthDp = 320)
fun DoubleBarContentPreview2() {
    VirtualCareTheme {
        DoubleBarChartDescription(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            unitElement = UnitElement(type = "약 5시", value = null, unit = ""),
            textColor = VCTheme.colors.onSecondarySurface0,
            subTitle = "",
            useTooltip = false,
            tooltipStr = ""
        )
    }
}
