/*
 * Lays out one lazy-list item of the meal recommendation screen as a padded column. The column
 * holds an optional intake-count line, the recommendation box, an optional glucose reaction card
 * and an optional nutrition analysis card. The parts are separated by 48dp spacers, with one more
 * spacer at the end. Both cards get help actions that write into the same dialogModel, so a tap on
 * either replaces whatever dialog state it holds.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.recommend

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.toAnnotatedString
import com.meldano.feature.lifelog.presentation.model.BottomSheetDialogState
import com.meldano.feature.lifelog.presentation.model.RecommendState

internal class MealRecommendItemContent(
  private val state: RecommendState,
  private val dialogModel: MutableState<BottomSheetDialogState?>
) :
  @Composable (LazyItemScope) -> Unit {

  @Composable
  override fun invoke(item: LazyItemScope) {
    Column(
      modifier = Modifier
        .padding(horizontal = 16.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {

      // A null count is treated as zero, so the line appears only for a positive count, and that
      // check keeps the later !! non-null.
      if ((state.recordCount ?: 0) > 0) {
        // The formatted resource string is parsed as HTML, so markup in the text styles the count
        // line.
        Text(
          text = HtmlCompat.fromHtml(
            stringResource(
              id = R.string.total_intake_count,
              state.recordCount!!
            ),
            HtmlCompat.FROM_HTML_MODE_LEGACY
          ).toAnnotatedString(),
          color = VCTheme.colors.onSurface40,
          style = VCTheme.typo.body
        )
      }
      Spacer(Modifier.height(48.dp))
      RecommendBox(
        type = state.type,
        title = state.recommendTitle,
        message = state.recommendMessage
      )
      // Each card and its leading spacer appear only when that card's data is present, so a
      // missing section leaves no extra gap.
      state
        .glucoseState?.let {
          Spacer(Modifier.height(48.dp))
          GlucoseReactionCard(
            state = it,
            onHelpClick = ShowGlucoseTooltipAction(state, dialogModel)
          )
        }
      state
        .nutritionAnalysis?.let {
          Spacer(Modifier.height(48.dp))
          NutritionAnalysisCard(
            analysis = it,
            onHelpClick = ShowNutritionTooltipAction(state, dialogModel)
          )
        }
      Spacer(Modifier.height(48.dp))
    }
  }
}
