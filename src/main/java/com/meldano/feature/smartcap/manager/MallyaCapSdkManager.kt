/*
 * Wraps the ALiBiDM pen-cap SDK behind SmartCapSdkManager and turns its device and event callbacks
 * into StateFlows and hot SharedFlows in the application scope. initSdk must succeed before
 * sdkCall lets any SDK work through; until then those calls return null and change nothing. State
 * is rebuilt rather than patched: fetchSmartCaps reloads the registered caps and the free-slot
 * count after initialisation, after device callbacks, and after every change this manager makes.
 * The derived flows are shared Eagerly, so they collect from construction even with no subscriber.
 */
package com.meldano.feature.smartcap.manager

import android.content.Context
import com.dortaria.alibidm.ALiBiDMManager
import com.dortaria.alibidm.common.ALiBiDMResultCode
import com.dortaria.alibidm.device.Device
import com.dortaria.alibidm.device.DeviceInstanceID
import com.dortaria.alibidm.event.DUID
import com.meldano.feature.smartcap.domain.smartcap.model.DrugInjection
import com.meldano.feature.smartcap.domain.smartcap.model.MallyaCap
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCap
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapDrug
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapInjectionError
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapProcessingError
import com.meldano.feature.smartcap.domain.smartcap.model.UtcTimeVerifier
import com.meldano.feature.smartcap.mallya.MallyaBleSDKWrapperImpl
import com.meldano.feature.smartcap.mallya.MallyaDeviceCallbackImpl
import com.meldano.feature.smartcap.mallya.MallyaEventCallbackImpl
import com.meldano.feature.smartcap.model.mapper.toMallyaDrug
import com.meldano.feature.smartcap.model.mapper.toSmartCap
import com.meldano.feature.smartcap.model.mapper.toSmartCapInjectionError
import com.meldano.foundation.ble.BuildConfig
import com.meldano.global.data.di.ApplicationScope
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber

/**
 * The smart cap manager of the pen-cap SDK. The SDK starts only with its licence: a licence the
 * SDK refuses (expired or not set) leaves it uninitialised and raises [isExpiredSdkLicenseKey].
 * Device state is read back from the SDK after each of its callbacks.
 */
@Singleton
internal class MallyaCapSdkManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val deviceCallback: MallyaDeviceCallbackImpl,
    @ApplicationScope private val scope: CoroutineScope,
) : SmartCapSdkManager {

    /**
     * The event callback receives this manager; its flows feed the injection and error streams
     * below.
     */
    private val eventCallback = MallyaEventCallbackImpl(this)
    /**
     * The scan callbacks from the wrapper drive _isScanning; stopScan also clears it directly.
     */
    private val bleSdkWrapper = MallyaBleSDKWrapperImpl(
        context,
        onScanStarted = { _isScanning.value = true },
        onScanStopped = { _isScanning.value = false },
    )

    /**
     * Set true only when initSdk sees the SDK started and the licence accepted; once true, initSdk
     * returns early.
     */
    private val _isSdkInitialized = MutableStateFlow(false)
    override val isSdkInitialized: StateFlow<Boolean> = _isSdkInitialized.asStateFlow()

    /**
     * Set by initSdk from the licence result and raised by connect on a licence scan refusal;
     * nothing here clears it except a later initSdk that runs.
     */
    private val _isExpiredSdkLicenseKey = MutableStateFlow(false)
    override val isExpiredSdkLicenseKey: StateFlow<Boolean> = _isExpiredSdkLicenseKey.asStateFlow()

    /**
     * The number of free registration slots, refreshed by fetchSmartCaps; it stays 0 until the SDK
     * initialises.
     */
    private val _extraSlotCount = MutableStateFlow(0)
    override val extraSlotCount: StateFlow<Int> = _extraSlotCount.asStateFlow()

    private val _isScanning = MutableStateFlow(false)
    override val isScanning: StateFlow<Boolean> = _isScanning.asStateFlow()

    private val _smartCaps = MutableStateFlow<List<SmartCap>>(emptyList())
    override val smartCaps: StateFlow<List<SmartCap>> = _smartCaps.asStateFlow()

    /**
     * Recomputed on every read from all device IDs, not only the registered ones. IDs with no
     * device are dropped, and the list is empty while uninitialised or if the call throws.
     */
    override val allSmartCaps: List<SmartCap>
        get() = sdkCall { deviceManager().getAllDeviceInstanceID().mapNotNull(::device).map { it.toSmartCap() } } ?: emptyList()

    /**
     * Derived from smartCaps and started eagerly, so it holds a value from the start, beginning
     * with an empty list.
     */
    override val connectedSmartCaps: StateFlow<List<SmartCap>> =
        ConnectedSmartCapListFlow(smartCaps).stateIn(scope, SharingStarted.Eagerly, emptyList())

    private val _newRegisteredSmartCap = MutableStateFlow<SmartCap?>(null)
    override val newRegisteredSmartCap: StateFlow<SmartCap?> = _newRegisteredSmartCap.asStateFlow()

    /**
     * shareIn keeps no replay here, so a subscriber that arrives late misses events emitted before
     * it subscribed.
     */
    override val newMountedSmartCap: SharedFlow<SmartCap> =
        DeviceToSmartCapFlow(deviceCallback.newMountedDeviceDetected).shareIn(scope, SharingStarted.Eagerly)

    override val newInjections: SharedFlow<List<DrugInjection>> =
        NewInjectionsFlow(eventCallback.newInjectionsFlow).shareIn(scope, SharingStarted.Eagerly)

    override val drugUpdatedInjections: SharedFlow<List<DrugInjection>> =
        DrugUpdatedInjectionsFlow(eventCallback.drugUpdatedInjections).shareIn(scope, SharingStarted.Eagerly)

    override val injections: SharedFlow<List<DrugInjection>> =
        InjectionsFlow(eventCallback.injectionsFlow).shareIn(scope, SharingStarted.Eagerly)

    override val utcTimeVerifier: SharedFlow<UtcTimeVerifier> = deviceCallback.utcTimeVerifier

    /**
     * New and updated errors share one stream. Entries that fail to map are dropped, so a batch
     * where none map still emits an empty list.
     */
    override val smartCapInjectionErrors: SharedFlow<List<SmartCapInjectionError>> =
        merge(eventCallback.newErrorsFlow, eventCallback.updatedErrorsFlow)
            .map { errors -> errors.mapNotNull { it.toSmartCapInjectionError() } }
            .shareIn(scope, SharingStarted.Eagerly)

    /**
     * The same processing-error stream feeds this flow and the reconnection flow below, each
     * through a different filter.
     */
    override val smartCapPairingProcessingError: SharedFlow<SmartCapProcessingError?> =
        PairingErrorFlow(ErrorCodeZeroFilter(deviceCallback.deviceProcessingErrorDetected)).shareIn(scope, SharingStarted.Eagerly)

    override val smartCapReconnectionProcessingError: SharedFlow<SmartCapProcessingError?> =
        ReconnectionErrorFlow(NonZeroErrorCodeFilter(deviceCallback.deviceProcessingErrorDetected), this)
            .shareIn(scope, SharingStarted.Eagerly)

    init {
        // Every status, connection and information callback means the SDK's view of a device changed.
        merge(deviceCallback.deviceStatusUpdatedEvent, deviceCallback.deviceInformationReceived)
            .onEach { fetchSmartCaps() }
            .launchIn(scope)
        // The cap list is refreshed before the new cap is published, so a collector that reacts to
        // newRegisteredSmartCap sees smartCaps already updated; an unknown id publishes null.
        deviceCallback.newRegisteredDeviceIdDetected
            .onEach { id ->
                fetchSmartCaps()
                _newRegisteredSmartCap.value = device(DeviceInstanceID(id))?.toSmartCap()
            }
            .launchIn(scope)
    }

    /**
     * A new provider object is created on each call rather than held.
     */
    private fun deviceManager() = DeviceManagerProvider()

    /** Runs an SDK call; the SDK throws when it is not initialised (or its native part is missing). */
    private fun <T> sdkCall(block: () -> T): T? =
        if (!_isSdkInitialized.value) null else runCatching(block).onFailure { Timber.e(it) }.getOrNull()

    /**
     * This lookup has no guard; getDevice and findDevice wrap it in sdkCall.
     */
    private fun device(id: DeviceInstanceID): Device? = deviceManager().getDevice(id)

    /**
     * Returns null when the SDK is uninitialised, when the id is unknown, or when the lookup
     * throws.
     */
    internal fun getDevice(deviceInstanceId: Long): Device? = sdkCall { device(DeviceInstanceID(deviceInstanceId)) }

    /**
     * Scans the registered devices in order and returns the first whose mapped SmartCap id
     * matches, or null.
     */
    private fun findDevice(smartCapId: String): Device? = sdkCall {
        deviceManager().getAllRegisteredDeviceInstanceID().mapNotNull(::device).firstOrNull { it.toSmartCap().id == smartCapId }
    }

    /**
     * Calling this again once initialised does nothing.
     */
    override fun initSdk() {
        if (_isSdkInitialized.value) return
        // Any exception, such as a missing native library, is logged and counts as false.
        runCatching {
            // The SDK takes its wrapper and callbacks only once started (it answers "not set" until its licence is).
            if (!ALiBiDMManager.isInitialized()) ALiBiDMManager.initSdk(context)
            ALiBiDMManager.setBleSDKWrapper(bleSdkWrapper)
            ALiBiDMManager.setDeviceCallback(deviceCallback)
            ALiBiDMManager.setEventsCallback(eventCallback)
            // The licence result sets both flags: EXPIRED_LICENSE, for example, raises the expired
            // flag and leaves the SDK uninitialised.
            val licence = ALiBiDMManager.setLicense(BuildConfig.MALLYA_SDK_LICENSE_KEY).resultCode
            _isExpiredSdkLicenseKey.value = licence != ALiBiDMResultCode.SUCCESS
            // Both the SDK start and a successful licence are needed.
            ALiBiDMManager.isInitialized() && licence == ALiBiDMResultCode.SUCCESS
        }.onFailure {
            Timber.e(it)
        }.getOrDefault(false).also { _isSdkInitialized.value = it }
        // If initialisation failed, sdkCall skips this, so the lists keep their previous values.
        fetchSmartCaps()
    }

    /**
     * The slot count and the list are set in one guarded block; if the slot query throws, the list
     * is not refreshed.
     */
    override fun fetchSmartCaps() {
        sdkCall {
            val manager = deviceManager()
            _extraSlotCount.value = manager.availableRegistrationSlots()
            _smartCaps.value = manager.getAllRegisteredDeviceInstanceID().mapNotNull(::device).map { it.toSmartCap() }
        }
    }

    override fun setDrug(smartCapId: String, drug: SmartCapDrug) {
        // Does nothing when the cap is not found or has no current mounting; the refresh below
        // still runs.
        sdkCall { findDevice(smartCapId)?.currentMounting?.setDrug(drug.toMallyaDrug()) }
        fetchSmartCaps()
    }

    override fun setDrug(smartCapId: String, mountingId: Int, duid: Long, drug: SmartCapDrug) {
        sdkCall {
            val device = findDevice(smartCapId) ?: return@sdkCall
            // The drug is set only when the injection's mounting matches mountingId: with
            // mountingId 3 and an injection on mounting 2, nothing changes.
            EventsManagerProvider().getInjectionForDeviceInstance(device.deviceInstanceID, DUID(duid))
                ?.mounting
                ?.takeIf { it.mountingID.value == mountingId }
                ?.setDrug(drug.toMallyaDrug())
        }
        fetchSmartCaps()
    }

    override fun setLastDUID(smartCapId: String, duid: Long) {
        val injections = sdkCall {
            val device = findDevice(smartCapId) ?: return@sdkCall null
            // Injections from duid onward are fetched, and the strict filter drops duid itself:
            // with duid 10, only injections 11 and later are kept.
            EventsManagerProvider().getInjectionsFromForDeviceInstance(device.deviceInstanceID, DUID(duid))
                .filter { it.duid.duid > duid }
        }
        // Re-emits through the event callback only when something newer exists; null
        // (uninitialised or cap not found) and an empty list both emit nothing.
        if (!injections.isNullOrEmpty()) eventCallback.newInjections(injections)
    }

    override fun unregister(smartCap: SmartCap) {
        (smartCap as? MallyaCap)?.let { cap ->
            sdkCall { deviceManager().unregisterDevice(DeviceInstanceID(cap.deviceInstanceId)) }
        }
        // The refresh runs even when a cap that is not a MallyaCap was ignored.
        fetchSmartCaps()
    }

    override fun unregisterAll() {
        // Unregisters every registered device instance in one guarded call.
        sdkCall { deviceManager().let { manager -> manager.getAllRegisteredDeviceInstanceID().forEach(manager::unregisterDevice) } }
        fetchSmartCaps()
    }

    override fun stopScan() {
        sdkCall { deviceManager().cancelScanNewDevice() }
        // Cleared even when the SDK call is skipped or fails, so the scanning state does not stay
        // stuck on.
        _isScanning.value = false
    }

    /** Looks for a new cap to pair, starting the SDK first; it refuses when its licence has expired or no slot is free. */
    override fun connect() {
        // initSdk runs first; if the licence was refused, sdkCall returns null and the when below
        // takes the else branch.
        initSdk()
        when (sdkCall { deviceManager().scanNewDevice().resultCode }) {
            // Only the two licence codes act here; null and every other result code are ignored.
            ALiBiDMResultCode.EXPIRED_LICENSE, ALiBiDMResultCode.LICENSE_NOT_SET -> _isExpiredSdkLicenseKey.value = true
            else -> Unit
        }
    }
}
