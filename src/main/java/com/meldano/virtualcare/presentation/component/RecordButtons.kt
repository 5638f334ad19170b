/*
 * Shows a record button at the bottom centre of a Box, either as a Lottie animation in a popup or
 * as a plain circular icon button. The animated variant plays its whole clip, or only the final
 * 20% once tapped. When progress reaches 1 it reports the end and, only if tapped, forwards the
 * click. Lifecycle pause freezes playback so the end check cannot fire in the background.
 */
package com.meldano.virtualcare.presentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.lifecycle.compose.LifecycleResumeEffect

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meldano.common_ui.design_system.animation.rotateAndCancelAnimation
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.pasta.R

@Composable
fun BoxScope.ChoonsikLottiePopupRecordButton(
    visible: Boolean,
    isClickedRecordButton: Boolean,
    onClickRecordButton: () -> Unit,
    onAnimationEnd: () -> Unit,
) {
    // Cleared on resume and set on pause or dispose by the lifecycle effect below; it drives both
    // isPlaying and the end check.
    var isPaused by remember { mutableStateOf(false) }
    // Keyed on isClickedRecordButton, so a new parameter value resets this state to it, while a
    // local tap sets it true until then.
    var clicked by remember(isClickedRecordButton) {
        mutableStateOf(
            isClickedRecordButton
        )
    }

    // An empty key array means the effect restarts only through the lifecycle, never because of
    // recomposition inputs.
    LifecycleResumeEffect(*arrayOf<Any?>()) {
        isPaused = false
        onPauseOrDispose { isPaused = true }
    }

    // Returning visible means a failed load is retried only while the popup is shown.
    val choonsikLottieComposition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.button_choonsik),
        onRetry = { _, _ -> visible },
    )

    if (visible) {
        // After a tap the clip narrows to progress 0.8 to 1, so only the final 20% of the
        // animation plays.
        val lottieState = animateLottieCompositionAsState(
            choonsikLottieComposition,
            isPlaying = !isPaused,
            clipSpec = if (clicked)
                LottieClipSpec.Progress(0.8f, 1f)
            else
                LottieClipSpec.Progress(0f, 1f),
            ignoreSystemAnimatorScale = true,
        )

        // Keyed on progress, so the check runs on every change and acts only at exactly 1f. A
        // natural end only calls onAnimationEnd, while a tapped end also calls onClickRecordButton
        // afterwards.
        LaunchedEffect(lottieState.progress) {
            if (!isPaused && lottieState.progress == 1f) {
                onAnimationEnd()
                if (clicked) {
                    onClickRecordButton()
                }
            }
        }

        Popup(alignment = Alignment.BottomCenter) {
            LottieAnimation(
                composition = choonsikLottieComposition,
                progress = { lottieState.progress },
                modifier = Modifier
                    .width(64.dp)
                    .padding(bottom = 9.dp)
                    .align(Alignment.BottomCenter)
                    .noRippleClickable {
                        // This changes the clipSpec above, and the effect then forwards the click
                        // once the shortened clip finishes.
                        clicked = true
                    },
            )
        }
    }
}

@Composable
fun BoxScope.RecordButton(
    onClickRecordButton: () -> Unit,
    isInputMode: Boolean,
) {
    // A 58dp circle raised 10dp above the bottom edge, clipped so that taps register only inside
    // the circle.
    Box(
        modifier = Modifier
            .offset(y = (-10).dp)
            .size(58.dp)
            .align(Alignment.BottomCenter)
            .background(
                color = VCTheme.colors.primaryContainer,
                shape = CircleShape
            )
            .clip(CircleShape).noRippleClickable(onClickRecordButton),
        contentAlignment = Alignment.TopStart
    ) {
        // The rotation in degrees comes from rotateAndCancelAnimation, given isInputMode with 0f
        // and 45f.
        Icon(
            painter = painterResource(R.drawable.ic_24_add),
            contentDescription = stringResource(R.string.record),
            modifier = Modifier
                .align(Alignment.Center)
                .requiredHeightIn(24.dp)
                .rotate(
                    rotateAndCancelAnimation(
                        isInputMode,
                        0f,
                        45f
                    )
                ),
            tint = VCTheme.colors.onPrimaryContainer
        )
    }
}
