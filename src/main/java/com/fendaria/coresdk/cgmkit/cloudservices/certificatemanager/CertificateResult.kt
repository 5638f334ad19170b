package com.fendaria.coresdk.cgmkit.cloudservices.certificatemanager

import java.security.cert.X509Certificate

/** Outcome of a certificate load request. */
sealed class CertificateResult {
    /** The certificate chain was received, validated and stored. */
    data class Success(val certificateChain: List<X509Certificate>) : CertificateResult()

    data class Error(val type: ErrorType, val message: String?) : CertificateResult()

    enum class ErrorType {
        NotInitialized,
        RateLimited,
        Networking,
        InvalidCertificatesReceived,
        Keystore,
        Persistence,
    }
}
