/*
 * Renders a memo input whose length is limited and counted in user-perceived characters (grapheme
 * clusters) rather than UTF-16 code units. Each edit is cut to at most maxLength clusters with an
 * ICU character BreakIterator, and only the cut text is passed to onMemoChange. The caller owns
 * the text: it must feed the emitted value back in as memo for the field to show it. A keyed
 * effect recounts whatever memo arrives, so the counter under the field matches the text shown. A
 * placeholder overlays the field while memo is empty.
 */
package com.meldano.common_ui.composable

import android.icu.text.BreakIterator
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.composable.conditional
import java.text.DecimalFormat
import java.util.Locale

/**
 * 메모 텍스트필드 컴포넌트.
 *
 * @param memo 메모 내용.
 * @param modifier 컴포넌트에 적용할 Modifier.
 * @param maxLength 최대 글자 수.
 * @param placeholder placeholder 문구.
 * @param showTextCounter 글자 수 카운터 표시 여부.
 * @param focusRequester 포커스 요청 객체.
 * @param onMemoChange 메모 변경 시 호출되는 콜백.
 * @param onFocused 포커스를 얻었을 때 호출되는 콜백.
 */
@Composable
fun MemoTextField(
    memo: String,
    maxLength: Int = 1000,
    modifier: Modifier = Modifier,
    @StringRes placeholder: Int = R.string.memo_placeholder,
    showTextCounter: Boolean = true,
    focusRequester: FocusRequester? = null,
    onMemoChange: (String) -> Unit,
    onFocused: () -> Unit = {}
) {
    // Density is captured here so onTextLayout can convert the laid-out text height from pixels to
    // dp.
    val density = LocalDensity.current
    val minTextFieldHeight = 94.dp
    val maxTextFieldHeight = 320.dp
    var currentTextFieldHeight by remember {
        mutableStateOf(minTextFieldHeight)
    }
    // Cluster count shown by the counter. The change handler sets it while cutting input, and the
    // effect below sets it again from memo.
    var graphemeCount by remember { mutableIntStateOf(0) }
    // Offset in UTF-16 units just past the last cluster kept in the most recent edit.
    var lastBoundaryIndex by remember { mutableIntStateOf(0) }
    // A new iterator and formatter are built on each recomposition; setText in the change handler
    // resets the iterator's text before every use.
    val boundary = BreakIterator.getCharacterInstance(Locale.getDefault())
    // Groups digits by thousands, so 1000 is shown as "1,000", using the default locale's
    // separator.
    val decimalFormat = DecimalFormat("##,###")

    // Runs again whenever memo changes, including changes made by the parent, so the count follows
    // the text actually displayed.
    LaunchedEffect(key1 = memo) {
        graphemeCount = memo.getGraphemeCount()
    }

    OutlinedBox(
        modifier = modifier
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(contentAlignment = Alignment.TopStart) {
                BasicTextField(
                    value = memo,
                    onValueChange = {
                        graphemeCount = 0
                        lastBoundaryIndex = 0

                        // 최대 글자 수(grapheme 단위)까지만 남기고 자른다.
                        boundary.setText(it)
                        while (boundary.next() != BreakIterator.DONE && graphemeCount < maxLength) {
                            // The loop stops at the end of the text or once maxLength clusters are
                            // kept. With maxLength 10 and input "abcdefghijk", it runs ten times,
                            // lastBoundaryIndex ends at 10, and "abcdefghij" is emitted. Empty
                            // input ends the loop at once, so "" is emitted.
                            graphemeCount++
                            lastBoundaryIndex = boundary.current()
                        }
                        onMemoChange(it.substring(0, lastBoundaryIndex))
                    },
                    modifier = Modifier.fillMaxWidth()
                        .heightIn(
                            min = minTextFieldHeight,
                            max = maxTextFieldHeight
                        )
                        .conditional(focusRequester != null) {
                            // A requester is attached only when one was passed; otherwise the
                            // modifier is returned unchanged.
                            focusRequester?.let { focusRequester(it) } ?: this
                        }
                        .onFocusChanged {
                            // Only gaining focus fires the callback; losing focus does nothing.
                            if (it.isFocused) {
                                onFocused.invoke()
                            }
                        },
                    textStyle = VCTheme.typo.body.copy(
                        color = VCTheme.colors.onSurface0
                    ),
                    onTextLayout = { textLayoutResult ->
                        val currentHeight = with(density) {
                            // Takes the full height of the laid-out paragraphs, which can exceed
                            // the visible area once the field reaches 320.dp.
                            textLayoutResult.multiParagraph.height.toDp()
                        }
                        currentTextFieldHeight = maxOf(minTextFieldHeight, currentHeight)
                        if (minTextFieldHeight < currentHeight && currentHeight < currentTextFieldHeight) {
                            currentTextFieldHeight = currentHeight
                        }
                    },
                    cursorBrush = SolidColor(VCTheme.colors.primary),
                )
                // The placeholder sits at TopStart in the same Box, so it overlaps the empty field
                // and goes away with the first character.
                if (memo.isEmpty()) {
                    Text(
                        text = stringResource(id = placeholder),
                        color = VCTheme.colors.onSurface70,
                        style = VCTheme.typo.body
                    )
                }
            }
            if (showTextCounter) {
                Spacer(Modifier.height(8.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = buildAnnotatedString {
                            withStyle(
                                style = SpanStyle(
                                    color = if (graphemeCount == maxLength) {
                                        VCTheme.colors.onSurface0
                                    } else {
                                        VCTheme.colors.onSurface40
                                    }
                                )
                            ) {
                                append(
                                    stringResource(
                                        id = R.string.text_field_current_count,
                                        decimalFormat.format(graphemeCount)
                                    )
                                )
                            }
                            // The limit part is outside withStyle, so it always uses the Text's
                            // onSurface40 colour.
                            append(
                                stringResource(
                                    id = R.string.text_field_limit_count,
                                    decimalFormat.format(maxLength)
                                )
                            )
                        },
                        color = VCTheme.colors.onSurface40,
                        style = VCTheme.typo.footnote,
                    )
                }
            }
        }
    }
}

/**
 * Counts grapheme clusters in the receiver. An empty string gives 0, and a letter followed by a
 * combining accent counts as 1.
 */
private fun String.getGraphemeCount(): Int {
    val iterator = BreakIterator.getCharacterInstance(Locale.getDefault())
    iterator.setText(this)
    var count = 0
    while (iterator.next() != BreakIterator.DONE) {
        count++
    }
    return count
}

/**
 * Preview holding the memo in local state with a limit of 10 clusters, so cutting can be tried
 * interactively.
 */
@Composable
@Preview
private fun PreviewMemoTextField() {
    var text by remember { mutableStateOf("") }
    VirtualCareTheme {
        MemoTextField(
            memo = text,
            maxLength = 10,
            onMemoChange = {
                text = it
            }
        )
    }
}
