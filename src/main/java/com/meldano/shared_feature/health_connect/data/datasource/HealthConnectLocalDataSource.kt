/*
 * Remembers, for each HealthConnectAccessedType, the epoch-millis time Health Connect data was
 * last read, stored in DataStore under the enum name. getAccessedDate returns that time clamped,
 * and setAccessedDate stores the current time.
 */
package com.meldano.shared_feature.health_connect.data.datasource

import com.meldano.common_ui.util.toMillis
import com.meldano.foundation.datastore.DataStore
import java.time.Instant
import java.time.LocalDateTime
import javax.inject.Inject

class HealthConnectLocalDataSource @Inject constructor(
    private val dataStore: DataStore
) {
    // 헬스커넥트 데이터 읽혔던 마지막 날짜 가져오기
    suspend fun getAccessedDate(
        type: HealthConnectAccessedType,
        userCreatedAt: Long,
    ): Instant? {
        val current = LocalDateTime.now().minusDays(1)
        val timeBeforeADay = current.toMillis()
        val lastReadDate = dataStore.getLongData(type.name)
        // A stored 0 means never read, so the current time is saved and null is returned.
        if (lastReadDate == 0L) {
            setAccessedDate(type = type)
            return null
        }
        // The stored time is capped at one day ago and then raised to userCreatedAt, so
        // userCreatedAt wins if it is later than that cap.
        return Instant.ofEpochMilli(
            lastReadDate.coerceAtMost(timeBeforeADay).coerceAtLeast(userCreatedAt)
        )
    }

    suspend fun setAccessedDate(type: HealthConnectAccessedType) {
        dataStore.setLongData(name = type.name, value = System.currentTimeMillis())
    }
}
