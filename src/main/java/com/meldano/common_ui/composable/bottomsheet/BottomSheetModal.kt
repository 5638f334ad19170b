/*
 * Shows a bottom sheet as a Compose dialog pinned to the bottom of the window. BottomSheetModal
 * sets up the dialog window, then InsideBottomSheet stacks three parts: a tappable strip, a
 * rounded surface holding an optional title and the caller's content, and an optional button row.
 * The button row shares one height state so that paired buttons end up the same height. Titles
 * keep their AnnotatedString styling when one is passed.
 */
package com.meldano.common_ui.composable.bottomsheet

import android.view.Gravity
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider

import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.common_ui.util.composable.toDp
import com.meldano.common_ui.util.composable.toPx

@Composable
fun BottomSheetModal(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    title: CharSequence? = null,
    button: BottomSheetModalButton? = null,
    hasFixedHeight: Boolean = true,
    content: @Composable ColumnScope.() -> Unit,
) {
    // hasFixedHeight is used only here, as usePlatformDefaultWidth; when false, the dialog content
    // is no longer limited to the platform's default dialog width.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            usePlatformDefaultWidth = hasFixedHeight
        )
    ) {
        // Anchor the dialog window to the bottom of the screen at full width
        val dialogWindowProvider = LocalView.current.parent as DialogWindowProvider
        with(dialogWindowProvider.window) {
            setGravity(Gravity.BOTTOM)
            // The attributes are read, edited and assigned back because the window applies layout
            // parameter changes when they are assigned; editing the returned object alone would
            // not resize the live window.
            val params = attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = params
        }

        // hasFixedHeight is not passed on, so the inner layout does not depend on it.
        InsideBottomSheet(onDismissRequest, modifier, title, button, content)
    }
}

@Composable
fun InsideBottomSheet(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    title: CharSequence? = null,
    button: BottomSheetModalButton? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy((-24).dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Tapping the empty strip above the sheet calls onDismissRequest, with no ripple shown.
        Spacer(modifier = Modifier.fillMaxWidth().height(72.dp).noRippleClickable { onDismissRequest() })
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(VCTheme.colors.surface99, shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                .padding(top = 24.dp)
                .weight(1f, false),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = {
                title?.let { BottomSheetModalTitle(it) }
                content()
            }
        )
        button?.let {
            Column {
                // Fades from transparent to the surface colour over the content's last 24dp, so
                // content appears to slide under the buttons.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(24.dp)
                    .background(Brush.verticalGradient(listOf(Color.Transparent, VCTheme.colors.surface99))))
                BottomSheetModalButton(button)
            }

        }
    }
}

@Composable
fun BottomSheetModalButton(
    button: BottomSheetModalButton,
    padding: PaddingValues = PaddingValues(start = 16.dp, end = 16.dp, bottom = 16.dp),
) {
    // The starting minimum is 54dp, converted to pixels because onSizeChanged reports sizes in
    // pixels.
    val initialHeight = 54.dp.toPx()
    val maxHeight = remember { mutableFloatStateOf(initialHeight) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(VCTheme.colors.surface99)
            .padding(padding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        val changedSizeModifier = Modifier
            .heightIn(min = maxHeight.floatValue.toDp())
            .onSizeChanged { maxHeight.floatValue = it.height.toFloat().coerceAtLeast(maxHeight.floatValue) }
        // When a negative button is present, it is placed first and the positive one second;
        // otherwise only the positive button is shown, in the single style.
        if(button.negativeButton != null) {
            ModalButtonType.DualNegative.ModalButton(this, changedSizeModifier, button.negativeButton)
            ModalButtonType.DualPositive.ModalButton(this, changedSizeModifier, button.positiveButton)
        } else {
            ModalButtonType.Single.ModalButton(this, changedSizeModifier, button.positiveButton)
        }
    }
}

@Composable
fun BottomSheetModalTitle(
    title: CharSequence
) {
    // An AnnotatedString is passed through so its spans are kept. Any other CharSequence is
    // flattened with toString, which drops its styling.
    if (title is AnnotatedString) {
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
            textAlign = TextAlign.Center,
            style = VCTheme.typo.title3B,
            color = VCTheme.colors.onSurface0,
        )
    }else {
        Text(
            text = title.toString(),
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
            textAlign = TextAlign.Center,
            style = VCTheme.typo.title3B,
            color = VCTheme.colors.onSurface0,
        )
    }
}

/**
 * Preview of the two-button case with a title and one line of content.
 */
@Preview
@Composable
fun BottomSheetModalPreview() {
    VirtualCareTheme(true) {
        BottomSheetModal(
            onDismissRequest = {},
            title = "title",
            button = BottomSheetModalButton(
                negativeButton = ButtonInfo(
                    text = "negative",
                    onClick = {},
                ),
                positiveButton = ButtonInfo(
                    text = "positive",
                    onClick = {},
                )
            )
        ) {
            Text("content")
        }
    }
}
