/*
 * Models health data sync as in progress or completed, each case passing its snapshot to the
 * shared base property.
 */
package com.fendaria.coresdk.cgmkit.health.enums

import com.fendaria.coresdk.cgmkit.health.models.HealthDataStatusSnapshot

sealed class HealthDataStatus(val healthDataStatusSnapshot: HealthDataStatusSnapshot) {
    /**
     * While syncing, the base snapshot is the last completed one.
     */
    data class DataSyncInProgress(val lastCompletedSnapshot: HealthDataStatusSnapshot): HealthDataStatus(lastCompletedSnapshot)
    data class DataSyncCompleted(val currentCompletedSnapshot: HealthDataStatusSnapshot) : HealthDataStatus(currentCompletedSnapshot)
}
