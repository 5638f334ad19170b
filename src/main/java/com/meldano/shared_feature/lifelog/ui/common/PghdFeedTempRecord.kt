/*
 * Binds one feed item to a temporary-record callback, so calling it with no arguments passes that
 * item's data type and id.
 */
package com.meldano.shared_feature.lifelog.ui.common

import com.meldano.shared_feature.lifelog.data.model.FeedItemData
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType

internal class PghdFeedTempRecord(
    private val onTempRecord: (FeedItemDataType, Long) -> Unit,
    private val item: FeedItemData,
) : () -> Unit {
    override fun invoke() {
        onTempRecord(item.dataType, item.id)
    }
}
