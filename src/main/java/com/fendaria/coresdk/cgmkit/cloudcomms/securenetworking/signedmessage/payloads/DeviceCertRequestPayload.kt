package com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage.payloads

import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage.payloads.api.JsonPayloadSerializer

class DeviceCertRequestPayload {
    companion object : JsonPayloadSerializer<DeviceCertRequestPayload>(DeviceCertRequestPayload::class.java)
}
