package com.meldano.shared_feature.lifelog.data.model

import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

import timber.log.Timber

fun MealGroupType.Companion.millisToMealGroupType(dateTimeInMillis: Long): MealGroupType {
    // Truncating to the minute keeps the whole last minute inside each closed range: 10:00:45
    // becomes 10:00 and counts as breakfast, while 10:01 falls to snack.
    val instant = Instant.ofEpochMilli(dateTimeInMillis).truncatedTo(ChronoUnit.MINUTES)

    val range = createRange(dateTimeInMillis)

    return when {
        instant in range.breakfastRange -> MealGroupType.BREAKFAST
        instant in range.lunchRange -> MealGroupType.LUNCH
        instant in range.dinnerRange -> MealGroupType.DINNER
        else -> MealGroupType.SNACK
    }
}

internal fun createRange(dateTimeInMillis: Long): MealGroupRange {
    val date = ZonedDateTime.ofInstant(
        Instant.ofEpochMilli(dateTimeInMillis),
        ZoneOffset.UTC
    ).withZoneSameInstant(ZoneId.systemDefault())

    // Bounds are set on the same local day in the device's default zone, so they follow the user's
    // clock, not UTC.
    val brunchTimeRange = createInstant(date,6)..createInstant(date,10)
    val lunchTimeRange = createInstant(date,11)..createInstant(date,14)
    val dinnerTimeRange = createInstant(date,17)..createInstant(date,20)

    return MealGroupRange(brunchTimeRange, lunchTimeRange, dinnerTimeRange)
}

private fun createInstant(date: ZonedDateTime, hour: Int) =
    date.withHour(hour)
        .withMinute(0)
        .withSecond(0)
        .withNano(0)
        .withZoneSameInstant(ZoneOffset.UTC)
        .toInstant()

/**
 * Null or a name that isn't an exact constant gives UNCLASSIFIED; only the unknown name is logged.
 */
fun String?.toMealGroupType(): MealGroupType {
    return this?.let {
        runCatching {
            MealGroupType.valueOf(this)
        }.onFailure { Timber.e(it) }.getOrDefault(MealGroupType.UNCLASSIFIED)
    } ?: MealGroupType.UNCLASSIFIED
}
