/*
 * Bundles a certificate lookup result with a proxy error code, so callers receive both in one
 * value. The companion factories build the two usual shapes: a success carrying certificates, or a
 * failure carrying a message and an error type.
 */
package app.loader

import com.fendaria.coresdk.cgmkit.cloudservices.certificatemanager.CertificateResult
import com.fendaria.coresdk.cgmkit.cloudservices.certificatemanager.ClmProxyError
import java.security.cert.X509Certificate

data class CertificateOutcome(
    val result: CertificateResult,
    val error: ClmProxyError
) {
    companion object {
        /**
         * A success is always paired with ClmProxyError.NotMapped in the error field.
         */
        fun success(certificates: List<X509Certificate>): CertificateOutcome {
            return CertificateOutcome(CertificateResult.Success(certificates), ClmProxyError.NotMapped)
        }

        /**
         * The result's error type is always Networking, whatever errorType is passed; the given
         * errorType is kept only in the error field.
         */
        fun error(errorType: ClmProxyError, message: String): CertificateOutcome {
            return CertificateOutcome(
                CertificateResult.Error(CertificateResult.ErrorType.Networking, message),
                errorType
            )
        }
    }
}
