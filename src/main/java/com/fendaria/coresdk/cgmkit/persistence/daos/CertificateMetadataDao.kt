/*
 * Room data-access object for certificate metadata. Writes replace conflicting rows, and
 * readMetadata streams the row with the highest id. readCertificateMetadata returns whichever row
 * SQLite yields first, since its query has no ORDER BY.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fendaria.coresdk.cgmkit.persistence.entities.CertificateMetadataEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CertificateMetadataDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun writeCertificateMetadata(metadataEntity: CertificateMetadataEntity)

    @Query("SELECT * FROM certificate_metadata ORDER BY id DESC LIMIT 1")
    fun readMetadata(): Flow<CertificateMetadataEntity?>

    @Query("SELECT * FROM certificate_metadata LIMIT 1")
    suspend fun readCertificateMetadata(): CertificateMetadataEntity?
}
