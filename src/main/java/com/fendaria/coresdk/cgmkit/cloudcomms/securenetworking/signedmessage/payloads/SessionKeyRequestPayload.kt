package com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage.payloads

import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage.payloads.api.JsonPayloadSerializer

class SessionKeyRequestPayload {
    companion object : JsonPayloadSerializer<SessionKeyRequestPayload>(SessionKeyRequestPayload::class.java)
}
