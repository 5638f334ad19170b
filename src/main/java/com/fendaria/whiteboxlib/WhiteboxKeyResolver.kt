package com.fendaria.whiteboxlib

import com.fendaria.signedmessage_cryptointerface.IKeyResolver
import com.fendaria.whiteboxlib.engine.WhiteboxEngine
import java.security.SecureRandom

// Missing from the first commit: WhiteboxProvider's key resolver; the key ids come from the whitebox engine.
object WhiteboxKeyResolver : IKeyResolver {
    private const val IV_SIZE = 16
    private val random = SecureRandom()

    override fun chooseSigningKeyId(): String = WhiteboxEngine.chooseSigningKeyId()
    override fun chooseEncryptionKeyId(): String = WhiteboxEngine.chooseEncryptionKeyId()
    override fun generateIV(): ByteArray = ByteArray(IV_SIZE).also { random.nextBytes(it) }
    override fun getEngineSigningKeyId(): String = WhiteboxEngine.getEngineSigningKeyId()
    override fun getSoftwareId(): String = WhiteboxEngine.getSoftwareId()
}
