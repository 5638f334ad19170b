/*
 * Builds a BleManager with stub helpers that report Bluetooth on and BLE permissions granted but
 * background location refused. It then starts a scan, and the test passes if startScan returns
 * without throwing.
 */
package com.fendaria.coresdk.blecommunication

import android.content.Context
import android.content.ContextWrapper
import androidx.test.core.app.ApplicationProvider
import com.fendaria.coresdk.blecommunication.protocol.IBleManagerDelegate
import com.fendaria.coresdk.blecommunication.protocol.IBleProfile
import java.lang.reflect.Proxy
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A scan needs Bluetooth on and the BLE permissions, not background location. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BleManagerTest {
    @Test
    fun scanStartsWithoutBackgroundLocation() {
        val app: Context = ApplicationProvider.getApplicationContext()
        // Every system-service lookup returns the Bluetooth service, whatever name is asked for.
        val context = object : ContextWrapper(app) {
            override fun getSystemService(name: String): Any? = app.getSystemService(Context.BLUETOOTH_SERVICE)
        }
        val profile = object : IBleProfile {
            override val advertisingService = "0000febc-0000-1000-8000-00805f9b34fb"
            override val services = emptyList<ServiceType>()
        }
        // A dynamic proxy implements the delegate with every method returning null, so any
        // delegate call is taken and ignored.
        val delegate = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IBleManagerDelegate::class.java)) { _, _, _ -> null }
        val manager = BleManager(context, profile, delegate as IBleManagerDelegate)
        manager.bluetoothHelper = object : IBluetoothHelper {
            override fun isBluetoothAdapterOn() = true
        }
        manager.permissionHelper = object : IPermissionHelper {
            override fun hasPermission(appContext: Context, permission: String) = true
            override fun hasBlePermissions(appContext: Context) = true
            // Background location is refused on purpose, and the scan must still start.
            override fun hasBackgroundLocationPermission(appContext: Context) = false
        }
        manager.startScan("device")
    }
}
