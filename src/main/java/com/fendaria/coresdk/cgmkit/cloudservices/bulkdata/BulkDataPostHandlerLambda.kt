/*
 * Returns the key manager's installation ID converted with toString, suspending until the manager
 * supplies it.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.bulkdata

import com.fendaria.coresdk.cgmkit.persistence.bulkdata.BulkDataKeyManager

internal class BulkDataPostHandlerLambda(private val bulkDataKeyManager: BulkDataKeyManager) {
    suspend operator fun invoke(): String = bulkDataKeyManager.getInstallationId().toString()
}
