/*
 * Supplies a composable that renders the seven leave-warning strings, in order 1 to 7, as a
 * BulletTextList tinted with the theme's onSurface0 color.
 */
package com.meldano.common_ui.composable

import androidx.compose.runtime.Composable
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme

internal object ComposableSingletonsListTextsKt {
  internal val listTextsLambda: @Composable () -> Unit = {
      BulletTextList(
        descriptions = listOf<Int>(R.string.leave_warning_1 ,
              R.string.leave_warning_2 , R.string.leave_warning_3 ,
              R.string.leave_warning_4 , R.string.leave_warning_5 ,
              R.string.leave_warning_6 , R.string.leave_warning_7
            )
        ,
        textColor = VCTheme.colors.onSurface0,
      )
    }
}
