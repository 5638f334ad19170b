/*
 * Records whether the share tooltip has been shown for a sleep record by storing a millisecond
 * timestamp in DataStore under a per-record key.
 */
package com.meldano.feature.lifelog.data.local

import com.meldano.foundation.datastore.DataStore

import javax.inject.Inject

class SleepLocalDataSource @Inject constructor(
    private val dataStore: DataStore
) {
    suspend fun getShareToolTipShown(
        recordId: Long
    ): Boolean {
        val prefix = "MEMO"
        // The key is MEMO followed by the id, so record 42 uses MEMO42. The setter must build the
        // identical string.
        val recordedUnixTime = dataStore.getLongData(prefix + recordId)
        // Any value other than 0 means the tooltip was shown.
        return recordedUnixTime != 0L
    }

    suspend fun setShareToolTipShown(
        recordId: Long
    ) {
        val prefix = "MEMO"
        val now = System.currentTimeMillis()
        dataStore.setLongData(prefix + recordId, now)
    }
}
