/*
 * Binds one feed item to a temporary-delete callback, so calling it with no arguments passes that
 * item's data type and id.
 */
package com.meldano.shared_feature.lifelog.ui.common

import com.meldano.shared_feature.lifelog.data.model.FeedItemData
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType

internal class PghdFeedTempDelete(
    private val onTempDelete: (FeedItemDataType, Long) -> Unit,
    private val item: FeedItemData,
) : () -> Unit {
    override fun invoke() {
        onTempDelete(item.dataType, item.id)
    }
}
