/*
 * Parcelable pair of food ids, either one nullable, with a mutable favorite flag.
 */
package com.meldano.feature.lifelog.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ModifiedFavoriteFood(
    val foodId: Long?,
    val manualFoodId: Long?,
    var isFavorite: Boolean
) : Parcelable
