/*
 * Converts stored type names into FeedItemDataType, falling back to UNKNOWN. It also picks each
 * type's chart painter from a LineChartPainters set: the plain painter when the point is selected
 * and the border painter otherwise.
 */
@file:JvmName("FeedItemDataTypeKt")

package com.meldano.shared_feature.lifelog.data.model

import androidx.compose.ui.graphics.vector.VectorPainter
import timber.log.Timber

/**
 * valueOf needs an exact, case-sensitive constant name, so "glucose" fails. The exception is
 * logged through Timber, and UNKNOWN is returned instead of throwing.
 */
fun String.getDataType(): FeedItemDataType {
  return runCatching {
    FeedItemDataType.valueOf(this)
  }.onFailure {
    Timber.e(it)
  }.getOrDefault(FeedItemDataType.UNKNOWN)
}

/**
 * Both branches must list the same types. A type missing from either when, including UNKNOWN,
 * falls into else and gets null, so callers must handle a null painter.
 */
fun FeedItemDataType.getPainter(
    lineChartPainters: LineChartPainters,
    isSelected: Boolean,
): VectorPainter? {
  if (isSelected) {
    return when (this) {
      FeedItemDataType.GLUCOSE -> lineChartPainters.glucoseVectorPainter
      FeedItemDataType.MEAL -> lineChartPainters.mealVectorPainter
      // WORKOUT and AFTER_MEAL_WALK share one painter in each branch, so their points are drawn
      // with the same icon.
      FeedItemDataType.WORKOUT -> lineChartPainters.workoutWalkVectorPainter
      FeedItemDataType.AFTER_MEAL_WALK -> lineChartPainters.workoutWalkVectorPainter
      FeedItemDataType.MEMO -> lineChartPainters.memoVectorPainter
      FeedItemDataType.INSULIN -> lineChartPainters.insulinVectorPainter
      FeedItemDataType.MEDICATION -> lineChartPainters.medicationVectorPainter
      FeedItemDataType.SLEEP -> lineChartPainters.sleepVectorPainter
      FeedItemDataType.WEIGHT -> lineChartPainters.weightVectorPainter
      FeedItemDataType.PGHD_FEED_PROMPT -> lineChartPainters.promptVectorPainter
      else -> null
    }
  } else {
    return when (this) {
      FeedItemDataType.GLUCOSE -> lineChartPainters.glucoseBorderVectorPainter
      FeedItemDataType.MEAL -> lineChartPainters.mealBorderVectorPainter
      FeedItemDataType.WORKOUT -> lineChartPainters.workoutWalkBorderVectorPainter
      FeedItemDataType.AFTER_MEAL_WALK -> lineChartPainters.workoutWalkBorderVectorPainter
      FeedItemDataType.MEMO -> lineChartPainters.memoBorderVectorPainter
      FeedItemDataType.INSULIN -> lineChartPainters.insulinBorderVectorPainter
      FeedItemDataType.MEDICATION -> lineChartPainters.medicationBorderVectorPainter
      FeedItemDataType.SLEEP -> lineChartPainters.sleepBorderVectorPainter
      FeedItemDataType.WEIGHT -> lineChartPainters.weightBorderVectorPainter
      FeedItemDataType.PGHD_FEED_PROMPT -> lineChartPainters.promptBorderVectorPainter
      else -> null
    }
  }
}
