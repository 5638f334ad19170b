/*
 * Tests the ALiBiDM SDK under Robolectric in four areas. These are a start without a licence, a
 * start whose result cannot be parsed, the mapping of protobuf injection lists to public events,
 * and the release of a timer once it has fired. Two of the tests replace internal methods with the
 * shadow classes at the end of the file. instrumentedPackages makes Robolectric instrument the
 * internal package, which is what lets those shadows take effect.
 */
package com.dortaria.alibidm

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dortaria.alibidm.callback_in.IALiBiDMEventsCallback
import com.dortaria.alibidm.common.ALiBiDMResultCode
import com.dortaria.alibidm.event.DeviceError
import com.dortaria.alibidm.event.Injection
import com.dortaria.alibidm.internal.ALiBiDMManagerInternal
import com.dortaria.alibidm.internal.callback_in.BleSDKWrapperInternal
import com.dortaria.alibidm.internal.callback_in.IALiBiDMDeviceCallbackInternal
import com.dortaria.alibidm.internal.callback_in.IALiBiDMEventsCallbackInternal
import com.dortaria.alibidm.internal.keystore.MasterKeystore
import com.dortaria.alibidm.internal.proto.EasylogSdkCore
import com.dortaria.alibidm.internal.utils.PlatformTimer
import com.dortaria.alibidm.internal.utils.TerminalAppInfo
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PenCapSdkTest {

    @Test
    fun sdkStartsButEveryLicenceIsRefused() {
        assertFalse(ALiBiDMManager.isInitialized())
        val context = ApplicationProvider.getApplicationContext<Application>()

        // initSdk marks the SDK initialized even though its result is LICENSE_NOT_SET. Every later
        // call is refused with the same code, and getLicense stays null after setLicense is
        // refused.
        val start = ALiBiDMManager.initSdk(context)

        assertTrue(ALiBiDMManager.isInitialized())
        assertEquals(ALiBiDMResultCode.LICENSE_NOT_SET, start.resultCode)
        assertEquals(ALiBiDMResultCode.LICENSE_NOT_SET, ALiBiDMManager.setLicense("any-licence-text").resultCode)
        assertNull(ALiBiDMManager.getLicense())
        assertEquals(ALiBiDMResultCode.LICENSE_NOT_SET, ALiBiDMManager.getDeviceManager().scanNewDevice().resultCode)
    }

    @Test
    @Config(instrumentedPackages = ["com.dortaria.alibidm.internal"], shadows = [UnreadableStartShadow::class])
    fun aStartWhoseResultCannotBeReadLeavesTheSdkUninitialized() {
        val context = ApplicationProvider.getApplicationContext<Application>()

        // The shadowed start returns bytes that cannot be parsed, and the failure surfaces as
        // ExecutionException, the wrapper a Future's get uses. isInitialized must stay false
        // afterwards.
        assertThrows(ExecutionException::class.java) { ALiBiDMManager.initSdk(context) }
        assertFalse(ALiBiDMManager.isInitialized())
    }

    @Test
    fun injectionEventsAreMappedFromTheCoreMessages() {
        val received = mutableListOf<Injection>()
        // The first executor runs each task at once on the calling thread.
        val callback = IALiBiDMEventsCallbackInternal({ it.run() }, Executors.newSingleThreadExecutor())
        callback.publicCallback = object : IALiBiDMEventsCallback {
            override fun newInjections(injections: List<Injection>) { received += injections }
            override fun updatedInjections(injections: List<Injection>) = Unit
            override fun drugUpdatedInjections(injections: List<Injection>) = Unit
            override fun newErrors(errors: List<DeviceError>) = Unit
            override fun updatedErrors(errors: List<DeviceError>) = Unit
        }
        // Builds a core injection message that carries only a DUID and a device instance ID, the
        // two fields the assertions check.
        fun injection(duid: Long, device: Long) = EasylogSdkCore.PROTOInjection.newBuilder()
            .setDuid(EasylogSdkCore.PROTODUID.newBuilder().setDuid(duid))
            .setDevice(EasylogSdkCore.PROTODevice.newBuilder()
                .setDeviceInstanceID(EasylogSdkCore.PROTODeviceInstanceID.newBuilder().setId(device)))
            .build()
        val list = EasylogSdkCore.PROTOInjectionList.newBuilder()
            .addInjections(injection(41, 7)).addInjections(injection(42, 8)).build()

        // The callback takes the serialized bytes of a PROTOInjectionList and hands the mapped
        // entries to the public newInjections.
        callback.newInjections(list.toByteArray())

        // Order is kept: DUIDs 41 and 42 arrive with devices 7 and 8.
        assertEquals(listOf(41L, 42L), received.map { it.duid.duid })
        assertEquals(listOf(7L, 8L), received.map { it.device.deviceInstanceID.id })
    }

    @Test
    @Config(instrumentedPackages = ["com.dortaria.alibidm.internal"], shadows = [FiredTimerShadow::class])
    fun aTimerThatFiredIsReleased() {
        val platformTimer = PlatformTimer(Executors.newSingleThreadExecutor())

        // Schedules a timer keyed by 7 with a delay of 200; when it fires, the shadow records 7 as
        // the funcPtr it was called with.
        platformTimer.launch(200, 7)
        // The Timer is fetched before it fires so it can still be checked after it is released.
        val timer: Timer = platformTimer.timers.getValue(7)

        // poll waits up to five seconds for the timer thread's firing; a null here would mean the
        // timer never fired.
        assertEquals(7L, FiredTimerShadow.fired.poll(5, TimeUnit.SECONDS))
        // Once the timer has fired, its entry is gone from timers.
        assertTrue(platformTimer.timers.isEmpty())
        // java.util.Timer throws IllegalStateException on schedule once it has been cancelled, so
        // firing also cancels the timer.
        assertThrows(IllegalStateException::class.java) { timer.schedule(object : TimerTask() { override fun run() = Unit }, 0) }
    }
}

/** The native start answering with a result cut short: its message's length runs past its end. */
@Implements(ALiBiDMManagerInternal::class)
class UnreadableStartShadow {
    /**
     * The second byte, 5, is a length with no bytes after it, so parsing this reply runs past its
     * end.
     */
    @Implementation
    fun initSdkInternal(
        masterKeystore: MasterKeystore, bleSDKWrapper: BleSDKWrapperInternal, deviceCallback: IALiBiDMDeviceCallbackInternal,
        eventsCallback: IALiBiDMEventsCallbackInternal, databaseDirectory: String, platformTimer: PlatformTimer,
        terminalAppInfo: TerminalAppInfo,
    ): ByteArray = byteArrayOf(0x12, 0x05)
}

/** The native timer callback, noting each timer that fired. */
@Implements(PlatformTimer::class)
class FiredTimerShadow {
    /**
     * Stands in for the call made when a timer fires, so the test sees the timer's key.
     */
    @Implementation
    fun executeInternal(funcPtr: Long) {
        // Records each fired key for the test thread to poll.
        fired.add(funcPtr)
    }

    companion object {
        /**
         * A blocking queue lets the test thread wait, with a timeout, for the add made on the
         * timer thread.
         */
        val fired = LinkedBlockingQueue<Long>()
    }
}
