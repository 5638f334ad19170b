/*
 * Captures every argument of a VCButton call in an object that Compose can use as a @Composable ()
 * -> Unit slot, so a fully configured button can be passed to code that takes content lambdas.
 * Invoke passes the stored values by name.
 */
package com.meldano.common_ui.design_system.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp

class VCButtonContent(
    private val text: String,
    private val modifier: Modifier,
    private val size: ButtonSize,
    private val fixedHeight: Dp?,
    private val buttonStyle: ButtonStyle,
    private val textStyle: TextStyle?,
    private val textAlign: TextAlign,
    private val textColor: Color?,
    private val maxLines: Int,
    private val buttonShape: Shape?,
    private val filledColor: Color?,
    private val imageRes: Int?,
    private val isEnabled: Boolean,
    private val isLoading: Boolean,
    private val isSingle: Boolean,
    private val onClickDisabled: () -> Unit,
    private val onClickEnabled: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Some fields are renamed on the way: buttonStyle becomes style, buttonShape becomes
        // shape, isEnabled becomes enabled and onClickEnabled becomes onClick, while
        // onClickDisabled keeps its name. Mixing these up when adding parameters would swap
        // behaviour. Nullable values such as fixedHeight, textColor and imageRes are passed as
        // null when absent.
        VCButton(
            text = text,
            modifier = modifier,
            size = size,
            fixedHeight = fixedHeight,
            style = buttonStyle,
            textStyle = textStyle,
            textAlign = textAlign,
            textColor = textColor,
            maxLines = maxLines,
            shape = buttonShape,
            filledColor = filledColor,
            imageRes = imageRes,
            enabled = isEnabled,
            isLoading = isLoading,
            isSingle = isSingle,
            onClickDisabled = onClickDisabled,
            onClick = onClickEnabled
        )
    }
}
