/*
 * Derives a content colour, a container colour and an optional border, then stacks modifiers on a
 * Box in this order: height, clip, background, border, click handling and padding. The label row
 * and the loading content share the centred Box. During loading the row only turns transparent
 * instead of leaving, so the button keeps the size of its label.
 */
package com.meldano.common_ui.design_system.widget

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.model.VCButtonArgs
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.composable.conditional

/**
 * The design system's button. Filled paints the container colour, Outline draws a line border and
 * Ghost shows the text alone. A disabled button is dimmed and routes its click to onClickDisabled;
 * while isLoading it shows a spinner in place of the text and takes no clicks.
 */
@Composable
fun VCButton(
    text: String,
    modifier: Modifier = Modifier,
    style: ButtonStyle = VCButtonDefaults.buttonStyle,
    size: ButtonSize = VCButtonDefaults.buttonSize,
    fixedHeight: Dp? = null,
    textStyle: TextStyle? = null,
    textAlign: TextAlign = TextAlign.Center,
    textColor: Color? = null,
    maxLines: Int = 1,
    shape: Shape? = null,
    filledColor: Color? = null,
    @DrawableRes imageRes: Int? = null,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    isSingle: Boolean = true,
    onClickDisabled: () -> Unit = VCButtonNoOpAction,
    onClick: () -> Unit = VCButtonNoOpAction2,
) {
    val colors = VCTheme.colors
    // textColor overrides every state, disabled included. Without it, the disabled state beats the
    // style, so a disabled Filled button gets onSurface60, not onPrimaryContainer.
    val contentColor = textColor ?: when {
        !enabled -> colors.onSurface60
        style == ButtonStyle.Filled -> colors.onPrimaryContainer
        else -> colors.onSurface0
    }
    // Only Filled paints a container. Outline and Ghost ignore filledColor, and a disabled Filled
    // button ignores it as well.
    val containerColor = when {
        style != ButtonStyle.Filled -> Color.Transparent
        !enabled -> colors.secondarySurface50
        else -> filledColor ?: colors.primaryContainer
    }
    // Only Outline gets a border. The non-null check below keeps the border modifier off the other
    // styles.
    val border = if (style == ButtonStyle.Outline) BorderStroke(1.dp, colors.line) else null
    // Order matters here. Clipping before the background makes the colour follow the shape.
    // Padding goes last, so it shrinks only the content and not the painted or clickable area.
    // fixedHeight replaces the minimum height outright, so it can make the button shorter than
    // size.height.
    Box(
        modifier = modifier
            .then(if (fixedHeight != null) Modifier.height(fixedHeight) else Modifier.heightIn(min = size.height))
            .clip(shape ?: size.buttonShape)
            .background(containerColor)
            // The modifier classes are called directly: the Compose compiler does not route a call
            // through their composable function type to their invoke.
            .conditional(border != null) { VCButtonBorderModifier(border, shape, size).invoke(this) }
            .conditional(!isLoading) { VCButtonClickModifier(enabled, onClick, onClickDisabled, isSingle).invoke(this) }
            .padding(size.contentPadding),
        contentAlignment = Alignment.Center,
    ) {
        // Making the row transparent instead of removing it keeps it measured, so the button does
        // not shrink to the size of the loading content.
        Row(
            modifier = Modifier.alpha(if (isLoading) 0f else 1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With no imageRes, neither the icon nor the spacer is emitted, and the text stands
            // alone.
            imageRes?.let {
                Icon(
                    painter = painterResource(it),
                    contentDescription = null,
                    tint = contentColor,
                    modifier = Modifier.size(size.iconSize),
                )
                Spacer(modifier = Modifier.width(4.dp))
            }
            // By default, maxLines 1 with an ellipsis cuts long labels short instead of making the
            // button taller. A textStyle, when given, replaces the size's style whole.
            Text(
                text = text,
                style = textStyle ?: size.textStyle,
                color = contentColor,
                textAlign = textAlign,
                maxLines = maxLines,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // Shown over the transparent row in the centred Box, so it takes the row's place without
        // changing the button's size.
        AnimatedVisibility(visible = isLoading, content = ComposableSingletonsVCButtonKt.lambda1)
    }
}

/**
 * The same button from a VCButtonArgs, as lists of buttons (Fallback, dialogs) pass them.
 */
@Composable
fun VCButton(args: VCButtonArgs, modifier: Modifier = Modifier) {
    // Only text, style, size, enabled and onClick carry over. Every other option takes its
    // default, so these buttons have no icon, no loading state and a no-op disabled click.
    VCButton(
        text = args.text,
        modifier = modifier,
        style = args.style,
        size = args.size,
        enabled = args.enabled,
        onClick = args.onClick,
    )
}
