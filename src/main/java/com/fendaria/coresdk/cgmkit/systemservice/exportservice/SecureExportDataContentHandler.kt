package com.fendaria.coresdk.cgmkit.systemservice.exportservice

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataContent
import com.fendaria.coresdk.cgmkit.utils.Base64URLHelper
import com.fendaria.coresdk.cgmkit.utils.CompressionHelper
import com.fendaria.coresdk.cgmkit.utils.JsonHelper
import java.io.FileOutputStream
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class SecureExportDataContentHandler(
    private val mutex: Mutex,
    private val generator: SecureExportGenerator,
    private val stream: FileOutputStream
) : DataContentHandler {

    override suspend fun handleData(dataContent: DataContent, operationWeight: Double) {
        mutex.withLock {
            // Build the second encryption input from:
            //   [1] App version
            //   [2] Optional bytes of the last certificate in the device chain
            //   [3] Start timestamp
            val entropyBytes = StringBuilder(generator.runtimeInformation.appVersion).apply {
                generator.certificateManager
                    ?.getDeviceCertificateChain()
                    ?.lastOrNull()
                    ?.let { append(String(it)) }
                append(generator.startTimeFromTimeProvider)
            }.toString()

            // CryptoProvider:
            //   [1] JSON (serialize data)
            //   [2] Compressed JSON (gzip)
            //   [3] Base64Url JSON (do not re-wrap)
            //   [4] Encrypted Base64Url JSON (encrypted by the provider together with the bytes above)
            val cryptoProvider = generator.cryptoProvider
            val dataContentBytes = JsonHelper.commonGson.toJson(dataContent).toByteArray()
            val encryptedJson = Base64URLHelper.encodeToBase64NoWrap(CompressionHelper.gzip(dataContentBytes))
                .toByteArray()
            val encodedEncryptedJsonBytes =
                cryptoProvider.encrypt(encryptedJson, entropyBytes.toByteArray())

            stream.write(encodedEncryptedJsonBytes)
            stream.write("".toByteArray())

            generator.runningProgress += 100.0 * operationWeight
        }
    }
}
