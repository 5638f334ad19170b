/*
 * Halves a height by integer division; 101 yields 50.
 */
package com.meldano.feature.lifelog.presentation.composable

internal data object SlideInOutVisibilityHalf1 : (Int) -> Int {

  override fun invoke(fullHeight: Int) = fullHeight / 2
}
