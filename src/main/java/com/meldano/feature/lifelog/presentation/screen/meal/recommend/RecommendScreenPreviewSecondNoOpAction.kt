package com.meldano.feature.lifelog.presentation.screen.meal.recommend

/**
 * A second preview callback; invoking it has no effect.
 */
internal object RecommendScreenPreviewSecondNoOpAction : () -> Unit {

  override fun invoke() {

  }
}
