package com.fendaria.coresdk.blecommunication

// Missing from the first commit: written from its callers (members they use only).
/** The reply to a stream request: the control-point response and the data streamed after it. */
data class StreamingResponse(val responseData: BleResponse?, val streamData: BleResponse?)
