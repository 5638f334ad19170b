/*
 * Holds one certificate management URL string; as a data class, two instances are equal when their
 * URLs match.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.certificatemanager

data class CertificateManagerConfiguration(
    val certificateManagementUrl: String
)
