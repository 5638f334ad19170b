/*
 * Turns a byte array into a Base64 string using whichever encoder the caller passes in, such as
 * the one from the other helper.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.certificatemanager

import java.util.Base64

object CertificateManagerApiModelOutline1 {
    @JvmStatic
    fun encodeToString(encoder: Base64.Encoder, bArr: ByteArray): String = encoder.encodeToString(bArr)
}
