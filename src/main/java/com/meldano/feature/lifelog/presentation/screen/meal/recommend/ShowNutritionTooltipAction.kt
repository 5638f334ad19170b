/*
 * Handles a tap on the nutrition help icon. It logs a tooltip analytics event tagged "nutrition",
 * then writes a new dialog state into the shared dialogModel. That state uses the analysis title,
 * with a fixed subtitle and description taken from string resources.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.recommend

import androidx.compose.runtime.MutableState

import com.meldano.common_ui.R
import com.meldano.feature.lifelog.presentation.model.BottomSheetDialogState
import com.meldano.feature.lifelog.presentation.model.RecommendState
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

internal class ShowNutritionTooltipAction(
  private val state: RecommendState,
  private val dialogModel: MutableState<BottomSheetDialogState?>
) :
  () -> Unit {

  override fun invoke() {
    AnalyticsEventType.food_analysis_tooltip.trackWithReceiver(mapOf("type" to "nutrition"))
    // This needs nutritionAnalysis to be non-null; MealRecommendItemContent builds this action
    // only when it is present.
    dialogModel.value =
        BottomSheetDialogState(
          title = state.nutritionAnalysis!!.title,
          subTitle = R.string.nutrition_dialog_sub_title,
          description = R.string.nutrition_dialog_desc
        )
  }
}
