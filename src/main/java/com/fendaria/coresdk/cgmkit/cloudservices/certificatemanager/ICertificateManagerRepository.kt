/*
 * Declares storage for certificate metadata: a suspending read, a save that may throw DBError, and
 * a Flow that emits metadata.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.certificatemanager

import com.fendaria.cgmfoundation.systemstate.DBError
import kotlinx.coroutines.flow.Flow

interface ICertificateManagerRepository {
    suspend fun getMetadata(): CertificateMetadata?
    @Throws(DBError::class)
    suspend fun saveMetadata(metadata: CertificateMetadata)
    fun getCertificateMetadataPublisher(): Flow<CertificateMetadata>
}
