/*
 * Supplies the JDK's basic Base64 encoder, which pads output and never inserts line breaks.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.certificatemanager

import java.util.Base64

object CertificateManagerApiModelOutline0 {
    @JvmStatic
    fun encoder(): Base64.Encoder = Base64.getEncoder()
}
