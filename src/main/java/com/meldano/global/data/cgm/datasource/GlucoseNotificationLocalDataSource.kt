/*
 * Stores measurement timestamps as longs in DataStore: one per GlucoseType, under a key built from
 * the enum name, plus one last low-soon notification time under a fixed key. Getters and setters
 * share the same keys, so each read matches its write.
 */
package com.meldano.global.data.cgm.datasource

import com.meldano.foundation.datastore.DataStore
import com.meldano.global.data.cgm.model.GlucoseType
import javax.inject.Inject

class GlucoseNotificationLocalDataSource @Inject constructor(
    private val dataStore: DataStore,
) {
    companion object {
        const val LAST_LOW_SOON_NOTIFY_MEASURE_AT = "lastLowSoonNotifyMeasuredAt"
    }

    /**
     * A constant named Foo gives lastFooContinuityMeasuredAt, so renaming a constant strands the
     * value stored under its old key.
     */
    private fun getLastContinuityMeasuredAtKey(type: GlucoseType) = "last${type.name}ContinuityMeasuredAt"

    suspend fun getLastContinuityMeasuredAt(type: GlucoseType) = dataStore.getLongData(getLastContinuityMeasuredAtKey(type))
    suspend fun getLastLowSoonNotifyMeasuredAt() = dataStore.getLongData(LAST_LOW_SOON_NOTIFY_MEASURE_AT)

    suspend fun setLastContinuityMeasuredAt(type: GlucoseType, measuredAt: Long) {
        dataStore.setLongData(getLastContinuityMeasuredAtKey(type), measuredAt)
    }
    suspend fun setLastLowSoonNotifyMeasuredAt(measuredAt: Long) {
        dataStore.setLongData(LAST_LOW_SOON_NOTIFY_MEASURE_AT, measuredAt)
    }
}
