/*
 * Names three distinct failure outcomes for a CGM connection, with no data attached.
 */
package com.meldano.global.data.repository

enum class CgmConnectionError {
    DeviceMatchFailed,
    AppIdMatchFailed,
    NeedAppUpdate;
}
