package com.fendaria.coresdk.cgmkit.cloudcomms.shareserverapi.models

import com.google.gson.annotations.SerializedName

/**
 *  Represents Json body for ReadContactByName call
 */
data class ReadContactByNameRequest(
    @SerializedName("ContactName")
    val contactName: String
) : UDPServerJsonRequest
