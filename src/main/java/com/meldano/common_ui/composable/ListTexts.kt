/*
 * Renders bulleted text lists in Compose. BulletTextList turns each string resource ID into text
 * and passes it to BulletStyledText, which draws a marker and the text side by side. The marker,
 * style and color are passed down unchanged, so every row looks the same, and the preview shows
 * five warning strings inside the app theme.
 */
package com.meldano.common_ui.composable

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VirtualCareTheme

/**
 * The marker and the body are two separate Texts in a Row. When the body wraps, its extra lines
 * stay to the right of the marker instead of flowing under it.
 */
@Composable
fun BulletStyledText(
    text: String,
    modifier: Modifier = Modifier,
    distinction: String = stringResource(R.string.distinction),
    textStyle: TextStyle = LocalTextStyle.current,
    textColor: Color = Color.Unspecified,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.Top) {
        Text(text = distinction, color = textColor, style = textStyle)
        // Both firstLine and restLine are indented by 8.sp. This keeps a gap after the marker and
        // lines wrapped lines up with the first line.
        Text(
            text = AnnotatedString(
                text, paragraphStyle = ParagraphStyle(
                    textIndent = TextIndent(firstLine = 8.sp, restLine = 8.sp)
                )
            ), color = textColor, style = textStyle
        )
    }
}

@Composable
fun BulletTextList(
    @StringRes descriptions: List<Int>,
    modifier: Modifier = Modifier,
    itemSpace: Dp = 12.dp,
    distinction: String = stringResource(R.string.distinction),
    textStyle: TextStyle = LocalTextStyle.current,
    textColor: Color = Color.Unspecified,
) {
    // spacedBy puts itemSpace only between rows. With the default 12.dp, five items get four gaps,
    // 48.dp in total. An empty list draws an empty Column.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(itemSpace),
        horizontalAlignment = Alignment.Start,
    ) {
        // stringResource resolves each ID during composition, so the text follows the current
        // resources and locale.
        descriptions.forEach { number ->
            BulletStyledText(
                text = stringResource(number),
                distinction = distinction,
                textStyle = textStyle,
                textColor = textColor,
            )
        }
    }
}

@Preview
@Composable
fun BulletTextListPreview() {
    VirtualCareTheme(true) {
        BulletTextList(
            descriptions = listOf(
                R.string.leave_warning_1,
                R.string.leave_warning_2,
                R.string.leave_warning_3,
                R.string.leave_warning_4,
                R.string.leave_warning_5,
            ),
        )
    }
}
