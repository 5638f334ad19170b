/*
 * Halves its argument by integer division, so 7 gives 3.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.search

private val HalveIndexTwo: (Int) -> Int = { intermediateIndex -> intermediateIndex / 2 }
