/*
 * Fills an outlined box with one text line. The line shows the styled difference string, converted
 * to an AnnotatedString and drawn in the theme's onSurface0 colour and subhead style. The BoxScope
 * receiver is not used.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.recommend

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.foundation.retrofit2.adapter.StyledString
import com.meldano.global.domain.toAnnotatedString

internal class GlucoseAnalysisBoxContent(
  private val difference: StyledString
) :
  @Composable (BoxScope) -> Unit {

  @Composable
  override fun invoke(outlinedBox: BoxScope) {
    Text(
      text = difference.toAnnotatedString(),
      color = VCTheme.colors.onSurface0,
      style = VCTheme.typo.subhead
    )
  }
}
