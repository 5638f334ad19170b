/*
 * Renders analysis messages inside a shared bordered container. AnalysisMessageBox stacks styled
 * strings one per line, while KeyValueAnalysisMessageBox shows a title followed by two-column rows
 * of styled key and value text. Both hand their children to the private MessageBox, which supplies
 * the outline, 20dp padding and 12dp spacing between children. The previews build sample styled
 * strings through a preview parameter provider and wrap each box in the app theme.
 */
package com.meldano.feature.report.presentation.detail.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.composable.OutlinedBox
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.foundation.retrofit2.adapter.Style
import com.meldano.foundation.retrofit2.adapter.StyledString
import com.meldano.global.domain.StyledStringProvider
import com.meldano.global.domain.toAnnotatedString

/**
 * Each StyledString becomes one Text, with its styles converted to an AnnotatedString, so colour
 * and typography come from the message itself; an empty list still draws the empty bordered box.
 */
@Composable
fun AnalysisMessageBox(
    modifier: Modifier = Modifier,
    messages: List<StyledString>
) {
    MessageBox(modifier = modifier) {
        messages.forEach { text ->
            Text(
                text = text.toAnnotatedString()
            )
        }
    }
}

@Composable
fun KeyValueAnalysisMessageBox(
    state: KeyValueAnalysisMessageBoxState,
    modifier: Modifier = Modifier
) {
    MessageBox(modifier = modifier) {
        // The title takes a fixed theme colour and bold body style, unlike the rows, whose look
        // comes entirely from their own styles.
        Text(
            text = state.title,
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.bodyB
        )
        // Each entry is destructured into its key and value, giving one row per pair in list
        // order.
        state.messages.forEach { (keyText, valueText) ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Key and value both use weight 1f, so they split the width left after the 12dp
                // spacer in half. Long text then wraps inside its own half instead of pushing the
                // other column, and Top alignment keeps the first lines level.
                Text(
                    text = keyText.toAnnotatedString(),
                    modifier = Modifier.weight(1f)
                )
                Spacer(Modifier.width(12.dp))
                // End alignment pushes the value against the right edge of its half.
                Text(
                    text = valueText.toAnnotatedString(),
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.End,
                )
            }
        }
    }
}

/**
 * Shared container for both public boxes, so they keep the same border, padding and spacing.
 */
@Composable
private fun MessageBox(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    OutlinedBox(
        modifier = modifier,
        horizontalPadding = 20.dp,
        verticalPadding = 20.dp
    ) {
        // spacedBy puts 12dp between direct children only, so in the key-value box it also
        // separates the title from the first row.
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) { content() }
    }
}

@Preview
@Composable
private fun PreviewAnalysisMessageBox(
    @PreviewParameter(StyledStringProvider::class)
    styledStringFormatter: (String, List<Style>) -> StyledString
) {
    VirtualCareTheme {
        AnalysisMessageBox(
            messages = listOf(
                styledStringFormatter(
                    "This is a message",
                    listOf(Style(0, 16, "primary", "Title1B"))
                ),
                styledStringFormatter(
                    "This is a another message",
                    listOf(
                        Style(0, 9, "onSurface0", "Body"),
                        Style(9, 17, "graphHigh", "Body"),
                        Style(18, 24, "onSurface0", "Body"),
                    )
                ),
            )
        )
    }
}

@Preview
@Composable
private fun PreviewKeyValueAnalysisMessageBox(
    @PreviewParameter(StyledStringProvider::class)
    styledStringFormatter: (String, List<Style>) -> StyledString
) {
    VirtualCareTheme {
        // Builds five pairs labelled 0 to 4, with keys in onSurface0 and values in primary.
        val labelValuePairs = buildList {
            repeat(5) { index ->
                add(
                    styledStringFormatter(
                        "LabelString $index",
                        listOf(
                            Style(0, 12, "onSurface0", "Footnote")
                        )
                    ) to styledStringFormatter(
                        "ValueString $index",
                        listOf(
                            Style(0, 12, "primary", "Footnote")
                        )
                    )
                )
            }
        }
        KeyValueAnalysisMessageBox(
            state = KeyValueAnalysisMessageBoxState(
                title = "This is Title",
                messages = labelValuePairs
            )
        )
    }
}
