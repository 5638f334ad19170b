package com.fendaria.coresdk.cgmkit.persistence.bulkdata

import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.BulkDataRoute
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.BulkDataPostBuilder
import com.fendaria.coresdk.cgmkit.devutils.InternalKey
import com.fendaria.coresdk.cgmkit.systemservice.IInternalKeysSettingsService

// Missing from the first commit: written from BulkDataPackager, which keeps the package it is filling here. The
// package is the builder's JSON under InternalKey.CURRENT_NON_FINALIZED_BULK_DATA_PACKAGE, as Migration014 stores it;
// the NORMAL route uses that key and another route the key followed by the route's name.
internal class BulkDataKeyManager {
    private val settingsService: IInternalKeysSettingsService
        get() = InjectedValues.get(IInternalKeysSettingsService::class)

    suspend fun getNonFinalizedBulkDataPackage(route: BulkDataRoute): BulkDataPostBuilder? =
        settingsService.getKeyValueWithNoFilter(nonFinalizedPackageKey(route), BulkDataPostBuilder::class.java)

    fun setNonFinalizedBulkDataPackage(route: BulkDataRoute, builder: BulkDataPostBuilder) {
        settingsService.setKeyValueWithNoFilter(nonFinalizedPackageKey(route), builder)
    }

    fun resetNonFinalizedBulkDataPackage(route: BulkDataRoute) {
        settingsService.deleteKeyValueWithNoFilter(nonFinalizedPackageKey(route))
    }

    private fun nonFinalizedPackageKey(route: BulkDataRoute): String {
        val key = InternalKey.CURRENT_NON_FINALIZED_BULK_DATA_PACKAGE.rawKey
        return if (route == BulkDataRoute.NORMAL) key else key + route.name
    }
}
