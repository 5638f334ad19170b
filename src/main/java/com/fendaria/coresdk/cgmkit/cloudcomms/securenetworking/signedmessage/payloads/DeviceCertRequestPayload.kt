package com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage.payloads

import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.RuntimeInformation
import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage.payloads.api.JsonPayloadSerializer

// The first commit holds the class without its fields; these are the ones SecureNetworkManager builds it with
// (requests) or reads (answer). Their JSON names are not in the first commit.
class DeviceCertRequestPayload(
    val csr: String,
    val hardwareId: String,
    val deviceId: String,
    val runtimeInfo: RuntimeInformation
) {
    companion object : JsonPayloadSerializer<DeviceCertRequestPayload>(DeviceCertRequestPayload::class.java)
}
