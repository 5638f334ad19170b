package com.meldano.testing

import android.app.Application
import com.meldano.foundation.datastore.DataStore
import com.meldano.pasta.start.AppStartTest
import com.meldano.pasta.start.StartApp
import dagger.hilt.internal.GeneratedComponentManagerHolder
import android.bluetooth.BluetoothManager
import android.os.PowerManager
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/**
 * Test helper: the start command from the main shell of a user who finished onboarding (diagnosis type chosen,
 * identity verified), with [steps]; returns the screens' texts, one list per screen (00 = the start).
 * [seed] adds data to the stand-in before the start, [kept] reads what it kept after the steps.
 * [simulator] turns the app's CGM simulator on first, as its test screen's switch does; [bluetoothOn] is a phone
 * whose Bluetooth the user has switched on, with the app already let off battery optimisation.
 */
object ShellStart {
    /** The folder of the last run's screens (their pictures, for a test that reads a control's look). */
    lateinit var out: File
        private set

    fun run(
        steps: List<String>, simulator: Boolean = false, bluetoothOn: Boolean = false,
        seed: (SignedInBackend) -> Unit = {}, kept: (SignedInBackend) -> Unit = {},
    ): List<List<String>> {
        StartApp.prepareDevice()
        val backend = SignedInBackend().signIn()
        post(backend, "user/v1/me/cgm-checklist", """{"diabetesType":"TYPE1"}""")
        post(backend, "user/v1/me/authenticate", """{"mdlTkn":"verified-before"}""")
        if (simulator) appDataStore(backend.app) { it.setBooleanData("ENABLE_CGM_SIMULATOR", true) }
        if (bluetoothOn) {
            backend.app.getSystemService(BluetoothManager::class.java)!!.adapter.enable()
            shadowOf(backend.app.getSystemService(PowerManager::class.java)!!).setIgnoringBatteryOptimizations(backend.app.packageName, true)
        }
        out = try { seed(backend); AppStartTest().start(steps.joinToString(";")).also { kept(backend) } } finally { backend.stop() }
        return (0..steps.size).map { File(out, "%02d.txt".format(it)).takeIf(File::exists)?.readLines().orEmpty() }
    }

    private fun post(backend: SignedInBackend, path: String, json: String) =
        backend.client.newCall(Request.Builder().url(backend.base + path).post(json.toRequestBody("application/json".toMediaType())).build()).execute().close()

    /** The app's own DataStore, as its Hilt graph holds it (the app is created by the time the backend signs in). */
    internal fun appDataStore(app: Application, edit: suspend (DataStore) -> Unit) = runBlocking {
        val graph = (app as GeneratedComponentManagerHolder).generatedComponent()
        val provider = graph.javaClass.getDeclaredField("provideDataStoreProvider").apply { isAccessible = true }.get(graph)
        edit(provider.javaClass.getMethod("get").invoke(provider) as DataStore)
    }
}
