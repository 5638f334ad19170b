package com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage.payloads

import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage.payloads.api.JsonPayloadSerializer

class SessionKeyResponsePayload {
    companion object : JsonPayloadSerializer<SessionKeyResponsePayload>(SessionKeyResponsePayload::class.java)
}
