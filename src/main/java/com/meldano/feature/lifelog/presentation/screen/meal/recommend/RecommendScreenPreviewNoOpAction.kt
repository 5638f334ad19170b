package com.meldano.feature.lifelog.presentation.screen.meal.recommend

/**
 * A callback for previews; invoking it does nothing.
 */
internal object RecommendScreenPreviewNoOpAction : () -> Unit {

  override fun invoke() {

  }
}
