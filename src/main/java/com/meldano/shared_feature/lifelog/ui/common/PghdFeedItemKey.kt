/*
 * Keys list items by their own key and ignores the index, so keys follow items across moves.
 */
package com.meldano.shared_feature.lifelog.ui.common

import com.meldano.shared_feature.lifelog.data.model.FeedItemData

internal object PghdFeedItemKey : (Int, FeedItemData) -> Any {
    override fun invoke(
        index: Int,
        item: FeedItemData,
    ): Any = item.key
}
