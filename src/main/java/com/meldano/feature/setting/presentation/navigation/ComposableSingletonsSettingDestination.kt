/*
 * Holds two ready-made icon composables for the setting destination that differ only in tint. They
 * are stored as object fields so each call site reuses one lambda instance.
 */
package com.meldano.feature.setting.presentation.navigation

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme

/**
 * Both lambdas use the same drawable and take their label from SettingDestination.iconTextId, so
 * edit them together to keep the two variants alike.
 */
internal object ComposableSingletonsSettingDestination {
  // Setting icon tinted with onSurface0
  internal val iconOnSurface0: @Composable () -> Unit = {
      Icon(painterResource(R.drawable.ic_24_more_circle),
          stringResource(SettingDestination.iconTextId),
          tint = VCTheme.colors.onSurface0)
  }

  // Setting icon tinted with onSurface60
  internal val iconOnSurface60: @Composable () -> Unit = {
      Icon(painterResource(R.drawable.ic_24_more_circle),
          stringResource(SettingDestination.iconTextId),
          tint = VCTheme.colors.onSurface60)
  }
}
