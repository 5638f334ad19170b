package com.fendaria.coresdk.cgmkit.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * The [SessionKeyDataEntity] represents a single record in the
 * "session_key_data" table.
 */
@Entity(tableName = "session_key_data")
internal class SessionKeyDataEntity(
    /**
     * The identifier that is associated with the session data.
     */
    @ColumnInfo(name = "session_id")
    val sessionId: UUID,
    /**
     * The key that is used to encrypt data for the session.
     */
    @ColumnInfo(name = "session_encryption_key")
    val sessionEncryptionKey: ByteArray,
    /**
     * The key that is used to decrypt data for the session.
     */
    @ColumnInfo(name = "session_decryption_key")
    val sessionDecryptionKey: ByteArray,
    /**
     * The key that is used to sign data for the session.
     */
    @ColumnInfo(name = "session_signing_key")
    val sessionSigningKey: ByteArray,
    @ColumnInfo(name = "hardware_id")
    val hardwareId: UUID

) {
    @PrimaryKey @ColumnInfo(name = "id") var id: Long = 0

}
