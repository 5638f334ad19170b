package com.fendaria.coresdk.cgmkit.osservices.keystore

import java.io.File

/**
 * Reads and writes encrypted files
 */
internal interface IFileEncryptor {
    /**
     * @return decrypted content of [file]
     */
    fun read(file: File): ByteArray

    /**
     * Encrypts [bytes] into the new [file]
     */
    fun write(file: File, bytes: ByteArray)
}
