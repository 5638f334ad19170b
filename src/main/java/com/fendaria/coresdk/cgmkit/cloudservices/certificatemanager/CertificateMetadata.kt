package com.fendaria.coresdk.cgmkit.cloudservices.certificatemanager

import java.util.UUID

/**
 * Where the device and user key pairs are stored in the KeyStore, the hardware id they are issued
 * for, and when certificates were last loaded and requested. A new key gets a new random alias.
 */
data class CertificateMetadata(
    val deviceKeyAlias: String = newAlias(),
    val userKeyAlias: String = newAlias(),
    var hardwareId: UUID = UUID.randomUUID(),
    var loadingTime: Long? = null,
    val lastDeviceCertRequestTime: Long? = null,
    val lastUserCertRequestTime: Long? = null,
) {
    fun getAlias(certificateType: CertificateType): String = when (certificateType) {
        CertificateType.MobileDevice -> deviceKeyAlias
        CertificateType.User -> userKeyAlias
    }

    fun copyWithNewDeviceKey(): CertificateMetadata = copy(deviceKeyAlias = newAlias())

    fun copyWithNewUserKey(): CertificateMetadata = copy(userKeyAlias = newAlias())

    fun copyWithNewDeviceCertRequestTime(time: Long): CertificateMetadata = copy(lastDeviceCertRequestTime = time)

    fun copyWithNewUserCertRequestTime(time: Long): CertificateMetadata = copy(lastUserCertRequestTime = time)

    private companion object {
        fun newAlias(): String = UUID.randomUUID().toString()
    }
}
