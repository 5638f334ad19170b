/*
 * Holds the six subject fields of a certificate signing request as non-null strings, which Gson
 * maps to JSON keys with the same names.
 */
package com.fendaria.coresdk.dexcomsecurity.csr.models

import com.google.gson.annotations.SerializedName

/**
 * As a data class, two instances with equal field values are equal and have the same hash code.
 */
data class CertificateSigningRequestInfo(
    @SerializedName("commonName") val commonName: String,
    @SerializedName("organization") val organization: String,
    @SerializedName("organizationalUnit") val organizationalUnit: String,
    @SerializedName("locale") val locale: String,
    @SerializedName("state") val state: String,
    @SerializedName("country") val country: String
)
