/*
 * Defines a private lambda that takes nothing and does nothing.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.search

private val EmptyAction: () -> Unit = {}
