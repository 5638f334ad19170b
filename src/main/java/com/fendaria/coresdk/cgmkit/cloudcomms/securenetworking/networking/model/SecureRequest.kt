package com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking.model

import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage.payloads.api.PayloadSerializer

// Missing from the first commit: written from SecureNetworkManager, which builds one per request.
/** A request to send as a signed message: where to, the payload and how payload and answer are serialized. */
class SecureRequest<P, R>(
    /** The endpoint's full URL. */
    val path: String,
    val payload: P,
    val payloadSerializer: PayloadSerializer<P>,
    val responseSerializer: PayloadSerializer<R>,
    val keyUsage: KeyUsage
)
