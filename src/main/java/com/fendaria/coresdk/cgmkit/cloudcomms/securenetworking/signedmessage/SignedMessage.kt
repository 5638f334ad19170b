package com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage

// Missing from the first commit: the members SecureNetworkManager reads off an answer. The message's wire format
// (how header and payload are signed and encoded) is not in the first commit.
/** A signed message: its header and its payload. */
class SignedMessage<P>(val header: Header, val payload: P) {
    class Header(val encryptionKey: EncryptionKey)

    /** The key the payload's secrets are encrypted under: its initialisation vector. */
    class EncryptionKey(val iv: ByteArray)
}
