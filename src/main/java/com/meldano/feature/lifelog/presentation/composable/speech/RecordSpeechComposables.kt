/*
 * Builds the speech-recording screen's text, buttons, animation and guide list in Compose.
 * Recognized speech goes through RecognizedText: empty text shows a listening prompt, and other
 * text goes to EllipsisStartText. EllipsisStartText measures the text off-screen and stores a
 * quoted, possibly front-truncated string in remembered state, which a Text then draws. The mic
 * and retry buttons pass their clicks through SpeechButtonWithCheckingPermission rather than
 * calling onClick directly, and SpeechGuides drops guides across layout passes until its column
 * ends above maxBottom.
 */
package com.meldano.feature.lifelog.presentation.composable.speech

import androidx.annotation.RawRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ContentTransform
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.composable.conditional
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.common_ui.util.spaceToUnicode
import com.meldano.common_ui.util.toPx

/**
 * Previews three newline-separated sample lines on a narrow 328 dp width at 1.5 font scale, so the
 * front-truncation branch of EllipsisStartText can be inspected.
 */
@Preview(widthDp = 328, fontScale = 1.5f)
@Composable
private fun EllipsisStartTextPreview() = VirtualCareTheme {
    EllipsisStartText(
        text = "1줄: 1줄에 표시되는 글자수 기준으로 몇글자 정도가 적당할까요?\n2줄: 긴글자 영역을 모두 사용한 2줄입니다\n3줄: 긴글자 영역을 모두 사용한 3줄입니다",
        color = VCTheme.colors.onSurface70
    )
}

/**
 * Draws a fixed 44 by 22 dp badge image with a null content description, so accessibility services
 * skip it.
 */
@Composable
fun BetaBadge() {
    Image(
        painterResource(id = com.meldano.feature.lifelog.presentation.R.drawable.img_badge),
        modifier = Modifier
            .width(44.dp)
            .height(22.dp),
        contentDescription = null
    )
}

/**
 * 설명 텍스트. 최대 2줄.
 *
 * @param title 해당하는 경우 제목 표시
 * @param desc 설명
 */
@Composable
fun Description(
    title: String? = null,
    desc: String,
    descColor: Color = VCTheme.colors.onSurface40
) {
    // The title and its 8 dp gap are added only when a title is given. Both texts are emitted with
    // no container of their own, so the caller's parent decides how they are arranged.
    title?.let {
        Text(
            text = title,
            color = VCTheme.colors.onSurface40,
            style = VCTheme.typo.bodyB,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )

        Spacer(modifier = Modifier.height(8.dp))
    }

    Text(
        text = desc,
        color = descColor,
        style = VCTheme.typo.subhead,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2
    )
}

/**
 * 텍스트를 최대 3줄까지 표기 가능하며, 최대 줄 수를 초과하면 첫줄의 내용을 말줄임 표시하고 마지막 줄의 내용을 최대한 표시하는 텍스트.
 */
@Composable
internal fun EllipsisStartText(text: String, color: Color) {
    // Starts empty, so the first frames draw no text until the effect below has measured the text
    // and written the result.
    val singleTextState = remember { mutableStateOf("") }
    val maxLines = 3
    val ellipsisSign = "..."
    val style = VCTheme.typo.title3B

    with(rememberTextMeasurer()) {
        // BoxWithConstraints is used only to read maxWidth for measuring. The visible Text sits
        // outside it, below.
        BoxWithConstraints {
            // Keyed on text alone, so the measurement and the stored result are redone only when
            // the text changes.
            LaunchedEffect(text) {
                val textForDisplay = text.spaceToUnicode()

                // Local overload that measures at the full available width with clipping, so
                // hasVisualOverflow and line ends reflect exactly maxLines lines.
                fun TextMeasurer.measure(text: String, maxLines: Int): TextLayoutResult = measure(
                    text = text,
                    style = style,
                    overflow = TextOverflow.Clip,
                    maxLines = maxLines,
                    constraints = Constraints.fixedWidth(maxWidth.toPx().toInt())
                )

                fun String.withQuotes() = "“$this”"

                // The default result is the whole text in curly quotes, used when it fits in three
                // lines.
                var result = textForDisplay.withQuotes()

                // 전체 텍스트를 maxLine 줄까지만 표시하는 경우 overflow 되는지 확인.
                if (measure(result, maxLines).hasVisualOverflow) {
                    // 뒤집은 텍스트로 마지막 줄까지 들어가는 길이를 구해 앞부분을 말줄임 처리
                    val single = ellipsisSign.withQuotes() + textForDisplay.reversed()
                    // Index in single where the third line ends; everything after it did not fit.
                    val lineEnd = measure(single, maxLines).getLineEnd(maxLines - 1)

                    // single.length minus lineEnd is the count of characters that did not fit.
                    // Because the text is reversed, they are the first characters of the original.
                    // For example, with a 100-character text, single is 105 long; if lineEnd is
                    // 60, then 45 characters are cut and substring(45) keeps the last 55. The
                    // five-character quoted ellipsis makes up the remaining difference of 5.
                    val last = textForDisplay.substring(single.length - lineEnd)

                    result = (ellipsisSign + last).withQuotes()
                }

                // Writing the state triggers recomposition, so the Text below shows the measured
                // result.
                singleTextState.value = result
            }
        }
    }

    // Uses the same style and clipping as the measurement, so the computed string fills the same
    // three lines.
    Text(
        text = singleTextState.value,
        color = color,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Clip,
        maxLines = maxLines,
        style = style
    )
}

/**
 * Mic button
 */
@Composable
fun MicButton(onClick: () -> Unit) {
    // The image's click calls the callback supplied by SpeechButtonWithCheckingPermission, not
    // onClick itself.
    SpeechButtonWithCheckingPermission(onClick) { onClickWithCheckingPermission ->
        Image(
            painter = painterResource(id = R.drawable.ic_mic),
            contentDescription = stringResource(R.string.permission_item_mic),
            modifier = Modifier.noRippleClickable { onClickWithCheckingPermission() },
        )
    }
}

@Composable
fun ProgressLottie(@RawRes resId: Int, isPlaying: Boolean = true) {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(resId))

    // An iteration count of Int.MAX_VALUE keeps the animation looping while isPlaying is true.
    LottieAnimation(
        composition = composition,
        modifier = Modifier.size(100.dp, 40.dp),
        isPlaying = isPlaying,
        iterations = Int.MAX_VALUE
    )
}

@Composable
fun RecognizedText(text: String, completed: Boolean = false) {
    // Recognized text is drawn in onSurface70 once completed and in onSurface0 while recognition
    // is ongoing.
    if (text.isNotEmpty())
        EllipsisStartText(
            text = text,
            color = if (completed) VCTheme.colors.onSurface70 else VCTheme.colors.onSurface0
        )
    else Text(
        text = stringResource(R.string.record_speech_listening),
        color = VCTheme.colors.primary,
        textAlign = TextAlign.Center,
        style = VCTheme.typo.title3B,
    )
}

/**
 * 다시말하기 버튼
 */
@Composable
fun RetryButton(onClick: () -> Unit) {
    // Same click routing as MicButton, with the restart icon.
    SpeechButtonWithCheckingPermission(onClick) { onClickWithCheckingPermission ->
        Image(
            painter = painterResource(id = R.drawable.ic_restart),
            contentDescription = stringResource(R.string.record_speech_retry),
            modifier = Modifier.noRippleClickable { onClickWithCheckingPermission() },
        )
    }
}

@Composable
fun SpeechGuides(
    speechGuides: List<String>,
    visible: Boolean,
    animationSpec: ContentTransform,
    maxBottom: Float?
) {
    // speechGuide 가 maxBottom 를 넘어가지 않도록 조정하기 위함.
    var displayableGuides by remember {
        // remember has no key, so the count is taken from the first list's size and is not reset
        // when speechGuides later changes.
        mutableIntStateOf(speechGuides.size)
    }

    AnimatedVisibility(
        visible = visible,
        enter = animationSpec.targetContentEnter,
        exit = animationSpec.initialContentExit,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .conditional(visible) {
                    // The positioning check is attached through conditional with visible, the same
                    // flag that drives the animation.
                    onGloballyPositioned {
                        if (maxBottom != null) {
                            val bottom = it.boundsInRoot().bottom
                            // A bottom of exactly 0 is ignored, so a pass that reports no position
                            // does not hide a guide.
                            if (bottom == 0f) return@onGloballyPositioned

                            // Each layout pass whose bottom exceeds maxBottom hides one more
                            // guide. The recomposition triggers another layout pass, repeating
                            // until the column fits or no guide is left.
                            if (bottom > maxBottom && displayableGuides > 0) --displayableGuides
                        }
                    }
                }
        ) {
            // A fixed 20 dp gap above the first guide.
            Spacer(modifier = Modifier.height(20.dp))

            speechGuides.take(displayableGuides).forEach { speechGuide ->
                Text(
                    text = speechGuide,
                    color = VCTheme.colors.onSurface60,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = VCTheme.colors.surface99,
                            shape = RoundedCornerShape(size = 12.dp)
                        )
                        .padding(12.dp),
                    style = VCTheme.typo.subhead
                )

                // Every guide is followed by an 8 dp gap, including the last one, so the column's
                // bottom includes that trailing gap.
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}
