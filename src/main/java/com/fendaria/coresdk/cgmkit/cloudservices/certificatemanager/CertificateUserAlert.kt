/*
 * Gson reads the JSON key "Certificate" into a nullable string field, so the value may be null.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.certificatemanager

import com.google.gson.annotations.SerializedName

data class CertificateUserAlert(
    @SerializedName("Certificate")
    val certificate: String?
)
