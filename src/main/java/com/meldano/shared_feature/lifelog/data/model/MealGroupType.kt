/*
 * Sorts meal times into fixed hour windows of the device's local day. createRange builds
 * breakfast, lunch and dinner ranges for the day that contains a timestamp. correctRange and
 * millisToMealGroupType test a minute-truncated instant against those ranges. toMealGroupType
 * parses stored names back and falls back to UNCLASSIFIED.
 */
package com.meldano.shared_feature.lifelog.data.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.meldano.common_ui.R
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import timber.log.Timber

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
    UNCLASSIFIED(0, 0),
    ;

    fun correctRange(dateTimeInMillis: Long): Boolean {
        // Truncating to minutes makes each inclusive end bound cover its whole boundary minute.
        // For example, 10:00:59 becomes 10:00 and still counts as breakfast, while 10:01 does not.
        val targetDateTime: Instant = Instant.ofEpochMilli(dateTimeInMillis).truncatedTo(ChronoUnit.MINUTES)
        val mealGroupRange: MealGroupRange = createRange(dateTimeInMillis)
        return when (this) {
            BREAKFAST -> mealGroupRange.breakfastRange.contains(targetDateTime)
            LUNCH -> mealGroupRange.lunchRange.contains(targetDateTime)
            DINNER -> mealGroupRange.dinnerRange.contains(targetDateTime)
            // Any time is accepted as a snack, and UNCLASSIFIED never matches.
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
            // Filters on the title resource rather than naming UNCLASSIFIED, so it returns the
            // four entries with a nonzero title in declaration order.
            return entries.filter { it.titleRes != 0 }
        }
    }
}

fun MealGroupType.Companion.millisToMealGroupType(dateTimeInMillis: Long): MealGroupType {
    val instant = Instant.ofEpochMilli(dateTimeInMillis).truncatedTo(ChronoUnit.MINUTES)

    val range = createRange(dateTimeInMillis)

    // Checked in meal order. Times between windows, such as 15:30 local, fall through to SNACK, so
    // this never returns UNCLASSIFIED.
    return when {
        instant in range.breakfastRange -> MealGroupType.BREAKFAST
        instant in range.lunchRange -> MealGroupType.LUNCH
        instant in range.dinnerRange -> MealGroupType.DINNER
        else -> MealGroupType.SNACK
    }
}

internal fun createRange(dateTimeInMillis: Long): MealGroupRange {
    // The instant is viewed in the system default zone, so the windows follow the device's local
    // date and hours, not UTC.
    val date = ZonedDateTime.ofInstant(
        Instant.ofEpochMilli(dateTimeInMillis),
        ZoneOffset.UTC
    ).withZoneSameInstant(ZoneId.systemDefault())

    val brunchTimeRange = createInstant(date,6)..createInstant(date,10)
    val lunchTimeRange = createInstant(date,11)..createInstant(date,14)
    val dinnerTimeRange = createInstant(date,17)..createInstant(date,20)

    return MealGroupRange(brunchTimeRange, lunchTimeRange, dinnerTimeRange)
}

/**
 * Sets the given hour on the same local date with minutes and smaller units zeroed, then converts
 * back to an Instant for comparison.
 */
private fun createInstant(date: ZonedDateTime, hour: Int) =
    date.withHour(hour)
        .withMinute(0)
        .withSecond(0)
        .withNano(0)
        .withZoneSameInstant(ZoneOffset.UTC)
        .toInstant()

fun String?.toMealGroupType(): MealGroupType {
    return this?.let {
        runCatching {
            // valueOf needs the exact constant name. A lowercase value such as "breakfast" from
            // toAnalyticsProperty throws, is logged, and becomes UNCLASSIFIED, as does null.
            MealGroupType.valueOf(this)
        }.onFailure { Timber.e(it) }.getOrDefault(MealGroupType.UNCLASSIFIED)
    } ?: MealGroupType.UNCLASSIFIED
}
