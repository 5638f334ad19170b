/*
 * Callback pair for an RSSI read: the value on success, or a bare failure.
 */
package com.fendaria.coresdk.blecommunication

interface RssiReadResult {

    fun onReadSuccess(value: Int)

    fun onReadFailed()
}
