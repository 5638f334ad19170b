/*
 * Reads and writes the stored certificate metadata through the DAO, converting between entity and
 * domain types with the mapping extensions. The observing flow drops null emissions, so collectors
 * see only stored rows. One-shot reads and writes report failures through the inherited
 * notifyDatabaseError before handling them.
 */
package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.cgmfoundation.systemstate.PersistenceException
import com.fendaria.coresdk.cgmkit.cloudservices.certificatemanager.CertificateMetadata
import com.fendaria.coresdk.cgmkit.cloudservices.certificatemanager.ICertificateManagerRepository
import com.fendaria.coresdk.cgmkit.persistence.daos.CertificateMetadataDao
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class CertificateManagerRoomRepository(val certificateMetadataDao: CertificateMetadataDao) :
    PersistenceEventPublisher(),
    ICertificateManagerRepository {

    /**
     * Exceptions thrown by the DAO flow are not caught here and reach the collector.
     */
    override fun getCertificateMetadataPublisher(): Flow<CertificateMetadata> =
        certificateMetadataDao.readMetadata().filterNotNull().map { it.toMetadata() }

    override suspend fun getMetadata(): CertificateMetadata? {
        return try {
            certificateMetadataDao.readCertificateMetadata()?.toMetadata()
        } catch (ex: Exception) {
            notifyDatabaseError(ex)
            // A null result means either no stored row or a failed read; callers cannot tell
            // which.
            null
        }
    }

    override suspend fun saveMetadata(metadata: CertificateMetadata) {
        try {
            certificateMetadataDao.writeCertificateMetadata(metadata.toEntity())
        } catch (ex: Exception) {
            notifyDatabaseError(ex)
            // Only the message is carried over, and it becomes empty if the cause has none.
            throw PersistenceException(ex.message.orEmpty())
        }
    }
}
