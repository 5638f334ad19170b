package com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking.model

import java.util.UUID

/**
 * Model class that defines the fields that compose a valid Session Keys.
 */
data class SessionKeys(
    var sessionId: UUID,
    var sessionEncryptionKey: ByteArray,
    var sessionDecryptionKey: ByteArray,
    var sessionSigningKey: ByteArray
)
