/*
 * Encrypts DataStore values with a Tink Aead: the delegate serializes into memory, the whole
 * buffer is encrypted, and reads decrypt before the delegate parses.
 */
package io.github.ixmerex.datastore.encrypted

import androidx.datastore.core.Serializer
import com.google.crypto.tink.Aead
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

internal class AeadEncryptingSerializer<T>(
    private val aead: Aead,
    override val delegate: Serializer<T>,
) : WrappingEncryptingSerializer<T>() {

    override suspend fun readEncryptedFrom(input: InputStream): T =
        delegate.readFrom(newDecryptedStream(aead, input))

    override suspend fun writeTo(t: T, output: OutputStream) {
        // Buffered whole because Aead encrypts one complete array.
        val bytes = ByteArrayOutputStream().use { stream ->
            delegate.writeTo(t, stream)
            stream.toByteArray()
        }
        // Uses null associated data, which decryption must match.
        return output.write(aead.encrypt(bytes, null))
    }
}
