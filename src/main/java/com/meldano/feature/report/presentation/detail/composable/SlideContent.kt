/*
 * Shows the content for one selected index; with animation on, it slides and fades from the old
 * index to the new one, picking the slide direction by whether the index rose or fell.
 */
package com.meldano.feature.report.presentation.detail.composable

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable

@Composable
fun SlideContent(useAnimation: Boolean, selectedIdx: Int, content: @Composable (Int) -> Unit) {
    if (useAnimation) {
        AnimatedContent(
            targetState = selectedIdx,
            transitionSpec = {
                // 다음 인덱스로 이동하면 오른쪽->왼쪽, 이전 인덱스로 이동하면 왼쪽->오른쪽 slide
                val direction = if (targetState > initialState) {
                    // When the index rises, the new content enters from one full width to the
                    // right while the old content leaves one width to the left.
                    slideInHorizontally { width -> width } + fadeIn() togetherWith
                            slideOutHorizontally { width -> -width } + fadeOut()
                } else {
                    slideInHorizontally { width -> -width } + fadeIn() togetherWith
                            slideOutHorizontally { width -> width } + fadeOut()
                }

                direction using SizeTransform(clip = false)
            },
            label = "SlideContent"
        ) { targetState ->
            content(targetState)
        }
    } else {
        // Without animation the index goes straight to content, so a change of index shows
        // instantly with no transition.
        content(selectedIdx)
    }
}
