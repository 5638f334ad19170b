/*
 * Same halving as SlideInOutVisibilityHalf1; 101 yields 50.
 */
package com.meldano.feature.lifelog.presentation.composable

internal data object SlideInOutVisibilityHalf2 : (Int) -> Int {

  override fun invoke(fullHeight: Int) = fullHeight / 2
}
