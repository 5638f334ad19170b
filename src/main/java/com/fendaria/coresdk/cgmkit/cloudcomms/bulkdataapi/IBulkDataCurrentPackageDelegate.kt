/*
 * Contract for loading, saving and clearing the package being filled, kept as a builder; fetch may
 * return null.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.BulkDataPostBuilder

interface IBulkDataCurrentPackageDelegate {
    suspend fun fetchCurrentPackage(): BulkDataPostBuilder?
    suspend fun persistCurrentPackage(rawData: BulkDataPostBuilder)
    suspend fun resetCurrentPackage()
}
