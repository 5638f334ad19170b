package io.github.ixmerex.datastore.encrypted

import androidx.datastore.core.Serializer
import androidx.datastore.preferences.core.PreferencesSerializer
import com.google.crypto.tink.StreamingAead
import java.io.InputStream
import java.io.OutputStream
import okio.buffer
import okio.sink
import okio.source

/**
 * Encrypts with a streaming AEAD, the file name (UTF-8) as associated data, as EncryptedFile does.
 */
internal class EncryptedFileSerializer<T>(
    override val delegate: Serializer<T>,
    private val cipher: () -> Pair<StreamingAead, String>,
) : WrappingEncryptingSerializer<T>() {

    override suspend fun readEncryptedFrom(input: InputStream): T {
        val (aead, fileName) = cipher()
        return aead.newDecryptingStream(input, fileName.toByteArray(Charsets.UTF_8)).use { delegate.readFrom(it) }
    }

    override suspend fun writeTo(t: T, output: OutputStream) {
        val (aead, fileName) = cipher()
        // Closing the encrypting stream writes the last segment; the output itself is closed by DataStore.
        val encrypting = aead.newEncryptingStream(NonClosing(output), fileName.toByteArray(Charsets.UTF_8))
        encrypting.use { delegate.writeTo(t, it) }
    }

    private class NonClosing(out: OutputStream) : java.io.FilterOutputStream(out) {
        override fun write(b: ByteArray, off: Int, len: Int) = out.write(b, off, len)
        override fun close() = flush()
    }
}

/** Kotlin access to the package-private PreferenceDataStoreHack. */
internal object PreferenceDataStoreHackAccess {
    val serializer: Serializer<androidx.datastore.preferences.core.Preferences>
        get() = PreferenceDataStoreHack.serializer

    fun wrap(raw: androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>) =
        PreferenceDataStoreHack.wrap(raw)
}

/**
 * DataStore's Preferences serializer works on okio streams; this hands it plain streams.
 */
internal object PreferencesStreamSerializer : Serializer<androidx.datastore.preferences.core.Preferences> {
    override val defaultValue get() = PreferencesSerializer.defaultValue

    override suspend fun readFrom(input: InputStream) = PreferencesSerializer.readFrom(input.source().buffer())

    override suspend fun writeTo(t: androidx.datastore.preferences.core.Preferences, output: OutputStream) {
        val sink = output.sink().buffer()
        PreferencesSerializer.writeTo(t, sink)
        sink.flush()
    }
}
