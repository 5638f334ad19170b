package com.fendaria.coresdk.transmitter.command

/**
 * Failure of a data stream download from the transmitter, naming the step that failed.
 */
class StreamException(val error: StreamError) : Exception(error.name) {
    enum class StreamError {
        Header,
        Crc,
        BackfillResponse,
        ManifestResponse,
        EncryptionInfoResponse,
        PrivateDataResponse
    }
}
