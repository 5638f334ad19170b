package com.fendaria.coresdk.cgmkit.cloudservices.certificatemanager

/** State of the first certificate of a stored chain. */
enum class CertificateStatus {
    NonePresent,
    Valid,
    AboutToExpire,
    Expired,
}
