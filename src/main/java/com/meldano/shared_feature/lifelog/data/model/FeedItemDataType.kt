package com.meldano.shared_feature.lifelog.data.model

/**
 * A list of supported data types.
 */
enum class FeedItemDataType {
  /**
   * Constant names are parsed by valueOf, so renaming one breaks parsing of that type.
   */
  GLUCOSE,
  MEAL,
  WORKOUT,
  AFTER_MEAL_WALK,
  MEMO,
  INSULIN,
  MEDICATION,
  SLEEP,
  WEIGHT,
  PGHD_FEED_PROMPT,
  /**
   * Fallback for unrecognised names; it has no chart painter.
   */
  UNKNOWN
}
