package io.github.ixmerex.security.crypto

import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.security.crypto.EncryptedFile
import com.google.crypto.tink.StreamingAead
import io.github.ixmerex.datastore.encrypted.EncryptedFileSerializer
import io.github.ixmerex.datastore.encrypted.PreferenceDataStoreHackAccess
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * A Preferences DataStore whose file is encrypted the way [EncryptedFile] encrypts it (its
 * streaming AEAD, the file name as associated data), so the file stays readable as that
 * EncryptedFile. DataStore writes through a scratch file and renames it, which EncryptedFile's own
 * streams can't do, so the file and the cipher are taken from the EncryptedFile.
 */
fun PreferenceDataStoreFactory.createEncrypted(
    corruptionHandler: ReplaceFileCorruptionHandler<Preferences>? = null,
    scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
    produceFile: () -> EncryptedFile,
): DataStore<Preferences> {
    val encryptedFile by lazy(produceFile)
    val delegate = DataStoreFactory.create(
        serializer = EncryptedFileSerializer(PreferenceDataStoreHackAccess.serializer) {
            encryptedFile.field<StreamingAead>("mStreamingAead") to encryptedFile.field<File>("mFile").name
        },
        corruptionHandler = corruptionHandler,
        scope = scope,
        produceFile = { encryptedFile.field<File>("mFile") },
    )
    return PreferenceDataStoreHackAccess.wrap(delegate)
}

private inline fun <reified T> EncryptedFile.field(name: String): T =
    EncryptedFile::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this) as T
