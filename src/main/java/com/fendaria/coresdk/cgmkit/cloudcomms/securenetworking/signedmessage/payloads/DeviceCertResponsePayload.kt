package com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage.payloads

import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage.payloads.api.JsonPayloadSerializer

class DeviceCertResponsePayload {
    companion object : JsonPayloadSerializer<DeviceCertResponsePayload>(DeviceCertResponsePayload::class.java)
}
