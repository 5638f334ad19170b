package com.fendaria.coresdk.cgmkit.cloudservices.certificatemanager

// Missing from the first commit: where LoadCertResultBlock gets a new certificate chain for the key pair that
// [metadata] names.
internal interface ICertificateProvider {
    suspend fun fetchDeviceCertificate(metadata: CertificateMetadata, networkTimeoutMillis: Long): CertificateResult
    suspend fun fetchUserCertificate(metadata: CertificateMetadata, networkTimeoutMillis: Long): CertificateResult
}
