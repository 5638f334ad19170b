/*
 * Holds composable lambdas that render SelectDataBox and SelectDataItem with fixed resources and
 * text.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R

internal object ComposableSingletonsSelectDataBoxKt {
  internal var lambda1: @Composable () -> Unit = {}

  /**
   * lambda1 is read each time this runs, so the box body stays empty unless lambda1 is reassigned.
   */
  internal var lambda2: @Composable () -> Unit = {
    SelectDataBox(
      icon = R.drawable.ic_24_share,
      title = "공유하기",
      content = lambda1,
    )
  }

  /**
   * stringResource must run inside the lambda because it needs an active composition.
   */
  internal var lambda3: @Composable () -> Unit = {
    SelectDataItem(modifier = Modifier.padding(16.dp), title = R.string.notification_glucose_low, description = stringResource(R.string.low_blood_glucose_condition))
  }
}
