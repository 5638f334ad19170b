/*
 * Bundles a key resolver and crypto provider with a whitebox validation step.
 */
package com.fendaria.signedmessage_cryptointerface

interface IWhiteboxProvider {
    var keyResolver: IKeyResolver
    var cryptoProvider: ICryptoProvider
    fun validateWhitebox(input: ByteArray): ByteArray
}
