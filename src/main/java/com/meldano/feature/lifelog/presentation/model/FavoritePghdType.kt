/*
 * Lists four favorite categories, each pairing a string resource for its title with a drawable for
 * its icon; Parcelize lets values travel in Android bundles.
 */
package com.meldano.feature.lifelog.presentation.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.meldano.common_ui.R

import kotlinx.parcelize.Parcelize

import android.os.Parcelable

@Parcelize
enum class FavoritePghdType(@StringRes val titleId: Int, @DrawableRes val iconId: Int) : Parcelable {
    MEAL(R.string.meal, R.drawable.ic_24_food),
    EXERCISE(R.string.exercise, R.drawable.ic_24_workout_aerobic),
    INSULIN(R.string.insulin, R.drawable.ic_24_insulin),
    MEDICATION(R.string.medication, R.drawable.ic_24_medicine),
    ;

    companion object {
        /**
         * Maps a tab index to the entry at that declaration position; any index outside 0..3, such
         * as -1 or 4, falls back to MEAL.
         */
        fun getTabStateBy(index: Int): FavoritePghdType {
            return if (index >= 0 && index < entries.size) {
                entries[index]
            } else {
                MEAL
            }
        }
    }
}
