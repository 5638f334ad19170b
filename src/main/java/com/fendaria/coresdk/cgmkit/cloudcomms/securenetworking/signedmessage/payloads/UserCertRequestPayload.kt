package com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage.payloads

import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage.payloads.api.JsonPayloadSerializer

class UserCertRequestPayload {
    companion object : JsonPayloadSerializer<UserCertRequestPayload>(UserCertRequestPayload::class.java)
}
