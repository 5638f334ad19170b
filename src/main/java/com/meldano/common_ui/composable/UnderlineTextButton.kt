/*
 * Shows a clickable text label with an optional leading image, drawing its own underline under
 * each rendered line of the text instead of using a text decoration. The Text reports its layout
 * through onTextLayout into remembered state, and the drawBehind block reads that state to find
 * each line's left, right and bottom edges. Until the first layout pass the state is null, so no
 * underline is drawn before then. Each underline uses the text colour and sits textBottomPadding
 * above the bottom of its line.
 */
package com.meldano.common_ui.composable

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.DayNightPreview
import com.meldano.common_ui.util.noRippleClickable

@Composable
fun UnderlineTextButton(
    modifier: Modifier = Modifier,
    @DrawableRes imageResId: Int = -1,
    text: String,
    textStyle: TextStyle = VCTheme.typo.body,
    textColor: Color = VCTheme.colors.onSurface40,
    underlineThickness: Dp = 1.dp,
    textBottomPadding: Dp = 1.dp,
    onClicked: () -> Unit
) {
    // Holds the latest text layout so the draw phase can measure each line; because drawBehind
    // reads this state, a new layout causes a redraw with the updated line bounds.
    var layout: TextLayoutResult? by remember { mutableStateOf(null) }
    Row(
        modifier = modifier
            .wrapContentWidth()
            .noRippleClickable { onClicked() },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With the default -1, neither the image nor its 4 dp gap is shown; any other value is
        // used as a drawable resource id.
        if (imageResId != -1) {
            Image(
                painter = painterResource(id = imageResId),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(4.dp))
        }
        Text(
            text = text,
            modifier = Modifier
                .drawBehind {
                    // Draws one separate segment per rendered line, so wrapped, centred text gets
                    // underlines matching each line's own width; a two-line label gets two
                    // strokes.
                    layout?.let { result ->
                        repeat(result.lineCount) { line ->
                            val path = Path().apply {
                                // Both endpoints share one y: the line bottom minus the padding in
                                // pixels, so a bottom at 40 px with 1 dp padding at density 2
                                // gives 38 px.
                                moveTo(
                                    x = result.getLineLeft(line),
                                    y = result.getLineBottom(line) - textBottomPadding.toPx()
                                )
                                lineTo(
                                    x = result.getLineRight(line),
                                    y = result.getLineBottom(line) - textBottomPadding.toPx()
                                )
                            }
                            // The stroke is centred on the path, so half of underlineThickness
                            // lies on each side of that y.
                            drawPath(
                                path = path,
                                color = textColor,
                                style = Stroke(width = underlineThickness.toPx())
                            )
                        }
                    }
                },
            color = textColor,
            textAlign = TextAlign.Center,
            onTextLayout = { layout = it },
            style = textStyle,
        )
    }
}

@DayNightPreview
@Composable
private fun UnderlineTextButtonPreview() {
    VirtualCareTheme {
        Column(modifier = Modifier.fillMaxWidth()) {
            UnderlineTextButton(
                imageResId = R.drawable.ic_24_back,
                text = "Click"
            ) {
            }
        }
    }
}
