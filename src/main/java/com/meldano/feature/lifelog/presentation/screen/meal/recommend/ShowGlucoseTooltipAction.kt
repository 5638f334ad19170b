/*
 * Handles a tap on the glucose help icon. It logs a tooltip analytics event tagged "glucose", then
 * puts the glucose state's own dialog into the shared dialogModel.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.recommend

import androidx.compose.runtime.MutableState

import com.meldano.feature.lifelog.presentation.model.BottomSheetDialogState
import com.meldano.feature.lifelog.presentation.model.RecommendState
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

internal class ShowGlucoseTooltipAction(
  private val state: RecommendState,
  private val dialogModel: MutableState<BottomSheetDialogState?>
) :
  () -> Unit {

  override fun invoke() {
    AnalyticsEventType.food_analysis_tooltip.trackWithReceiver(mapOf("type" to "glucose"))
    // This needs glucoseState to be non-null, which holds where MealRecommendItemContent creates
    // this action inside glucoseState?.let.
    dialogModel.value = state.glucoseState!!.dialog
  }
}
