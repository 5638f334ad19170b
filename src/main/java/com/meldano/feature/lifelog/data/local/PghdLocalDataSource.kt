/*
 * Records whether the share tooltip has been shown for a record, using a key built from the feed
 * item type and the record id. The stored value is the time the tooltip was marked.
 */
package com.meldano.feature.lifelog.data.local

import com.meldano.foundation.datastore.DataStore
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType

import javax.inject.Inject

class PghdLocalDataSource @Inject constructor(
    private val dataStore: DataStore
) {
    suspend fun getShareToolTipShown(
        type: FeedItemDataType,
        recordId: Long
    ): Boolean {
        // The key is the type name followed by the id, so a name X with id 42 gives X42. The
        // setter builds the key the same way.
        val key = type.name + recordId
        val recordedUnixTime = dataStore.getLongData(key)
        // Any stored value other than 0 counts as shown.
        return recordedUnixTime != 0L
    }

    suspend fun setShareToolTipShown(
        type: FeedItemDataType,
        recordId: Long
    ) {
        val now = System.currentTimeMillis()
        dataStore.setLongData(type.name + recordId, now)
    }
}
