/*
 * Holds sample composable bodies as stored lambda values, so each body is built once and the same
 * instance is returned on every read. Callers read the nested ProgressIndicatorSamples and
 * OutlinedBoxSamples objects. Some of their fields hold an inline lambda, and others point at
 * private lambdas declared further down in the outer object. Because those private values belong
 * to the outer object, reading a nested field that points at one first initializes the outer
 * object. Most bodies render fixed strings with no-op callbacks, and only the text field and the
 * dropdown picker keep remembered state.
 */
package com.meldano.common_ui.composable

import android.view.WindowManager
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogWindowProvider

import com.meldano.common_ui.design_system.theme.VCTheme

internal object ComposableSingletons {
    //region ProgressIndicatorKt
    internal object ProgressIndicatorSamples {
        /**
         * Must be composed inside a dialog window. The body casts the view's parent to
         * DialogWindowProvider and clears FLAG_DIM_BEHIND on that window before drawing the
         * indicator, so the dialog does not dim what lies behind it.
         */
        internal val lambda1: @Composable () -> Unit = ProgressIndicatorLambda1

        /**
         * Called with the current tip string inside an AnimatedContentScope, so each new tip value
         * is drawn by the shared body declared below.
         */
        internal val lambda2: @Composable AnimatedContentScope.(String) -> Unit = ProgressIndicatorLambda2
    }
    //endregion

    //region OutlinedBoxKt
    internal object OutlinedBoxSamples {
        internal val lambda1: @Composable () -> Unit = OutlinedBoxLambda1

        internal val lambda2: @Composable () -> Unit = {
            OutlinedBoxPicker(text = "OutlinedBoxPicker", title = "Title", onClick = {})
        }

        /**
         * Uses the same text, padding and style as the expanded content passed in by
         * OutlinedBoxLambda9.
         */
        internal val lambda3: @Composable () -> Unit = {
            Text(
                modifier = Modifier.padding(vertical = 24.dp, horizontal = 0.dp),
                text = "Expandable content",
                color = VCTheme.colors.onSurface60,
                style = VCTheme.typo.footnote,
            )
        }

        internal val lambda4: @Composable () -> Unit = {
            OutlinedBoxText(title = "Title", text = "OutlinedBoxText")
        }

        /**
         * Builds one string from two styled spans: "OutlinedBoxAnnotatedText" in bodyB, then " :
         * This is AnnotatedString" in footnote, both in onSurface0.
         */
        internal val lambda5: @Composable () -> Unit = {
            OutlinedBoxAnnotatedText(
                title = "Title",
                text =
                buildAnnotatedString {
                    withStyle(
                        style = VCTheme.typo.bodyB.copy(color = VCTheme.colors.onSurface0).toSpanStyle()
                    ) {
                        append("OutlinedBoxAnnotatedText")
                    }
                    withStyle(
                        style = VCTheme.typo.footnote.copy(color = VCTheme.colors.onSurface0).toSpanStyle()
                    ) {
                        append(" : This is AnnotatedString")
                    }
                }
            )
        }

        /**
         * The value lives in remembered state and each edit writes back into it, so typed text
         * survives recomposition. Without the assignment, the field would keep showing the empty
         * string.
         */
        internal val lambda6: @Composable () -> Unit = {
            var text by remember { mutableStateOf("") }
            OutlinedTextField(label = "Title", value = text, onValueChange = { text = it })
        }

        /**
         * The BoxScope receiver lets this body be passed where box content is expected, unlike the
         * other fields here.
         */
        internal val lambda7: @Composable BoxScope.() -> Unit = {
            Text(text = "OutlinedBox. Content area", color = VCTheme.colors.onSurface0)
        }

        internal val lambda8: @Composable () -> Unit = OutlinedBoxLambda8

        internal val lambda9: @Composable () -> Unit = OutlinedBoxLambda9

        internal val lambda10: @Composable () -> Unit = OutlinedBoxLambda10

        internal val lambda11: @Composable () -> Unit = OutlinedBoxLambda11
    }
    //endregion

    //region ProgressIndicatorKt
    private val ProgressIndicatorLambda1: @Composable () -> Unit = {
        (LocalView.current.parent as DialogWindowProvider).window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        ProgressIndicator()
    }

    /**
     * heightIn keeps each tip at least 48dp tall, even for a one-line message, and the 22dp side
     * padding with centred alignment keeps wrapped lines balanced.
     */
    private val ProgressIndicatorLambda2: @Composable AnimatedContentScope.(String) -> Unit = { tipMessage ->
        Text(
            text = tipMessage,
            modifier = Modifier
                .padding(horizontal = 22.dp)
                .heightIn(min = 48.dp),
            color = VCTheme.colors.onSecondarySurface0,
            style = VCTheme.typo.body,
            textAlign = TextAlign.Center,
        )
    }
    //endregion

    //region OutlinedBoxKt
    private val OutlinedBoxLambda1: @Composable () -> Unit = {
        OutlinedBox {
            Text(text = "OutlinedBox. Content area", color = VCTheme.colors.onSurface0)
        }
    }

    /**
     * Passes a plain AnnotatedString that carries no span styles, unlike the two-span string built
     * in lambda5.
     */
    private val OutlinedBoxLambda8: @Composable () -> Unit = {
        OutlinedBoxAnnotatedText(
            title = "Title",
            text = AnnotatedString(text = "OutlinedTextAnnotatedText")
        )
    }

    /**
     * isExpanded is fixed at true, so the content is always shown and no expansion state is kept.
     */
    private val OutlinedBoxLambda9: @Composable () -> Unit = {
        ExpandableOutlinedBox(
            title = "Title",
            text = "OutlinedBoxExpand",
            isExpanded = true,
            content = {
                Text(
                    modifier = Modifier.padding(vertical = 24.dp, horizontal = 0.dp),
                    text = "Expandable content",
                    color = VCTheme.colors.onSurface60,
                    style = VCTheme.typo.footnote,
                )
            }
        )
    }

    /**
     * Item indices 0, 1 and 2 must match the items list below. Starting at 0 shows
     * "Item1" selected.
     */
    private val OutlinedBoxLambda10: @Composable () -> Unit = {
        var selectedPosition by remember {
            // expanded always yields true, so the picker is drawn in EXPAND state and
            // onClickToExpand does nothing. Tapping "Item3" stores indexOf = 2, so the next
            // recomposition passes listOf("Item3") as selectedItems.
            mutableStateOf(0)
        }
        val expanded: () -> Boolean = {
            true
        }
        val items = listOf("Item1", "Item2", "Item3")
        VCOutlineDropDownPicker(
            defaultTitle = "OutlinedBoxSelect",
            categoryText = "",
            items = items,
            selectedItems = listOf(items[selectedPosition]),
            dropDownState = if (expanded()) AnimatedDropDownState.EXPAND else AnimatedDropDownState.COLLAPSE,
            getItemText = { it },
            onClickToExpand = {},
            onClickItem = { selectedPosition = items.indexOf(it) },
        )
    }

    /**
     * Makes the same call as lambda4, with different text.
     */
    private val OutlinedBoxLambda11: @Composable () -> Unit = {
        OutlinedBoxText(title = "Title", text = "OutlinedContentText")
    }
    //endregion
}
