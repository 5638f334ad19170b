package com.meldano.shared_feature.lifelog.data.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.meldano.common_ui.R
import java.time.Instant
import java.time.temporal.ChronoUnit

enum class MealGroupType(
    @param:StringRes
    val titleRes: Int,
    @param:DrawableRes
    val iconRes: Int,
) {
    BREAKFAST(R.string.meal_type_breakfast, R.drawable.img_24_morning),
    LUNCH(R.string.meal_type_lunch, R.drawable.img_24_lunch),
    DINNER(R.string.meal_type_dinner, R.drawable.img_24_dinner),
    SNACK(R.string.meal_type_snack, R.drawable.img_24_snack),
    /**
     * A titleRes of 0 is what keeps this entry out of validMealGroups.
     */
    UNCLASSIFIED(0, 0),
    ;

    fun correctRange(dateTimeInMillis: Long): Boolean {
        // Seconds and millis are dropped first, so 12:29:59.999 is compared as 12:29.
        val targetDateTime: Instant = Instant.ofEpochMilli(dateTimeInMillis).truncatedTo(ChronoUnit.MINUTES)
        val mealGroupRange: MealGroupRange = createRange(dateTimeInMillis)
        return when (this) {
            BREAKFAST -> mealGroupRange.breakfastRange.contains(targetDateTime)
            LUNCH -> mealGroupRange.lunchRange.contains(targetDateTime)
            DINNER -> mealGroupRange.dinnerRange.contains(targetDateTime)
            // Snacks fit any time; unclassified never fits.
            SNACK -> true
            UNCLASSIFIED -> false
        }
    }

    fun isValidMealGroup(): Boolean {
        return this != UNCLASSIFIED
    }

    fun toAnalyticsProperty(): String {
        return when (this) {
            BREAKFAST -> "breakfast"
            LUNCH -> "lunch"
            DINNER -> "dinner"
            SNACK -> "snack"
            UNCLASSIFIED -> "unclassified"
        }
    }

    companion object {
        fun validMealGroups(): List<MealGroupType> {
            // Filters on titleRes, not isValidMealGroup; the two agree only while UNCLASSIFIED is
            // the sole entry with titleRes 0. Declaration order is kept.
            return entries.filter { it.titleRes != 0 }
        }
    }
}
