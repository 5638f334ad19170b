package com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage.payloads

import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage.payloads.api.JsonPayloadSerializer

// The first commit holds the class without its fields; ClmCertificateProvider reads the issued chain off it
// (Base64 DER, leaf first). Its JSON name is not in the first commit.
class DeviceCertResponsePayload(val certificateChain: List<String>) {
    companion object : JsonPayloadSerializer<DeviceCertResponsePayload>(DeviceCertResponsePayload::class.java)
}
