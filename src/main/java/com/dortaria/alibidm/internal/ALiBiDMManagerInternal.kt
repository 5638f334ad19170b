/*
 * Wraps a native library behind one shared manager. initSdk gathers app and device details, builds
 * the internal callback objects and runs the native init on sdkExecutor, then blocks for its
 * protobuf-encoded result. Later calls first run checkInitialized. They then either submit a
 * native call to the same executor and wait for its parsed result, or set a public callback on one
 * of the internal callback objects. For the shared instance the executor is single-threaded, so
 * native calls run one at a time in submission order.
 */
package com.dortaria.alibidm.internal

import android.content.Context
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.os.ConfigurationCompat
import callbacks.ProtoLicense
import callbacks.ProtoResult
import com.dortaria.alibidm.callback_in.BleSDKWrapper
import com.dortaria.alibidm.callback_in.IALiBiDMDeviceCallback
import com.dortaria.alibidm.callback_in.IALiBiDMEventsCallback
import com.dortaria.alibidm.callback_out.BleOSCallbackManager
import com.dortaria.alibidm.common.ALiBiDMLicense
import com.dortaria.alibidm.common.ALiBiDMResult
import com.dortaria.alibidm.common.ALiBiDMResultCode
import com.dortaria.alibidm.exception.ALiBiDM_NotInitializedException
import com.dortaria.alibidm.internal.callback_in.BleSDKWrapperInternal
import com.dortaria.alibidm.internal.callback_in.IALiBiDMDeviceCallbackInternal
import com.dortaria.alibidm.internal.callback_in.IALiBiDMEventsCallbackInternal
import com.dortaria.alibidm.internal.callback_out.BleOSCallbackManagerInternal
import com.dortaria.alibidm.internal.keystore.MasterKeystore
import com.dortaria.alibidm.internal.manager.device.DeviceManagerInternal
import com.dortaria.alibidm.internal.manager.event.EventsManagerInternal
import com.dortaria.alibidm.internal.proto.EasylogSdkCore
import com.dortaria.alibidm.internal.utils.PlatformTimer
import com.dortaria.alibidm.internal.utils.TerminalAppInfo
import com.dortaria.alibidm.manager.device.IDeviceManager
import com.dortaria.alibidm.manager.event.IEventsManager
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/*
Handles initialization, getting managers and setting callbacks. The native methods are called from here and run on
the sdkExecutor.
 */
class ALiBiDMManagerInternal(val sdkExecutor: ExecutorService) {
    /*
       Loads the native library once, when the class is first used.
     */
    companion object {
        /**
         * Monitor that initSdk synchronizes on, so concurrent initSdk calls run one after another.
         * No other method in this class takes it.
         */
        internal val lock = ""
        /**
         * Built with its own single-thread executor, which the constructor hands to the timer and
         * all three managers.
         */
        internal val instance = ALiBiDMManagerInternal(Executors.newSingleThreadExecutor())

        /**
         * Companion initializers run in textual order, so this runs after lock and instance are
         * set. No native method may be called before it.
         */
        init {
            System.loadLibrary("easylog-sdk-android-interface")
        }

        /**
         * JvmStatic lets Java callers reach the companion members without going through Companion.
         */
        @JvmStatic
        fun getLockFromCompanion(): String {
            return lock
        }

        @JvmStatic
        fun getInstanceFromCompanion(): ALiBiDMManagerInternal {
            return instance
        }

        @JvmStatic
        fun noOpOne() {}

        @JvmStatic
        fun noOpTwo() {}
    }


    //
    // Member variables
    //
    var initialized = false
    /**
     * Assigned only in initSdk, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainExecutor: Executor

    // Set through initSdk
    lateinit var bleSDKWrapper: BleSDKWrapperInternal
    /**
     * Assigned in initSdk before the native init is queued. Since initialized turns true only
     * after that init, any method past checkInitialized finds these set.
     */
    lateinit var deviceCallback: IALiBiDMDeviceCallbackInternal
    lateinit var eventsCallback: IALiBiDMEventsCallbackInternal

    // These are passed into library through initSdkInternal.
    val keystore: MasterKeystore = MasterKeystore()
    /**
     * Shares sdkExecutor, so its work is queued behind the native calls.
     */
    val platformTimer: PlatformTimer = PlatformTimer(sdkExecutor)

    // Managers
    private val bleOsCallbackManager : BleOSCallbackManager = BleOSCallbackManagerInternal(sdkExecutor)
    /**
     * All managers are created eagerly with the same executor, but are handed out only after init.
     */
    private val deviceManager : IDeviceManager = DeviceManagerInternal(sdkExecutor)
    private val eventsManager : IEventsManager = EventsManagerInternal(sdkExecutor)

    /**
     * Throws when initSdk has not yet completed a native init whose result could be parsed.
     */
    fun checkInitialized() {
        if (initialized!! == false) {
            throw ALiBiDM_NotInitializedException("ALiBiDMManager.initSdk() must be called first")
        }
    }

    /**
     * Returns the parsed native result the first time. Once initialized, any later call returns
     * SUCCESS with an empty message and does no work.
     */
    fun initSdk(context: Context): ALiBiDMResult {
        synchronized(lock, {
            // The application context is what the task and the executors capture, not the caller's
            // context.
            val appContext = context.getApplicationContext()
            if (initialized == false) {
                // Grab application ID
                val applicationID = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).packageName

                // Grab version name
                val versionName = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName

                // get model and make
                val model = Build.MODEL;
                val make = Build.MANUFACTURER;

                // OS name and API level
                val terminalOS = "Android";
                // Radix 10 gives the plain decimal API level, e.g. 33 becomes "33".
                val terminalOSVersion = Build.VERSION.SDK_INT.toString(10);

                // Takes only the first configured locale.
                val locale = ConfigurationCompat.getLocales(appContext.getResources().getConfiguration()).get(0)
                // When no locale is found, the literal text "null" is sent instead of a null
                // value.
                var localeString: String = "null"
                if (locale != null) {
                    localeString = locale.toString()
                }

                // Bundles the gathered values in one object for the native init.
                val terminalAppInfo = TerminalAppInfo(applicationID, versionName, "1.0.0",
                                                      model, make, terminalOS, terminalOSVersion, localeString)

                // get main executor
                mainExecutor = ContextCompat.getMainExecutor(appContext)

                // And be sure to set member variables
                eventsCallback = IALiBiDMEventsCallbackInternal(mainExecutor, sdkExecutor)
                // Each callback object gets both executors. The public callback is filled in later
                // by the matching setter.
                bleSDKWrapper = BleSDKWrapperInternal(mainExecutor, sdkExecutor)
                deviceCallback = IALiBiDMDeviceCallbackInternal(mainExecutor, sdkExecutor)

                // The native result is a serialized EasylogSdkCore.PROTOALiBiDMResult
                val task: Callable<ALiBiDMResult> = Callable() {
                    // Used as the databaseDirectory argument of the native init.
                    val pathName = appContext.getFilesDir().absolutePath
                    val serializedResult = initSdkInternal(keystore, bleSDKWrapper, deviceCallback,
                                                           eventsCallback, pathName, platformTimer, terminalAppInfo)
                    // parseFrom throws on bytes that do not parse, and the exception surfaces
                    // through get() below.
                    val sdkCoreResult = EasylogSdkCore.PROTOALiBiDMResult.parseFrom(serializedResult)
                    // Set only once the native result has been read, so a result that cannot be
                    // parsed leaves the SDK uninitialized and a later initSdk runs the native init again.
                    ProtoResult(sdkCoreResult).also { initialized = true }
                }
                // Blocks the caller, still holding the lock, until the native init finishes on
                // sdkExecutor. A second initSdk call waits here and then takes the SUCCESS branch.
                // If the native call or reading its result throws, initialized stays false and
                // get() throws ExecutionException.
                return sdkExecutor.submit(task).get()
            }
            else {
                // Already initialized, so no native call is made.
                return ProtoResult(ALiBiDMResultCode.SUCCESS, "")
            }
        })

    }

    /**
     * Blocks the caller until the native call on sdkExecutor returns and its bytes are parsed.
     */
    fun setLicense(license: String): ALiBiDMResult {
        checkInitialized()
        val task: Callable<ALiBiDMResult> = Callable() {
            val serializedProtoLicenseResult = setRawLicense(license)
            val sdkCoreResult = EasylogSdkCore.PROTOALiBiDMResult.parseFrom(serializedProtoLicenseResult)
            ProtoResult(sdkCoreResult)
        }
        // A native or parse exception arrives here wrapped in ExecutionException.
        return sdkExecutor.submit(task).get() as ALiBiDMResult
    }

    /**
     * Writes through the native library into the app's files directory and returns the native
     * boolean.
     */
    fun exportLogs(context: Context): Boolean {
        checkInitialized()
        val task: Callable<Boolean> = Callable() {
            val outputDir = context.getApplicationContext().getFilesDir().absolutePath
            exportLogsInternal(outputDir)
        }
        return sdkExecutor.submit(task).get()
    }

    /**
     * Returns null when the native wrapper carries no license, and a ProtoLicense otherwise.
     */
    fun getLicense(): ALiBiDMLicense? {
        checkInitialized()
        val task: Callable<ALiBiDMLicense?> = Callable() {
            val serializedProtoLicenseWrapper = getLicenseInternal()
            val sdkCoreLicenseResult = EasylogSdkCore.PROTOALiBiDMLicenseWrapper.parseFrom(serializedProtoLicenseWrapper)
            var callbackLicenseResult: ProtoLicense? = null
            if (sdkCoreLicenseResult.hasLicense()) {
                callbackLicenseResult = ProtoLicense(sdkCoreLicenseResult.getLicense())
            }
            callbackLicenseResult
        }
        return sdkExecutor.submit(task).get() as ALiBiDMLicense?
    }

    /**
     * Whichever of this and setDeviceCallback is called second queues the refresh. For example,
     * device callback first and then wrapper: only this call refreshes. Calling either again once
     * both are set queues another refresh.
     */
    fun setBleSDKWrapper(wrapper: BleSDKWrapper) {
        checkInitialized()
        // The wrapper is set before the BLE state refresh is queued
        this.bleSDKWrapper.publicCallback = wrapper
        // Without a device callback there is nothing to report BLE state to yet.
        if (this.deviceCallback.publicCallback != null) {
            val task: Runnable = Runnable() {
                forceBleStateRefreshInternal()
            }
            sdkExecutor.execute(task)
        }
    }

    /**
     * Mirrors setBleSDKWrapper, with the roles of the two callbacks swapped.
     */
    fun setDeviceCallback(callback: IALiBiDMDeviceCallback) {
        checkInitialized()
        // The callback is set before the BLE state refresh is queued
        this.deviceCallback.publicCallback = callback
        if (this.bleSDKWrapper.publicCallback != null) {
            // Native methods run on the sdkExecutor
            val task: Runnable = Runnable() {
                forceBleStateRefreshInternal()
            }
            sdkExecutor.execute(task)
        }
    }

    /**
     * Unlike the other two setters, this one queues no native work.
     */
    fun setEventsCallback(callback: IALiBiDMEventsCallback) {
        checkInitialized()
        this.eventsCallback.publicCallback = callback
    }

    /**
     * Each getter returns the instance built at construction, guarded by checkInitialized.
     */
    fun getBleOsCallbackManager() : BleOSCallbackManager {
        checkInitialized()
        return bleOsCallbackManager
    }

    fun getDeviceManager(): IDeviceManager {
        checkInitialized()
        return deviceManager
    }

    fun getEventsManager(): IEventsManager {
        checkInitialized()
        return eventsManager
    }

    /**
     * Returns the bytes of a serialized PROTOALiBiDMResult. Called only from the task initSdk
     * submits to sdkExecutor.
     */
    external fun initSdkInternal(masterKeystore: MasterKeystore, bleSDKWrapper: BleSDKWrapperInternal, deviceCallback: IALiBiDMDeviceCallbackInternal,
                                 eventsCallback: IALiBiDMEventsCallbackInternal, databaseDirectory: String,
                                 platformTimer: PlatformTimer, terminalAppInfo: TerminalAppInfo) : ByteArray


    /**
     * Returns PROTOALiBiDMResult bytes as well, parsed by setLicense.
     */
    external fun setRawLicense(license: String) : ByteArray
    /**
     * Returns PROTOALiBiDMLicenseWrapper bytes, whose license field may be absent.
     */
    external fun getLicenseInternal(): ByteArray
    external fun exportLogsInternal(directory: String): Boolean


    /**
     * Queued with execute rather than submit, so the setters do not wait for it and any exception
     * it throws is not returned to them.
     */
    external fun forceBleStateRefreshInternal() : Unit


}
