/*
 * Holds one stored composable lambda that draws a centered footnote guide line from a string
 * resource, then 24 dp of blank space below it.
 */
package com.meldano.feature.lifelog.presentation.screen.bgm

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsBgmDetailScreenKt {
  /**
   * As a val in an object, the lambda is built once and shared by every caller; fillMaxWidth is
   * what lets TextAlign.Center center the text across the whole row.
   */
  internal val lambda_1: @Composable () -> Unit = {
      val smartBgmGuideText = stringResource(R.string.bgm_detail_smart_bgm_guide)
      Text(
          modifier = Modifier.fillMaxWidth(),
          text = smartBgmGuideText,
          style = VCTheme.typo.footnote,
          color = VCTheme.colors.onSurface40,
          textAlign = TextAlign.Center,
      )
      Spacer(modifier = Modifier.height(24.dp))
  }
}
