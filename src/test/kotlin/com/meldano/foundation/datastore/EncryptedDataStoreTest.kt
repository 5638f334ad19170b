/*
 * Checks the preferences DataStore that DataStoreModule builds: it writes a string, an int and a
 * boolean, reads them back, and reads the raw preferences file to confirm the plain value is not
 * in it. It then clears the store. The test key store is installed in @Before, so it is in place
 * before provideDataStore builds the store.
 */
package com.meldano.foundation.datastore

import android.app.Application
import androidkeystore.AndroidKeyStoreStandIn
import androidx.datastore.dataStoreFile
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The app's preferences DataStore as DataStoreModule builds it: values round-trip, the file is ciphertext. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class EncryptedDataStoreTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun installKeyStore() = AndroidKeyStoreStandIn.install()

    @Test
    fun valuesAreReadBackAndTheFileHoldsNoPlainText() = runBlocking {
        val store = DataStoreModule.provideDataStore(DataStoreModule.providePreferenceDataStore(app))
        store.setStringData("nickname", "glucose-fan")
        store.setIntData("goal", 8000)
        store.setBooleanData("onboarded", true)

        assertEquals("glucose-fan", store.getStringData("nickname"))
        assertEquals(8000, store.getIntDataFlow("goal").first())
        assertEquals(true, store.getBooleanData("onboarded"))
        // A key that was never written reads as the empty string, not null.
        assertEquals("", store.getStringData("missing"))

        // DataStore keeps preferences in a file named after DataStoreModule's constant with the
        // .preferences_pb suffix, under the app's datastore directory.
        val bytes = app.dataStoreFile("${DataStoreModule.Constants.DATA_STORE_FILE_NAME}.preferences_pb").readBytes()
        // ISO_8859_1 maps every byte to one char, so any byte sequence decodes without loss, and a
        // plain copy of the value would show up as a substring.
        assertFalse(String(bytes, Charsets.ISO_8859_1).contains("glucose-fan"))

        store.clear()
        // After clear, the int key is gone and reads back as 0.
        assertEquals(0, store.getIntData("goal"))
    }
}
