/*
 * Holds two composable lambdas for the sensor-stabilizing banner. The first is a centred
 * description meant to sit inside a Column, padded 18dp on each side. The second turns a
 * remaining-millisecond value from the caller into a negative countdown line in the primary
 * colour. Negative input is clamped to zero before it is split into hours, minutes and seconds.
 */
package com.meldano.feature.diary.presentation.screen.content

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme

internal val stabilizingDescriptionContent: @Composable ColumnScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.sensor_stabilizing_description),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp),
        color = VCTheme.colors.onSurface0,
        textAlign = TextAlign.Center,
        style = VCTheme.typo.body
    )
}

// 남은 시간을 "-HH:MM:SS" 형식으로 표시하며, 시가 0이면 시 부분은 생략합니다.
internal val stabilizingCountdownContent: @Composable (Long) -> Unit = { remainingMillis ->
    val totalSeconds = maxOf(remainingMillis / 1000L, 0L)
    val hours = totalSeconds / 3600
    val minutes = totalSeconds % 3600 / 60
    val seconds = totalSeconds % 60
    val countdownText = buildString {
        append("-")
        // For example, 3,725,000 ms gives 3725 s, which is 1 h 2 min 5 s and prints "-01:02:05".
        // 125,000 ms prints "-02:05", and any negative input prints "-00:00".
        if (hours > 0L) {
            append(String.format("%02d:", hours))
        }
        append(String.format("%02d:%02d", minutes, seconds))
    }
    Text(
        text = countdownText, modifier = Modifier.fillMaxWidth(),
        color = VCTheme.colors.primary,
        overflow = TextOverflow.Ellipsis,
        style = VCTheme.typo.footnote
    )
}
