/*
 * Builds the bytes of a streaming request for one data stream type. It creates a
 * TxCommand.StreamingRequest with a filter chosen by the type and the given time bounds, then
 * passes its data to Crc16.wrap and returns the result.
 */
package com.fendaria.coresdk.transmitter.command

import com.fendaria.coresdk.transmitter.util.Crc16

@ExperimentalUnsignedTypes
fun getDataStreamRequest(streamType: DataStreamType, startTimeSeconds: Int = -1, endTimeSeconds: Int = -1): ByteArray {
    // This when is an expression with no else branch, so every DataStreamType needs its own branch
    // here or the code will not compile.
    return when (streamType) {
        // Only ManifestData is paired with the Manifest filter. The other three types use
        // InRangeInclusive with the same time bounds.
        DataStreamType.ManifestData -> Crc16.wrap(
            TxCommand
                .StreamingRequest(
                    DataStreamType.ManifestData,
                    DataStreamFilterType.Manifest,
                    startTimeSeconds,
                    endTimeSeconds
                )
                .data
        )
        DataStreamType.PrivateData -> Crc16.wrap(
            TxCommand
                .StreamingRequest(
                    DataStreamType.PrivateData,
                    DataStreamFilterType.InRangeInclusive,
                    startTimeSeconds,
                    endTimeSeconds
                )
                .data
        )
        DataStreamType.EncryptionInfo -> Crc16.wrap(
            TxCommand
                .StreamingRequest(
                    DataStreamType.EncryptionInfo,
                    DataStreamFilterType.InRangeInclusive,
                    startTimeSeconds,
                    endTimeSeconds
                )
                .data
        )
        DataStreamType.BackFill -> Crc16.wrap(
            TxCommand
                .StreamingRequest(
                    DataStreamType.BackFill,
                    DataStreamFilterType.InRangeInclusive,
                    startTimeSeconds,
                    endTimeSeconds
                )
                .data
        )
    }
}
