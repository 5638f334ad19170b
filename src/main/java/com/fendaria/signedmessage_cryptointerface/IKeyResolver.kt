/*
 * Supplies key identifiers, an IV and a software identifier to callers.
 */
package com.fendaria.signedmessage_cryptointerface

interface IKeyResolver {
    fun chooseSigningKeyId(): String
    fun chooseEncryptionKeyId(): String
    fun generateIV(): ByteArray
    fun getEngineSigningKeyId(): String
    fun getSoftwareId(): String
}
