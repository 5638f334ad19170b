/*
 * Keeps a single composable LazyItemScope lambda in a private object. It adds 4 dp of space above
 * a SettingDescription that shows the group-guide string resource.
 */
package com.meldano.feature.setting.presentation.screen.group

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.feature.setting.presentation.composable.SettingDescription

private object VerifyGroupCodeScreenSingletons {
  val lambda1: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(4.dp))
    SettingDescription(
      description = stringResource(R.string.connect_group_guide),
    )
  }
}
