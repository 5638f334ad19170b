/*
 * Deletes the first stored package for the packager's route. It returns null when none is stored,
 * otherwise the repository's delete result.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi

class PurgeOldestBulkDataPost2(private val packager: BulkDataPackager) {
    suspend operator fun invoke(): Boolean? {
        val rp = packager.bulkDataRepository.fetchFirst(packager.bulkDataRoute)
            ?: return null
        return packager.bulkDataRepository.delete(rp.uuid)
    }
}
