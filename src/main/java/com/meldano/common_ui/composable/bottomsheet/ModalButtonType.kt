/*
 * Defines the three button variants used in a modal bottom sheet and draws each as a single-line
 * clickable text label. Each variant supplies its own corner shape, fill or border, text color and
 * text style. ModalButton needs the caller's RowScope so that getModifier can give every button
 * weight(1f) and split the row equally.
 */
package com.meldano.common_ui.composable.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.singleClickable

enum class ModalButtonType {
    Single, DualPositive, DualNegative;

    /**
     * When disabled, DualNegative keeps onSurface0, the same as its enabled color, while the other
     * variants switch to surface.
     */
    private val disabledTextColor: Color
        @Composable
        get() = if (this == DualNegative) {
            VCTheme.colors.onSurface0
        } else {
            VCTheme.colors.surface
        }

    /**
     * Each branch clips to its shape and then attaches singleClickable. A tap calls onClick when
     * the button is enabled and onDisabledClick otherwise, so disabled buttons still react to
     * taps. The composed block lets the theme colors be read during composition. with(scope) gives
     * access to RowScope.weight, so two buttons in one row each take half its width.
     */
    private fun getModifier(
        scope: RowScope,
        modifier: Modifier,
        color: Color? = null,
        buttonInfo: ButtonInfo,
    ) = when (this) {
        // Single rounds all four corners by 24dp and fills with the given color, or
        // primaryContainer when the color is null.
        Single -> modifier
            .clip(RoundedCornerShape(24.dp))
            .singleClickable {
                if (buttonInfo.enabled) {
                    buttonInfo.onClick()
                } else {
                    buttonInfo.onDisabledClick()
                }
            }
            .composed {
                with(scope) {
                    background(
                        color = color
                            ?: VCTheme.colors.primaryContainer,
                        shape = RoundedCornerShape(24.dp)
                    ).weight(1f)
                }
            }

        // DualPositive rounds only its right corners, so it forms the right half of a pill shared
        // with a DualNegative button.
        ModalButtonType.DualPositive -> modifier
            .clip(RoundedCornerShape(topStart = 0.dp, topEnd = 24.dp, bottomStart = 0.dp, bottomEnd = 24.dp))
            .singleClickable {
                if (buttonInfo.enabled) {
                    buttonInfo.onClick()
                } else {
                    buttonInfo.onDisabledClick()
                }
            }
            .composed {

                with(scope) {
                    background(
                        color = color
                            ?: VCTheme.colors.primaryContainer,
                        shape = RoundedCornerShape(topStart = 0.dp, topEnd = 24.dp, bottomStart = 0.dp, bottomEnd = 24.dp)
                    ).weight(1f)
                }
            }

        // DualNegative rounds only its left corners and draws a 1dp border in the line color. It
        // ignores color, so it never gets a fill.
        ModalButtonType.DualNegative -> modifier
            .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 0.dp, bottomStart = 24.dp, bottomEnd = 0.dp))
            .singleClickable {
                if (buttonInfo.enabled) {
                    buttonInfo.onClick()
                } else {
                    buttonInfo.onDisabledClick()
                }
            }
            .composed {
                with(scope) {
                    border(
                        width = 1.dp,
                        color = VCTheme.colors.line,
                        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 0.dp, bottomStart = 24.dp, bottomEnd = 0.dp)
                    ).weight(1f)
                }
            }
    }

    /**
     * Enabled text uses onSurface0 for DualNegative and onPrimaryContainer for the other variants.
     */
    private val textColor: Color
        @Composable
        get() = if (this == DualNegative) {
            VCTheme.colors.onSurface0
        } else {
            VCTheme.colors.onPrimaryContainer
        }

    /**
     * DualNegative uses the regular body style; the other variants use the bold bodyB style.
     */
    private val textStyle: TextStyle
        @Composable
        get() = if (this == DualNegative) {
            VCTheme.typo.body
        } else {
            VCTheme.typo.bodyB
        }

    @Composable
    fun ModalButton(
        rowScope: RowScope,
        modifier: Modifier,
        buttonInfo: ButtonInfo,
    ) {
        val buttonText = buttonInfo.text
        // This value becomes the fill color in getModifier, not the text color: buttonInfo.color
        // when enabled, onSurface70 when disabled.
        val buttonTextColor = if (buttonInfo.enabled) {
            buttonInfo.color
        } else {
            VCTheme.colors.onSurface70
        }
        // padding comes after the background in the modifier chain, so the 16dp inset sits inside
        // the painted shape. Text that is too long is cut to one line with an ellipsis.
        Text(
            text = buttonText,
            modifier = getModifier(rowScope, modifier, buttonTextColor, buttonInfo)
                .padding(16.dp),
            color = if (buttonInfo.enabled) {
                textColor
            } else {
                disabledTextColor
            },
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyle
        )
    }
}
