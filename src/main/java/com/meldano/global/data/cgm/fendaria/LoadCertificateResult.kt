/*
 * Maps the SDK's CertificateResult onto a smaller result: success, networking error, or any other
 * outcome.
 */
package com.meldano.global.data.cgm.fendaria

import com.fendaria.coresdk.cgmkit.cloudservices.certificatemanager.CertificateResult

sealed class LoadCertificateResult {
    companion object {
        fun convert(result: CertificateResult): LoadCertificateResult {
            return when {
                result is CertificateResult.Success -> Success
                // Only an error typed Networking keeps its cause; every other error or result
                // falls into Others.
                result is CertificateResult.Error && result.type == CertificateResult.ErrorType.Networking -> Error.Networking
                else -> Error.Others
            }
        }
    }

    data object Success : LoadCertificateResult()
    sealed class Error : LoadCertificateResult() {
        data object Networking : Error()
        data object Others : Error()
    }
}
