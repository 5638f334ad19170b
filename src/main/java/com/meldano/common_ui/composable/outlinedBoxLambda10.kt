/*
 * Defines Text content reused by DashedOutlinedBox and OutlinedBoxWithCategory in this package: a
 * fixed label padded 16 dp horizontally and 18 dp vertically, in the theme's onSurface0 color.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.VCTheme

internal val outlinedBoxLambda10: @Composable () -> Unit = {
    Text(
      text = "DashedOutlinedBox. Content area" ,
      modifier = Modifier.padding(horizontal = 16.dp, vertical = 18.dp ),
      color = VCTheme.colors.onSurface0,
    )
  }
