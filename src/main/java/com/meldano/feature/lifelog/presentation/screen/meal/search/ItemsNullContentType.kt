package com.meldano.feature.lifelog.presentation.screen.meal.search

/**
 * A content-type provider that always returns null.
 */
internal object ItemsNullContentType : (Any?) -> Nothing? {
  /**
   * Null puts every item into one shared default content type.
   */
  override fun invoke(item: Any?): Nothing? = null
}
