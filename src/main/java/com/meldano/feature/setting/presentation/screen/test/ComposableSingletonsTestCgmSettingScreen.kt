/*
 * Two reusable lazy-list item bodies: a padded bold heading and a thin divider inset from the
 * start, both colored from the VCTheme palette.
 */
package com.meldano.feature.setting.presentation.screen.test

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme

internal object ComposableSingletonsTestCgmSettingScreenKt {
  /**
   * Heading row, padded on start, top and end but not bottom, so whatever follows sits directly
   * below it.
   */
  val lambda1: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "특정 상태",
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
        color = VCTheme.colors.onSurface0,
        style = VCTheme.typo.bodyB
    )
  }

  /**
   * Height is set before padding, so the line stays 1dp tall and the start padding only shifts
   * where it begins.
   */
  val lambda2: @Composable LazyItemScope.() -> Unit = {
    Divider(
        modifier = Modifier
            .height(1.dp)
            .padding(start = 16.dp),
        color = VCTheme.colors.line
    )
  }
}
