package com.fendaria.coresdk.cgmkit.cloudcomms.shareserverapi.models

// Missing from the first commit: the request models implement it and nothing reads a member of it.
/** A request body the data server takes as JSON. */
interface UDPServerJsonRequest
