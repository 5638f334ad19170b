/*
 * Shows the caller's content and, while showTooltip is true, a popup bubble placed below or above
 * it. The content's measured size is kept in local state and feeds the popup's vertical offset, so
 * placement follows the latest measured height. The bubble is a column: an anchor drawn before or
 * after a rounded row holding the text and an optional trailing icon. Layout values come from
 * VCTooltipState; taps on the bubble go to onClick, taps on the icon to onClickButton, and popup
 * dismissal to onDismissRequest.
 */
package com.meldano.common_ui.design_system.widget.tooltip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidthIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.common_ui.util.screenWidth
import com.meldano.common_ui.util.toPx

@Composable
fun VCTooltip(
    state: VCTooltipState,
    showTooltip: Boolean,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit = {},
    onClick: () -> Unit = {},
    onClickButton: () -> Unit = {},
    content: @Composable () -> Unit
) {
    // Spaces become non-breaking spaces in the displayed text
    val displayText = remember { state.text.replace(' ', '\u00A0') }
    // Remembered without keys, so these values and maxTextWidth are taken from the state at first
    // composition.
    val (buttonWidth, buttonHeight) = remember { state.tooltipButtonType.size }
    // The text gets what remains of the screen after both outer paddings, both inner paddings, the
    // gap and the button, e.g. 360 - 32 - 24 - 8 - 20 = 276dp for paddings 16, 12, gap 8, button
    // 20.
    val maxTextWidth = remember {
        (screenWidth - (state.tooltipPadding * 2))
            .minus((state.horizontalPadding * 2))
            .minus(state.buttonPadding)
            .minus(buttonWidth)
    }
    // Starts at zero, so until the content is measured the popup offset uses a height of 0.
    var contentSize by remember { mutableStateOf(IntSize.Zero) }

    Box{
        // The caller's modifier is on this inner Box, so the measured size includes it but not the
        // popup.
        Box(modifier = modifier.onSizeChanged {
            contentSize = it
        }) {
            content()
        }

        if (showTooltip) {
            Popup(
                alignment = state.tooltipAlign,
                offset = IntOffset(
                    x = state.tooltipOffset.x.toPx().toInt(),
                    y = (if (state.anchorDirection == AnchorDirection.UP) {
                        // Positive y moves the popup down past the content; e.g. height 40px plus
                        // 16dp at density 2 (32px) gives 72px before tooltipOffset.y is added.
                        // DOWN mirrors this upward.
                        contentSize.height + state.tooltipPadding.toPx().toInt()
                    } else {
                        -contentSize.height - state.tooltipPadding.toPx().toInt()
                    }) + state.tooltipOffset.y.toPx().toInt()
                ),
                onDismissRequest = onDismissRequest,
                properties = PopupProperties(
                    dismissOnBackPress = state.dismissOnBackPress,
                    dismissOnClickOutside = state.dismissOnClickOutside
                )
            ) {
                // This horizontal padding is the tooltipPadding subtracted twice in maxTextWidth.
                Column(
                    modifier = Modifier
                        .padding(horizontal = state.tooltipPadding)
                        .noRippleClickable { onClick() },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = state.anchorAlign.toAlignment()
                ) {
                    // The anchor goes first when UP and last when DOWN, so it always sits on the
                    // side facing the content.
                    if (state.anchorDirection == AnchorDirection.UP) {
                        VCTooltipAnchor(state = state)
                    }
                    Row(
                        modifier = Modifier
                            .background(
                                color = state.backgroundColor,
                                shape = RoundedCornerShape(14.dp)
                            ),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // End padding is 0 because the trailing Spacer supplies the right inset
                        // after the text or icon.
                        Text(
                            text = displayText,
                            modifier = Modifier
                                .requiredWidthIn(max = maxTextWidth)
                                .padding(
                                    start = state.horizontalPadding,
                                    top = state.verticalPadding,
                                    end = 0.dp,
                                    bottom = state.verticalPadding
                                ),
                            color = state.textColor,
                            style = VCTheme.typo.body
                        )
                        // A null painter means no button: both the gap and the icon are skipped.
                        state.tooltipButtonType.toButtonVectorPainter()?.let {
                            Spacer(
                                modifier = Modifier
                                    .width(state.buttonPadding)
                            )
                            Icon(
                                painter = it,
                                contentDescription = null,
                                modifier = Modifier
                                    .size(buttonWidth, buttonHeight)
                                    .noRippleClickable { onClickButton() },
                                tint = VCTheme.colors.onPrimaryContainer
                            )
                        }

                        // Acts as the row's end padding, matching the start padding on the text.
                        Spacer(modifier = Modifier.width(state.horizontalPadding))

                    }
                    if (state.anchorDirection == AnchorDirection.DOWN) {
                        VCTooltipAnchor(state = state)
                    }
                }
            }
        }
    }
}
