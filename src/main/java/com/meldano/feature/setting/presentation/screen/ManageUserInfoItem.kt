/*
 * Renders one menu row inside a lazy list, with a sub-label that depends on the view model's
 * account info, followed by a spacer at least 48dp tall.
 */
package com.meldano.feature.setting.presentation.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.MenuItem
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.feature.setting.presentation.viewmodel.ManageUserInfoViewModel

@Composable
internal fun LazyItemScope.ManageUserInfoItem(viewModel: ManageUserInfoViewModel) {
  // The sub-label appears only when the account info reports a connected group, and otherwise null
  // leaves it out; clicks go to an EmitGroupAccountInfoAction wrapping this same view model.
  MenuItem(
    title = stringResource(R.string.connect_group),
    subInfo = if (viewModel.getAccountInfo().hasConnectedGroup) stringResource(R.string.already_registered) else null,
    subInfoTextColor = VCTheme.colors.onSurface40,
    titleColor = VCTheme.colors.onSurface0,
    onClick = EmitGroupAccountInfoAction(viewModel),
  )

  Spacer(modifier = Modifier.heightIn(min = 48.dp))
}
