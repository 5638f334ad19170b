/*
 * Shows a camera guide toast: a row of images above a centered caption that fades in, stays for a
 * fixed delay, then fades out and tells the caller. Visibility lives in local state seeded from
 * showGuide. One effect turns it back on when showGuide becomes true, and another hides it after
 * the delay. GuideContent only draws the content, while CameraGuideOverlayToast owns the timing
 * and animation.
 */
package com.meldano.common_ui.composable

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.VCTheme
import kotlinx.coroutines.delay

@Composable
fun CameraGuideOverlayToast(
    modifier: Modifier = Modifier,
    showGuide: Boolean = true,
    @StringRes
    guideTextId: Int,
    @DrawableRes
    guideImageIds: List<Int>,
    guideImageHeight: Int,
    onHideSensorGuide: () -> Unit = {}
) {
    // remember uses showGuide only on first composition, so later changes reach this state only
    // through the effect below.
    var isGuideVisible by remember { mutableStateOf(showGuide) }

    // showGuide가 true가 되면 가이드를 다시 보여줌
    LaunchedEffect(key1 = showGuide) {
        // A false showGuide never hides a visible guide; only the timer does. Because the effect
        // is keyed on showGuide, the guide shows again only after showGuide goes false and then
        // true.
        if (showGuide) {
            isGuideVisible = true
        }
    }

    // Keying on isGuideVisible restarts the timer each time the guide is shown. If visibility
    // changes during the delay, the coroutine is cancelled and onHideSensorGuide is not called.
    LaunchedEffect(key1 = isGuideVisible) {
        // 보여주어야 한다면 일정 시간 후 hide 처리
        if (isGuideVisible) {
            delay(CameraLayoutConstant.SENSOR_GUIDE_DELAY_DURATION)
            // With the constants, the guide hides 1400 ms after it appears and then fades out over
            // 300 ms.
            isGuideVisible = false
            // The callback runs as soon as the state flips, before the 300 ms fade-out ends.
            onHideSensorGuide()
        }
    }

    // Remembered so both fades use one spec that is not rebuilt on recomposition.
    val animationSpec: FiniteAnimationSpec<Float> = remember {
        tween(
            durationMillis = CameraLayoutConstant.SENSOR_GUIDE_FADE_ANIMATION_DURATION,
            easing = EaseOut
        )
    }

    AnimatedVisibility(
        visible = isGuideVisible,
        modifier = modifier,
        enter = fadeIn(animationSpec),
        exit = fadeOut(animationSpec)
    ) {
        GuideContent(
            guideTextId = guideTextId,
            guideImageIds = guideImageIds,
            guideImageHeight = guideImageHeight
        )
    }
}

@Composable
private fun GuideContent(
    @StringRes guideTextId: Int,
    @DrawableRes guideImageIds: List<Int>,
    guideImageHeight: Int
) {
    Column(
        modifier = Modifier
            .background(
                color = VCTheme.colors.secondarySurface50
            )
            .padding(
                horizontal = 16.dp
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            guideImageIds.forEachIndexed { index, imageId ->
                Image(
                    painter = painterResource(id = imageId),
                    contentDescription = null,
                    modifier = Modifier.height(guideImageHeight.dp)
                )
                // Gaps go only between images, so three images get two 12 dp spacers. An empty
                // list leaves an empty row above the text.
                if (index < guideImageIds.lastIndex) {
                    Spacer(modifier = Modifier.width(12.dp))
                }
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(id = guideTextId),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.5.dp),
            color = VCTheme.colors.onSecondarySurface0,
            textAlign = TextAlign.Center,
            style = VCTheme.typo.subhead
        )
    }
}
