package io.github.ixmerex.datastore.encrypted

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.crypto.tink.Aead
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.security.GeneralSecurityException

/**
 * A serializer that encrypts what its delegate writes and decrypts what it reads. A file that can't
 * be decrypted is reported to DataStore as corrupt.
 */
internal abstract class WrappingEncryptingSerializer<T> : Serializer<T> {
    abstract val delegate: Serializer<T>

    override val defaultValue: T
        get() = delegate.defaultValue

    abstract suspend fun readEncryptedFrom(input: InputStream): T

    override suspend fun readFrom(input: InputStream): T =
        try {
            readEncryptedFrom(input)
        } catch (e: GeneralSecurityException) {
            throw CorruptionException("Can't decrypt the data", e)
        }
}

/** The plaintext of a whole AEAD ciphertext read from input (no associated data). */
internal fun newDecryptedStream(aead: Aead, input: InputStream): InputStream =
    ByteArrayInputStream(aead.decrypt(input.readBytes(), null))
