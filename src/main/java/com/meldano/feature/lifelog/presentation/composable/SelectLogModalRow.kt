/*
 * Lays out a 76 dp row with the vision camera button on the left, a spacer in the middle and the
 * speech recording button on the right. Each child has equal weight, so each gets a third of the
 * width. Every click becomes a navigation request through the shared callback. The spacer reads
 * the maximum row count state during composition, so the row recomposes when that count changes.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.util.composable.conditional
import com.meldano.feature.lifelog.presentation.composable.speech.RecordSpeechButton
import com.meldano.feature.lifelog.presentation.navigation.RecordSpeechDestination
import com.meldano.feature.lifelog.presentation.navigation.VisionCameraLauncherDestination
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
internal class SelectLogModalRow(
  private val attemptedVision: Boolean,
  private val navigateToDestination: (VCNavigationDestination) -> Unit,
  private val maxLogItemCountInRow: State<Int>,
) : @Composable (AnimatedVisibilityScope) -> Unit {

  @Composable
  override fun invoke(scope: AnimatedVisibilityScope) {
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .height(76.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top,
    ) {
      VisionCameraButton(
        attempted = attemptedVision,
        onClick = { navigateToDestination(VisionCameraLauncherDestination) },
        modifier = Modifier
          .weight(1f)
          .padding(horizontal = 16.dp)
          .align(alignment = Alignment.CenterVertically),
      )
      // When more than three log items fit in the widest visible row, conditional is given a 58 dp
      // end padding for this spacer.
      Spacer(
        modifier = Modifier
          .weight(1f)
          .conditional(
            condition = maxLogItemCountInRow.value > 3,
            modifier = { padding(end = 58.dp) },
          ),
      )
      RecordSpeechButton(
        modifier = Modifier
          .weight(1f)
          .padding(horizontal = 16.dp)
          .align(alignment = Alignment.CenterVertically),
        onClick = {
          trackForEventType(AnalyticsEventType.record_mic)
          navigateToDestination(RecordSpeechDestination)
        },
      )
    }
  }
}
