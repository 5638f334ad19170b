/*
 * Holds raw bytes of one data stream type between two times.
 */
package com.fendaria.coresdk.transmitter.command

data class G6Diagnostic (val dataType: DataStreamType, val rawData: ByteArray?, val startTime: Int, val endTime: Int) {
}
