package com.fendaria.coresdk.cgmkit.sessionkeymanager

import java.nio.ByteBuffer
import java.util.UUID

// Missing from the first commit: written from its caller (PKISessionKeyProvider sends the hardware id's bytes).
/** The UUID's 16 bytes, most significant half first. */
internal fun UUID.toByteArray(): ByteArray =
    ByteBuffer.allocate(16).putLong(mostSignificantBits).putLong(leastSignificantBits).array()
