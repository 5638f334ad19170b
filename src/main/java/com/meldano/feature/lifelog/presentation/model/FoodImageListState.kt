/*
 * Holds food image URIs as Compose-stable state, empty by default.
 */
package com.meldano.feature.lifelog.presentation.model

import android.net.Uri

import androidx.compose.runtime.Stable

const val FOOD_SHOT_COUNT_LIMIT = 10

@Stable
data class FoodImageListState(
    val foodImageUris: List<Uri> = emptyList(),
)
