/*
 * Names the two error kinds a smart BGM can report.
 */
package com.meldano.feature.smartbgm.data.model

enum class SmartBgmError {
    UNSUPPORTED_SOFTWARE_VERSION,
    PAIRING_ERROR,
}
