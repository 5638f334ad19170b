/*
 * Pairs one nutrition field with its value, kept as raw text.
 */
package com.meldano.feature.lifelog.presentation.model

data class NutritionItemState(val item: NutritionItem, val value: String)
