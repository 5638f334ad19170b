package com.fendaria.coresdk.cgmkit.health

import com.fendaria.cgmfoundation.dexfoundation.Injectable
import com.fendaria.coresdk.cgmkit.health.enums.HealthDataStatus
import com.fendaria.coresdk.cgmkit.health.enums.SupportedHealthDataOperation
import kotlinx.coroutines.flow.StateFlow

/** Interface to define a Health Data Service and its APIs. */
interface IHealthDataService : Injectable {

    /** Observable status of the HealthData Service. */
    val healthDataStatusPublisher: StateFlow<HealthDataStatus>

    suspend fun refresh()

    suspend fun hasAllPermissions(permissions: Set<String>): Boolean

    suspend fun deactivateAndRevokePermissions()

    suspend fun toggleSupportedHealthDataOperations(operations: List<SupportedHealthDataOperation>, enableStatus: Boolean)
}
