/*
 * Converts field by field between the stored session key entity and the domain session key data,
 * and the repository uses it on both reads and writes.
 */
package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.coresdk.cgmkit.persistence.entities.SessionKeyDataEntity
import com.fendaria.coresdk.cgmkit.sessionkeymanager.SessionKeyData

/*
 * Mapping functions go in this file.
 */
internal fun SessionKeyDataEntity.toData() =
    SessionKeyData(
        sessionId = sessionId,
        sessionEncryptionKey = sessionEncryptionKey,
        sessionDecryptionKey = sessionDecryptionKey,
        sessionSigningKey = sessionSigningKey,
        hardwareId = hardwareId
    )

/**
 * Does the reverse of toData, passing each of the five fields across under the same name.
 */
internal fun SessionKeyData.toEntity() =
    SessionKeyDataEntity(
        sessionId = sessionId,
        sessionEncryptionKey = sessionEncryptionKey,
        sessionDecryptionKey = sessionDecryptionKey,
        sessionSigningKey = sessionSigningKey,
        hardwareId = hardwareId
    )
