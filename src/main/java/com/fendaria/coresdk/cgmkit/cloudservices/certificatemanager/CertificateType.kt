package com.fendaria.coresdk.cgmkit.cloudservices.certificatemanager

/** Whose certificate chain: the phone's (device) or the signed-in user's. */
enum class CertificateType {
    MobileDevice,
    User,
}
