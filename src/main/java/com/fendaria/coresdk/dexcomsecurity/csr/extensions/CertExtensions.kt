/*
 * Serializes a PKCS#10 certification request as PEM text. The PEM type label is built at runtime
 * by pemObjectType from a key and a character cursor.
 */
package com.fendaria.coresdk.dexcomsecurity.csr.extensions

import loader.CharCursor
import app.loader.CodeUnitScheme
import loader.ShortKeySource
import org.spongycastle.openssl.jcajce.JcaPEMWriter
import org.spongycastle.pkcs.PKCS10CertificationRequest
import org.spongycastle.util.io.pem.PemObject
import java.io.IOException
import java.io.StringWriter

@Throws(IOException::class)
fun PKCS10CertificationRequest.toPEM(): String {
    val stringWriter = StringWriter()
    // Closing the PEM writer flushes its output into the StringWriter, which must happen before
    // toString reads it.
    stringWriter.use { writer ->
        JcaPEMWriter(writer).use {
            it.writeObject(
                PemObject(
                    pemObjectType(),
                    encoded
                )
            )
        }
    }
    return stringWriter.toString()
}

// Decodes the PEM object type label from its encoded form.
private fun pemObjectType(): String {
    val seed = ShortKeySource.key()
    val key = ((seed.inv() or 0xffffa90c.toInt()) and (seed or 0x56f3)).toShort()
    // Holds up to 19 code points.
    val codePoints = IntArray(19)
    val cursor = CharCursor("")
    var count = 0
    while (cursor.hasNext()) {
        val codePoint = cursor.next()
        val scheme = CodeUnitScheme.of(codePoint)
        val value = scheme.toValue(codePoint)
        // Subtracts twice the key plus the index, so the shift grows by one for each character.
        codePoints[count] = scheme.fromValue(value - (key + key + count))
        count++
    }
    // Only the first count slots are filled, so the rest are left out.
    return String(codePoints, 0, count)
}
