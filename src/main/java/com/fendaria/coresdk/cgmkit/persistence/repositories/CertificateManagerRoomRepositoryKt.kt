/*
 * Maps certificate metadata field by field between the domain type and the stored entity, in both
 * directions, for the repository's reads and writes. The JvmName annotation fixes the class name
 * Java callers use.
 */
@file:JvmName("CertificateManagerRoomRepositoryKt")

package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.coresdk.cgmkit.cloudservices.certificatemanager.CertificateMetadata
import com.fendaria.coresdk.cgmkit.persistence.entities.CertificateMetadataEntity

/**
 * Copies both key aliases, the hardware id and three timestamps unchanged; keep this and
 * toMetadata in step when fields change.
 */
fun CertificateMetadata.toEntity(): CertificateMetadataEntity {
    return CertificateMetadataEntity(
        deviceKeyAlias = deviceKeyAlias,
        userKeyAlias = userKeyAlias,
        hardwareId = hardwareId,
        loadingTime = loadingTime,
        lastDeviceCertRequestTime = lastDeviceCertRequestTime,
        lastUserCertRequestTime = lastUserCertRequestTime
    )
}

fun CertificateMetadataEntity.toMetadata(): CertificateMetadata {
    return CertificateMetadata(
        deviceKeyAlias = deviceKeyAlias,
        userKeyAlias = userKeyAlias,
        hardwareId = hardwareId,
        loadingTime = loadingTime,
        lastDeviceCertRequestTime = lastDeviceCertRequestTime,
        lastUserCertRequestTime = lastUserCertRequestTime
    )
}
