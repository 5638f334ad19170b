package com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage.payloads

import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage.payloads.api.JsonPayloadSerializer

class UserCertResponsePayload {
    companion object : JsonPayloadSerializer<UserCertResponsePayload>(UserCertResponsePayload::class.java)
}
