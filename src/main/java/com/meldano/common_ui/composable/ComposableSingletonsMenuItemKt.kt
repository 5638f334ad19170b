/*
 * Provides a composable that shows one ManageConnectionMenuItem with title and button text
 * resolved from string resources and a click handler that does nothing.
 */
package com.meldano.common_ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.meldano.common_ui.R

internal object ComposableSingletonsMenuItemKt {
  internal val menuItemLambda: @Composable () -> Unit = {
      ManageConnectionMenuItem(
        title = stringResource(R.string.device_connection_management),
        buttonText = stringResource(R.string.disconnect_device),
        onClick = {},
      )
    }
}
