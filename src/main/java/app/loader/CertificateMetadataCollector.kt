/*
 * Copies each certificate metadata value collected from a flow onto the certificate manager's
 * metadata property.
 */
package app.loader

import com.fendaria.coresdk.cgmkit.cloudservices.certificatemanager.CertificateManager
import com.fendaria.coresdk.cgmkit.cloudservices.certificatemanager.CertificateMetadata

import kotlinx.coroutines.flow.FlowCollector

class CertificateMetadataCollector(
    private val certificateManager: CertificateManager
) : FlowCollector<CertificateMetadata> {
    override suspend fun emit(value: CertificateMetadata) {
        // Runs on every emission, so later values are assigned after earlier ones.
        certificateManager.metadata = value
    }
}
