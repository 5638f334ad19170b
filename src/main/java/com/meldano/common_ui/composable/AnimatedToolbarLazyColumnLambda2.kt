/*
 * Holds a composable lambda, run inside a RowScope, that shows the add drawable as an icon tinted
 * with the theme's onSurface0 color.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme

internal object AnimatedToolbarLazyColumnLambda2 {
  val `content` : @Composable RowScope.() -> Unit =
      @Composable f@{
    // A null contentDescription makes accessibility services treat the icon as decorative.
    Icon(painter = painterResource(id = R.drawable.ic_24_add), contentDescription = null, tint =
        VCTheme.colors.onSurface0)
  }
}
