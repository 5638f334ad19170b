/*
 * Draws an animated speech header behind a fixed-height column pinned to the bottom of the parent
 * box, and hands the header height and a layout flag to the caller's content. The expanded,
 * isFailure and isExpandPreparing flags pick the target, delay and duration of each animated
 * value: background alpha, stroke alpha, bubble alpha, the ryan alpha and the ryan offset. When
 * isExpandPreparing is set, zero-length tweens make those values jump at once. A separate
 * layoutExpanded state follows expanded, but 300 ms late on collapse, and it drives both the
 * header padding spring and the content's shouldAnimateContent argument.
 */
package com.meldano.feature.lifelog.presentation.composable.speech

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.util.toPx

import kotlinx.coroutines.delay

/**
 *  확장 레코드 스피치 레이아웃
 *
 *  @param expanded 확장 여부
 *  @param isFailure 실패 여부
 *  @param isExpandPreparing 확장 준비 여부
 *  @param defaultLayoutExpanded 기본 확장 상태
 *  @param visibilityEasing 알파 애니메이션 이징
 *  @param descriptionHeight 설명 영역 높이 (px)
 *  @param content 내용 변경 가능한 레이아웃
 **/
@Composable
fun BoxScope.ExpandableRecordSpeechLayout(
    expanded: Boolean,
    isFailure: Boolean,
    isExpandPreparing: Boolean,
    defaultLayoutExpanded: Boolean,
    visibilityEasing: Easing,
    descriptionHeight: Int,
    content: @Composable (contentHeight: Dp, shouldAnimateContent: Boolean) -> Unit,
) {
    val curveHeight = 60.dp
    // The header is 60 + 95 = 155dp tall. The same value goes to the drawing code in pixels and to
    // content as contentHeight.
    val headerHeight = curveHeight + 95.dp


    val headerResources = createSpeechHeaderResources()
    // 헤더 백그라운드
    val basicBackgroundAlphaTargetValue = if (expanded || isExpandPreparing) 1f else 0f

    // The cases are checked in order, so an expanded failure still gets the 200 ms delay. A
    // failure only gets 300 ms when the header is not expanded.
    val basicBackgroundAlphaDelay = when {
        expanded && !isExpandPreparing -> 200
        isFailure -> 300
        else -> 0
    }

    // Preparing is checked first, so its 0 ms tween makes the alpha jump to 1 whatever the other
    // flags are. A plain collapse fades out in 200 ms with no delay.
    val basicBackgroundAlphaDuration = when {
        isExpandPreparing -> 0
        expanded -> 1000
        isFailure -> 800
        else -> 200
    }

    val basicBackgroundAlpha by animateFloatAsState(
        targetValue = basicBackgroundAlphaTargetValue,
        animationSpec = tween(
            durationMillis = basicBackgroundAlphaDuration,
            delayMillis = basicBackgroundAlphaDelay,
            easing = visibilityEasing
        ), label = "basicBackgroundAlpha"
    )

    // 헤더 테두리 알파 변화
    val basicStrokeAlphaTargetValue = if (isFailure) 0f else 1f
    // On failure the stroke waits 300 ms and then fades to 0 over 800 ms. Otherwise it animates to
    // fully opaque over 1000 ms.
    val basicStrokeAlphaDelay = if (isFailure) 300 else 0
    val basicStrokeAlphaDuration = if (isFailure) 800 else 1000
    val basicStrokeAlpha by animateFloatAsState(
        targetValue = basicStrokeAlphaTargetValue,
        animationSpec = tween(
            durationMillis = basicStrokeAlphaDuration,
            delayMillis = basicStrokeAlphaDelay,
            easing = visibilityEasing
        ), label = "basicStrokeAlpha"
    )

    // 버블 알파 변화
    val bubbleAlphaTargetValue = if (expanded || isExpandPreparing) 1f else 0f
    // Expanding waits 200 ms and then fades in over 800 ms. Collapsing fades out over 200 ms at
    // once.
    val bubbleAlphaDelay = when {
        isExpandPreparing -> 0
        expanded -> 200
        else -> 0
    }
    val bubbleAlphaDuration = when {
        isExpandPreparing -> 0
        !expanded -> 200
        else -> 800
    }
    val bubbleAlpha by animateFloatAsState(
        targetValue = bubbleAlphaTargetValue,
        animationSpec = tween(
            durationMillis = bubbleAlphaDuration,
            delayMillis = bubbleAlphaDelay,
            easing = visibilityEasing
        ), label = "bubbleAlpha"
    )

    // 라이언 알파 변화
    val ryanAlphaTargetValue = if (expanded || isExpandPreparing) 1f else 0f
    val ryanAlphaDelay = when {
        isExpandPreparing -> 0
        expanded -> 200
        else -> 0
    }
    // This uses the same timing as the bubble, except that the fade-in takes only 300 ms.
    val ryanAlphaDuration = when {
        isExpandPreparing -> 0
        !expanded -> 200
        else -> 300
    }
    val ryanAlpha by animateFloatAsState(
        targetValue = ryanAlphaTargetValue,
        animationSpec = tween(
            durationMillis = ryanAlphaDuration,
            delayMillis = ryanAlphaDelay,
            easing = visibilityEasing
        ), label = "ryanAlpha"
    )

    // 라이언 트랜스레이트 변화
    val ryanTranslateTargetValue = if (expanded || isExpandPreparing) 0 else 92
    // The offset targets 0 when shown and 92 when hidden. Preparing snaps it into place, and
    // otherwise a low-stiffness spring gives a slow slide.
    val ryanTranslateAnim: AnimationSpec<Int> = if (isExpandPreparing) {
        tween(durationMillis = 0)
    } else {
        remember { spring(stiffness = 80f) }
    }
    val ryanTranslate by animateIntAsState(
        targetValue = ryanTranslateTargetValue,
        animationSpec = ryanTranslateAnim, label = "ryanTranslate"
    )

    // The value is read from defaultLayoutExpanded only on first composition. After that, only the
    // LaunchedEffect below changes it.
    var layoutExpanded by remember {
        mutableStateOf(defaultLayoutExpanded)
    }
    val paddingAnimSpec = remember { spring<Float>(stiffness = 200f) }

    // Collapsed padding is 258dp in pixels minus descriptionHeight. For example, at density 2 that
    // is 516 − 116 = 400px. It goes negative if descriptionHeight exceeds 258dp.
    val headerPadding by animateFloatAsState(
        if (layoutExpanded) 0f else (258.dp.toPx() - descriptionHeight),
        animationSpec = paddingAnimSpec,
        label = "headerPadding"
    )

    // 접힐 때는 잠시 기다린 뒤 레이아웃 상태를 바꾼다
    LaunchedEffect(expanded) {
        // The effect restarts whenever expanded changes. If expanded turns true again within 300
        // ms, the pending collapse is cancelled before layoutExpanded is set to false.
        if (!expanded) delay(300L)
        layoutExpanded = expanded
    }


    // The column is 495dp tall and uses bottom arrangement, so the content stacks against the
    // bottom edge while the header is drawn behind it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(495.dp)
            .align(Alignment.BottomCenter)
            .drawBehind {
                // The animated values are read inside the draw lambda, so a change in them redraws
                // the header without recomposing the content. The pair passes background alpha
                // first and stroke alpha second.
                drawRecordSpeechHeader(
                    headerHeight.toPx(),
                    curveHeight.toPx(),
                    headerPadding,
                    headerResources,
                    basicBackgroundAlpha to basicStrokeAlpha,
                    bubbleAlpha,
                    ryanAlpha,
                    ryanTranslate,
                )
            },
        verticalArrangement = Arrangement.Bottom
    ) {
        // 내용 변경 가능한 레이아웃 호출
        content(headerHeight, layoutExpanded)
    }
}
