/*
 * Holds a composable that stacks two DeviceCard samples in a top-arranged, start-aligned Column.
 * The first has only a title, and the second also passes an image resource. Both use the same
 * button label from string resources, and both click handlers do nothing.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.meldano.common_ui.R

internal object ComposableSingletonsDeviceCardKt {
  /**
   * Kept as a property of an object, so one lambda instance is shared wherever it is passed.
   */
  internal val deviceCardLambda: @Composable () -> Unit = {
      Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
            DeviceCard(
              title = "Mayllya Cap",
              btnTitle = stringResource(R.string.request_connect),
              onClick = {},
            )
            DeviceCard(
              title = stringResource(R.string.bluetooth_bgm),
              btnTitle = stringResource(R.string.request_connect),
              imgResId = R.drawable.smart_bgm,
              onClick = {},
            )
        },
      )
    }
}
