/*
 * Pairs each hospital-connection error case with a fixed integer code.
 */
package com.meldano.feature.setting.presentation.viewmodel.hospital

enum class ConnectHospitalErrorType(val code: Int) {
    INVALID_NAME(400201),
    INVALID_GUARDIAN_PHONE_NUMBER(400203),
    EHR_ERROR(400040),
    NEED_REQUIRED_INFO(400),
    UNKNOWN_EHR_ERROR(400041)
}
