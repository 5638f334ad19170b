/*
 * Defines a private lambda that halves an index by integer division, so 5 gives 2.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.search

private val HalveIndexOne: (Int) -> Int = { index -> index / 2 }
