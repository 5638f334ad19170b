package com.meldano.testing

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.security.crypto.EncryptedFile
import androidx.security.crypto.MasterKeys
import androidx.datastore.dataStoreFile
import com.meldano.foundation.datastore.DataStoreModule
import com.meldano.pasta.start.AppStartTest
import com.meldano.pasta.start.StartApp
import io.github.ixmerex.security.crypto.createEncrypted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/**
 * Test helper: the start command from the main shell of a user who finished onboarding (diagnosis type chosen,
 * identity verified), with [steps]; returns the screens' texts, one list per screen (00 = the start).
 * [simulator] turns the app's CGM simulator on first, as its test screen's switch does.
 */
object ShellStart {
    fun run(steps: List<String>, simulator: Boolean = false): List<List<String>> {
        StartApp.prepareDevice()
        val backend = SignedInBackend().signIn()
        post(backend, "user/v1/me/cgm-checklist", """{"diabetesType":"TYPE1"}""")
        post(backend, "user/v1/me/authenticate", """{"mdlTkn":"verified-before"}""")
        if (simulator) appDataStore(backend.app) { it[booleanPreferencesKey("ENABLE_CGM_SIMULATOR")] = true }
        val out = try { AppStartTest().start(steps.joinToString(";")) } finally { backend.stop() }
        return (0..steps.size).map { File(out, "%02d.txt".format(it)).takeIf(File::exists)?.readLines().orEmpty() }
    }

    private fun post(backend: SignedInBackend, path: String, json: String) =
        backend.client.newCall(Request.Builder().url(backend.base + path).post(json.toRequestBody("application/json".toMediaType())).build()).execute().close()

    /** Edits the app's own encrypted preferences file (as DataStoreModule opens it), closed again before the app opens it. */
    private fun appDataStore(context: Context, edit: (androidx.datastore.preferences.core.MutablePreferences) -> Unit) = runBlocking {
        val job = Job()
        val store = PreferenceDataStoreFactory.createEncrypted(scope = CoroutineScope(Dispatchers.IO + job)) {
            EncryptedFile.Builder(context.dataStoreFile("${DataStoreModule.Constants.DATA_STORE_FILE_NAME}.preferences_pb"),
                context, MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC), EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB).build()
        }
        store.edit { edit(it) }
        job.cancel()
        job.join()
    }
}
