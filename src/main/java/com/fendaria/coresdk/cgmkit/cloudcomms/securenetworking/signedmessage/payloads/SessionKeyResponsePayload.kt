package com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage.payloads

import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage.payloads.api.JsonPayloadSerializer

// The first commit holds the class without its fields; these are the ones SecureNetworkManager builds it with
// (requests) or reads (answer). Their JSON names are not in the first commit.
class SessionKeyResponsePayload(
    val sessionEncryptionKey: ByteArray,
    val sessionSigningKey: ByteArray
) {
    companion object : JsonPayloadSerializer<SessionKeyResponsePayload>(SessionKeyResponsePayload::class.java)
}
