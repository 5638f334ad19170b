/*
 * Shows a rounded banner row with the sensor-stabilization text and calls a callback once the
 * stabilization time is reached. StabilizingBanner keeps a local flag: tapping the row sets it,
 * and the bottom sheet's confirm or dismiss clears it. BasicCountdownTimer turns the banner
 * state's stableAt time into remaining milliseconds and updates it in a coroutine tied to the
 * composition. It passes that value to a content slot, which here draws nothing.
 */
package com.meldano.feature.diary.presentation.screen.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.bottomsheet.BottomSheet
import com.meldano.common_ui.composable.bottomsheet.BottomSheetModalButton
import com.meldano.common_ui.composable.bottomsheet.ButtonInfo
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.global.domain.model.ContentCarouselItem

import kotlinx.coroutines.delay

/**
 * Counts down to an epoch-millisecond target and calls onTimesUp when its loop ends. Content is
 * rendered with the remaining milliseconds on each recomposition.
 */
@Composable
fun BasicCountdownTimer(
    targetTime: Long,
    onTimesUp: () -> Unit,
    content: @Composable (Long) -> Unit
) {
    // Set again for each new target. Starts negative when stableAt is already past; the loop is
    // then skipped and onTimesUp runs on the first launch.
    var timeLeft by remember(targetTime) { mutableLongStateOf(targetTime - System.currentTimeMillis()) }

    // Polls about once per frame until the target time has passed.
    LaunchedEffect(targetTime) {
        while (timeLeft > 0L) {
            // Each tick suspends for at least 16 ms, so a target 1000 ms ahead ends after roughly
            // 60 ticks.
            delay(16)
            // Clamped at 0 so the loop ends on the tick that passes the target. The effect is
            // keyed on the target, so new values do not restart it.
            timeLeft = kotlin.math.max(0L, targetTime - System.currentTimeMillis())
        }
        // Runs once per launch of the effect, so leaving and re-entering composition with the same
        // target calls onTimesUp again.
        onTimesUp()
    }


    content(timeLeft)

}

@Composable
fun StabilizingBanner(
    state: ContentCarouselItem.StabilizingBannerState,
    onStabilizationFinished: () -> Unit,
) {
    // Plain remember, so the open state is not kept across configuration changes.
    var showDescription by remember {
        mutableStateOf(false)
    }
    if (showDescription) {
        val text = stringResource(R.string.sensor_stabilization)
        // The sheet carries only the title and a confirm button; its body slot is empty.
        BottomSheet(
            title = text,
            button = BottomSheetModalButton(
                positiveButton = ButtonInfo(stringResource(R.string.confirm)) {
                    showDescription = false
                }
            ),
            onDismissRequest = {
                showDescription = false
            }
        ) {}
    }
    // Tapping anywhere on the row opens the description sheet, with no ripple shown.
    Row(
        modifier = Modifier
            .requiredHeightIn(min = 42.dp)
            .background(
                VCTheme.colors.surface90,
                RoundedCornerShape(24.dp)
            )
            .noRippleClickable {
                showDescription = true
            }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val text = stringResource(R.string.sensor_stabilization)
        val textColor = VCTheme.colors.onSurface0
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = text,
            color = textColor,
            style = VCTheme.typo.footnote,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Spacer(Modifier.size(8.dp))
        // With empty content the timer draws nothing and only reports when stableAt has passed.
        BasicCountdownTimer(
            targetTime = state.stableAt.time,
            onTimesUp = onStabilizationFinished,
            content = {}
        )
    }
}
