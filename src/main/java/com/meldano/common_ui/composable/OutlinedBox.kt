/*
 * Builds the design system's outlined boxes and the widgets made from them. OutlinedBox draws the
 * rounded surface, border, tap handling and inner padding. The text, picker, category, expandable
 * and text-field variants each put their own layout inside it, and several pass padding = 0.dp to
 * set their own insets. DashedOutlinedBox draws its dashed outline itself rather than going
 * through OutlinedBox. No expansion state is held here: callers pass isExpanded and flip it from
 * onClick.
 */
package com.meldano.common_ui.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme

/**
 * A fixed 12dp shape used only to clip DashedOutlinedBox; OutlinedBox builds its own shape from
 * cornerRadius.
 */
private val OutlinedBoxShape = RoundedCornerShape(12.dp)

/**
 * The design system's content box: a rounded surface with a line border. padding, when given,
 * replaces both horizontalPadding and verticalPadding. A highlighted box (an unread item) takes the primary
 * container colour and a primary border. An interactive box (or one with onClick)
 * takes taps.
 */
@Composable
fun OutlinedBox(
    modifier: Modifier = Modifier,
    interactive: Boolean = false,
    padding: Dp? = null,
    horizontalPadding: Dp = 16.dp,
    verticalPadding: Dp = 18.dp,
    containerColor: Color = VCTheme.colors.surface,
    showsBorder: Boolean = true,
    cornerRadius: Dp = 12.dp,
    highlighted: Boolean = false,
    onClick: (() -> Unit)? = null,
    content: @Composable BoxScope.() -> Unit,
) {
    // The same shape drives clip, background and border, so all three share the rounded corners.
    val shape = RoundedCornerShape(cornerRadius)
    val borderColor = if (highlighted) VCTheme.colors.primary else VCTheme.colors.line
    // Order matters here. Clip comes first, so the background and the tap ripple stay inside the
    // corners. Padding comes last, so the whole box, padding included, takes taps. With
    // interactive set but no onClick, a disabled clickable is added, which takes no taps. padding
    // = 0.dp overrides both axes; null falls back to 16dp horizontal and 18dp vertical.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(if (highlighted) VCTheme.colors.primaryContainer else containerColor)
            .then(if (showsBorder) Modifier.border(BorderStroke(1.dp, borderColor), shape) else Modifier)
            .then(if (interactive || onClick != null) Modifier.clickable(enabled = onClick != null) { onClick?.invoke() } else Modifier)
            .padding(horizontal = padding ?: horizontalPadding, vertical = padding ?: verticalPadding),
        content = content,
    )
}

/** The small label over a box's value. */
@Composable
fun OutlinedBoxTitle(title: String, modifier: Modifier = Modifier) {
    Text(text = title, modifier = modifier, style = VCTheme.typo.footnote, color = VCTheme.colors.onSurface60)
}

/** A read-only value in a box, with an optional title above it. */
@Composable
fun OutlinedBoxText(
    modifier: Modifier = Modifier,
    title: String? = null,
    text: String,
    textStyle: TextStyle = VCTheme.typo.bodyB,
) {
    // Uses OutlinedBox's default 16dp by 18dp padding and passes no onClick, so the box takes no
    // taps.
    OutlinedBox(modifier = modifier) {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            title?.let { OutlinedBoxTitle(title = it) }
            Text(text = text, style = textStyle, color = VCTheme.colors.onSurface0)
        }
    }
}

/** OutlinedBoxText with styled text. */
@Composable
fun OutlinedBoxAnnotatedText(
    modifier: Modifier = Modifier,
    title: String? = null,
    text: AnnotatedString,
) {
    // Same layout as OutlinedBoxText, but the bodyB style is fixed and the span styles inside text
    // apply on top of it.
    OutlinedBox(modifier = modifier) {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            title?.let { OutlinedBoxTitle(title = it) }
            Text(text = text, style = VCTheme.typo.bodyB, color = VCTheme.colors.onSurface0)
        }
    }
}

/** A value that opens a picker on tap: title and text with a down arrow at the end. */
@Composable
fun OutlinedBoxPicker(
    modifier: Modifier = Modifier,
    title: String? = null,
    text: String,
    color: Color = VCTheme.colors.onSurface0,
    onClick: () -> Unit,
) {
    // Passing onClick makes the whole box tappable. The weighted column pushes the arrow to the
    // end even when the text is short.
    OutlinedBox(modifier = modifier, onClick = onClick) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                title?.let { OutlinedBoxTitle(title = it) }
                Text(text = text, style = VCTheme.typo.bodyB, color = color)
            }
            Icon(painter = painterResource(R.drawable.ic_16_arr_down), contentDescription = null, tint = VCTheme.colors.onSurface0)
        }
    }
}

/**
 * A box for one entry of a category list; with showButton it carries a remove button at the top
 * end that calls onClickButton.
 */
@Composable
fun OutlinedBoxWithCategory(
    modifier: Modifier = Modifier,
    interactive: Boolean = false,
    showButton: Boolean = false,
    onClickButton: () -> Unit = {},
    onClick: () -> Unit = {},
    content: @Composable () -> Unit,
) {
    // Padding 0dp lets content set its own insets. onClick is handed on only when interactive, so
    // a non-interactive box ignores taps on its body.
    OutlinedBox(
        modifier = modifier,
        interactive = interactive,
        padding = 0.dp,
        onClick = if (interactive) onClick else null,
    ) {
        // content and the close icon share one Box, so the icon is drawn over the top-end corner
        // of content.
        content()
        if (showButton) {
            // The clickable comes before the 12dp padding, so the tap area is the 16dp icon plus
            // padding: 40dp square.
            Icon(
                painter = painterResource(R.drawable.ic_16_close),
                contentDescription = null,
                tint = VCTheme.colors.onSurface60,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .clickable(onClick = onClickButton)
                    .padding(12.dp),
            )
        }
    }
}

/** An empty slot that invites adding something: a dashed rounded outline around content. */
@Composable
fun DashedOutlinedBox(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    content: @Composable () -> Unit,
) {
    val lineColor = VCTheme.colors.line
    // The outline is drawn behind and outside the clip, so it isn't clipped; the clip only rounds
    // the ripple and content to match the 12dp corners. The stroke is centred on the box edge, so
    // half of its 1dp falls outside the box.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .drawBehind {
                drawRoundRect(
                    color = lineColor,
                    cornerRadius = CornerRadius(12.dp.toPx()),
                    style = Stroke(width = 1.dp.toPx(), pathEffect = PathEffect.dashPathEffect(floatArrayOf(4.dp.toPx(), 4.dp.toPx()))),
                )
            }
            .clip(OutlinedBoxShape)
            .clickable(onClick = onClick),
    ) {
        content()
    }
}

/**
 * A title and its current value; a tap calls onClick (the caller flips isExpanded), and while
 * expanded content shows below. The default trailing arrow turns with the state.
 */
@Composable
fun ExpandableOutlinedBox(
    title: String,
    text: String,
    modifier: Modifier = Modifier,
    isExpanded: Boolean = ExpandableOutlinedBoxDefault.EXPANED,
    enabled: Boolean = ExpandableOutlinedBoxDefault.ENABLED,
    onClick: () -> Unit = {},
    trailingContent: @Composable () -> Unit = { ExpandableOutlinedBoxDefault.TrailingIcon(expanded = isExpanded) },
    content: @Composable () -> Unit,
) {
    // When enabled is false no onClick is passed, so OutlinedBox adds no clickable at all and taps
    // do nothing.
    OutlinedBox(modifier = modifier, onClick = if (enabled) onClick else null) {
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                OutlinedBoxTitle(title = title, modifier = Modifier.weight(1f))
                Text(text = text, style = VCTheme.typo.bodyB, color = VCTheme.colors.onSurface0)
                // The default trailing content is built from isExpanded, so the arrow follows the
                // state the caller passes.
                trailingContent()
            }
            // content is shown or hidden with AnimatedVisibility's default animation as isExpanded
            // changes.
            AnimatedVisibility(visible = isExpanded) { content() }
        }
    }
}

/**
 * A number or text field in a box: label on top, the value with its unit (typeWithUnit) after it,
 * and hint while empty. onFocused runs whenever the field gains focus.
 */
@Composable
fun OutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    hint: String? = null,
    typeWithUnit: String? = null,
    enabled: Boolean = true,
    keyboardType: KeyboardType = KeyboardType.Number,
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 18.dp),
    onFocused: () -> Unit = {},
) {
    val textStyle = VCTheme.typo.bodyB.copy(color = VCTheme.colors.onSurface0)
    // Box padding is 0dp, so contentPadding alone sets the insets, 16dp by 18dp by default.
    OutlinedBox(modifier = modifier, padding = 0.dp) {
        Column(modifier = Modifier.padding(contentPadding), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            label?.let { OutlinedBoxTitle(title = it) }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(modifier = Modifier.weight(1f)) {
                    // The hint sits in the same Box, under the field, and shows only while value
                    // is empty and a hint is given. It uses the lighter body style, unlike the
                    // bodyB value.
                    if (value.isEmpty() && hint != null) {
                        Text(text = hint, style = VCTheme.typo.body, color = VCTheme.colors.onSurface70)
                    }
                    // onFocusChanged fires on every focus change, including losing focus; the
                    // hasFocus check makes onFocused run only on gaining it. The field is
                    // single-line and defaults to a number keyboard.
                    BasicTextField(
                        value = value,
                        onValueChange = onValueChange,
                        enabled = enabled,
                        singleLine = true,
                        textStyle = textStyle,
                        cursorBrush = SolidColor(VCTheme.colors.primary),
                        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
                        modifier = Modifier
                            .fillMaxWidth()
                            .onFocusChanged { if (it.hasFocus) onFocused() },
                    )
                }
                // The unit stays at the row's end because the field's Box takes the remaining
                // width.
                typeWithUnit?.let { Text(text = it, style = VCTheme.typo.body, color = VCTheme.colors.onSurface60) }
            }
        }
    }
}
