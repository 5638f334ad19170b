package com.fendaria.coresdk.g7txkit.persistence

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.fendaria.coresdk.cgmkit.osservices.keystore.IKeyStoreManager
import com.fendaria.coresdk.cgmkit.osservices.keystore.IPKIKeystoreManager
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Opening the G7 database when its key is gone from the key store. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class CgmCoreRoomDatabaseTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    // A key store that has lost the database key
    private val keyStore = object : IKeyStoreManager {
        var stored: SecretKey? = null
        override val pki: IPKIKeystoreManager get() = error("unused")
        override fun generateSecretKey(): SecretKey = SecretKeySpec(ByteArray(32) { it.toByte() }, "AES")
        override fun getSecretKey(uniqueKeyName: String): SecretKey? = stored
        override fun storeSecretKey(uniqueKeyName: String, secretKey: SecretKey) { stored = secretKey }
        override fun deleteSecretKey(uniqueKeyName: String): Boolean = error("unused")
    }

    @Test
    fun aDatabaseLeftWithoutItsKeyIsNotKeptForTheNewKey() {
        val oldFile = context.getDatabasePath("g7core.db").apply {
            parentFile!!.mkdirs()
            writeBytes(ByteArray(4096) { 7 })
        }

        // Room's generated code for this database is not in the build, so opening stops once the key is in place
        runCatching { CgmCoreRoomDatabase.create(context, keyStore, "g7core.db") }

        assertNotNull(keyStore.stored)
        assertFalse(oldFile.exists())
    }
}
