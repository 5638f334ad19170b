/*
 * Supplies AndroidKeystoreContentSigner instances through the ContentSignerFactory interface, so
 * callers get a signer for a key and algorithm without naming the concrete class.
 */
package com.fendaria.coresdk.dexcomsecurity.csr

import com.fendaria.coresdk.dexcomsecurity.csr.api.ContentSignerFactory
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import org.spongycastle.operator.ContentSigner

class AndroidKeystoreContentSignerFactory : ContentSignerFactory {
    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
    override fun create(privateKey: PrivateKey, signatureAlgorithm: String): ContentSigner {
        // Constructor exceptions propagate to the caller unchanged.
        return AndroidKeystoreContentSigner(privateKey, signatureAlgorithm)
    }
}
