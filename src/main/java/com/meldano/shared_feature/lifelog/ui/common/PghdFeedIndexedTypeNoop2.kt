/*
 * Takes a feed item data type and an id, ignores both, and returns Unit.
 */
package com.meldano.shared_feature.lifelog.ui.common

import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType

internal object PghdFeedIndexedTypeNoop2 : (FeedItemDataType, Long) -> Unit {
    override fun invoke(
        type: FeedItemDataType,
        id: Long,
    ) = Unit
}
