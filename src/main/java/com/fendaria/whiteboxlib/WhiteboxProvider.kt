/*
 * Shared singleton provider whose resolver and crypto provider default to whitebox
 * implementations, with validation delegated to WhiteboxEngine.
 */
package com.fendaria.whiteboxlib

import com.fendaria.signedmessage_cryptointerface.ICryptoProvider
import com.fendaria.signedmessage_cryptointerface.IKeyResolver
import com.fendaria.signedmessage_cryptointerface.IWhiteboxProvider
import com.fendaria.whiteboxlib.engine.WhiteboxEngine

object WhiteboxProvider : IWhiteboxProvider {
    /**
     * Both are mutable, so replacing one affects every caller of this object.
     */
    override var keyResolver: IKeyResolver = WhiteboxKeyResolver
    override var cryptoProvider: ICryptoProvider = WhiteboxCryptoProvider
    override fun validateWhitebox(input: ByteArray): ByteArray = WhiteboxEngine.validate(input)
}
