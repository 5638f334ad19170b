/*
 * Declares a factory contract that builds a SpongyCastle ContentSigner from a private key and a
 * signature algorithm name.
 */
package com.fendaria.coresdk.dexcomsecurity.csr.api

import org.spongycastle.operator.ContentSigner
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey

interface ContentSignerFactory {
    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
    fun create(privateKey: PrivateKey, signatureAlgorithm: String): ContentSigner
}
