/*
 * Collects bulk data records, uploads them on a timed schedule and reports each outcome to
 * observers. Before an upload, the current device settings and inventory snapshots are queued into
 * the post handler when they have changed or are about a day old. New records are then harvested
 * through the persistence monitor, and anything older than 30 days is pruned. Login, data-sharing
 * permission, network state and the time since the last upload are checked next, and the upload
 * runs through the API. The stored upload interval is 60 minutes, or 30 minutes after a failed
 * post. Network state comes from a default-network callback that init registers and
 * applicationWillTerminate unregisters.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.bulkdata

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.VisibleForTesting
import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.BulkDataApi
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.BulkDataPostHandler
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.BulkDataRoute
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.BulkDataUploadReceipt
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.IBulkDataRecord
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.AccessoryType
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.BulkDataDeviceSettings
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.BulkDataInventory
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.InventoryAccessory
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.InventoryConnection
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.SourceStream
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.securenetworking.ISecureNetworkingManager
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.securenetworking.SecureNetworkingResult
import com.fendaria.coresdk.cgmkit.cloudservices.authmanager.IAuthManager
import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.models.IBulkDataTxDataDelegate
import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.models.SlimDeviceSettings
import com.fendaria.coresdk.cgmkit.dexlog.DeveloperLogger
import com.fendaria.coresdk.cgmkit.eventlogger.IEventLogger
import com.fendaria.coresdk.cgmkit.eventlogger.eventloggerhelper.getHashMap
import com.fendaria.coresdk.cgmkit.eventlogger.eventloggerhelper.logBulkDataPost
import com.fendaria.coresdk.cgmkit.eventlogger.eventloggerhelper.logNetworkingEvent
import com.fendaria.coresdk.cgmkit.persistence.CgmKitRoomDatabase
import com.fendaria.coresdk.cgmkit.persistence.bulkdata.BulkDataKeyManager
import com.fendaria.coresdk.cgmkit.persistence.daos.KeyValueDAO
import com.fendaria.coresdk.cgmkit.persistence.repositories.BulkDataPrunerRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * When txDataDelegate is null, transmitter versions and ticks are sent as empty strings or zero.
 * transmitterId can be replaced later through setTransmitterId or updateTransmitterID.
 */
internal class BulkDataManager(context: Context,
                               coroutineScope: CoroutineScope,
                               sourceStream: SourceStream,
                               bulkDataConfig: BulkDataConfiguration,
                               database: CgmKitRoomDatabase,
                               private val keyValueDAO: KeyValueDAO,
                               private val eventLogger: IEventLogger,
                               private val developerLogger: DeveloperLogger,
                               private val secureNetworking: ISecureNetworkingManager,
                               private val accountId: UUID,
                               private val txDataDelegate: IBulkDataTxDataDelegate?,
                               private var transmitterId: String): IBulkDataManager {
    /**
     * The cast runs at construction, so a repository of any other type throws ClassCastException
     * before the manager exists.
     */
    private val bulkDataPruner: BulkDataPrunerRepository = database.bulkDataRepository as BulkDataPrunerRepository
    /**
     * Only uploadBulkDataIfRequired takes this lock. uploadNow runs without it.
     */
    private val uploadBulkDataMutexLock = Mutex()

    private val bulkDataKeyManager = BulkDataKeyManager()

    /**
     * This is fetched from InjectedValues on every access, so login and sharing state are read
     * fresh at each precondition check.
     */
    private val authManager: IAuthManager
        get() = InjectedValues.get(IAuthManager::class)

    /**
     * Because the handler is also lazy, the first use of the API builds the post handler as well.
     */
    private val bulkDataApi: BulkDataApi by lazy {
        BulkDataApi(secureNetworking, bulkDataPostHandler)
    }

    /**
     * This is looked up on every access, so time readings always come from the currently injected
     * provider.
     */
    private val universalTimeProvider: ITimeProvider
        get() = InjectedValues.get(ITimeProvider::class)

    /**
     * The handler is built on first use from the transmitter id and firmware versions current at
     * that moment. The consent lookup here blocks the calling thread on Dispatchers.IO. Later
     * transmitter changes reach the handler only through updateTransmitterID.
     */
    private val bulkDataPostHandler: BulkDataPostHandler by lazy {
        BulkDataPostHandler(
            accountId.toString(),
            sourceStream,
            getTransmitterId(),
            txDataDelegate?.txSoftwareVersion,
            txDataDelegate?.txFirmwareVersion,
            runBlocking(Dispatchers.IO) { getConsentStatus(false) },
            database.bulkDataRepository,
            developerLogger
        )
    }

    /**
     * This is exposed so tests can call the callbacks directly and change isNetworkAvailable
     * without a real network.
     */
    @VisibleForTesting
    internal val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            // Only the internet capability is checked here. A network that gains or drops it flips
            // availability on the next capability change.
            isNetworkAvailable = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

        override fun onLost(network: Network) {
            // Losing the default network marks it unavailable until a later capability change
            // reports internet again.
            isNetworkAvailable = false
        }
    }
    /**
     * With replay 1, no extra buffer and DROP_OLDEST, emit never suspends. A new collector
     * immediately receives the latest result only.
     */
    private val uploadReceiptChannel = MutableSharedFlow<BulkDataResult>(1, 0, BufferOverflow.DROP_OLDEST)

    /**
     * This is read synchronously during construction and is null when no frequency has ever been
     * saved.
     */
    private var lastUploadInterval: Long? = runBlocking { bulkDataKeyManager.getLastUploadFrequency() }

    /**
     * It starts at the saved interval, or 60 minutes when none is saved. After that, only
     * setNextUploadFrequency changes it.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal var uploadFrequency: Long = lastUploadInterval ?: DEFAULT_UPLOAD_INTERVAL

    // 23 hours 30 minutes
    private val dailyCheckIntervalMillis = TimeUnit.HOURS.toMillis(23) + TimeUnit.MINUTES.toMillis(30)

    private var isNetworkAvailable: Boolean
    private val bulkDataPersistenceMonitor: BulkDataPersistenceMonitor

    /**
     * The callback is registered before the initial read. The initial value comes from whatever
     * network is active at construction.
     */
    init {
        val connectivityManager = context.applicationContext.getSystemService(ConnectivityManager::class.java)
        // registerDefaultNetworkCallback needs API 24 and the ACCESS_NETWORK_STATE permission.
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
        // Both a missing active network and missing capabilities count as no network.
        isNetworkAvailable = connectivityManager.activeNetwork?.let { network ->
            connectivityManager.getNetworkCapabilities(network)
                ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } ?: false

        // The monitor receives this manager while construction is still running. It is created
        // last, so every field above is already set.
        bulkDataPersistenceMonitor = BulkDataPersistenceMonitor(
            coroutineScope,
            this,
            database,
            bulkDataConfig.shouldLogUserCalibrationEvents,
            eventLogger,
            developerLogger
        )
    }

    /**
     * ConnectivityManager throws IllegalArgumentException when unregistering a callback that is
     * not registered, so this must follow init and run only once.
     */
    override fun applicationWillTerminate(context: Context) {
        val connectivityManager = context.applicationContext.getSystemService(ConnectivityManager::class.java)
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    override suspend fun uploadBulkDataIfRequired(forceBulkdataByForeground: Boolean) {
        // If an upload is already holding the lock, this returns straight away instead of queuing
        // a second upload behind it.
        if (uploadBulkDataMutexLock.isLocked) {
            // Another upload is already running: report it as a recent upload instead of waiting for it.
            developerLogger.i(TAG, "")
            // Observers see RECENT_UPLOAD here whatever the real time since the last upload is.
            uploadReceiptChannel.emit(BulkDataResult.NoUpload(BulkDataMissingCondition.RECENT_UPLOAD))
            return
        }
        uploadBulkDataMutexLock.withLock {
            // Settings and inventory are queued before harvesting, so they are part of the upload
            // this call may start.
            periodicRecordUpdates()
            periodicHarvest()
            // Check for network/recent upload etc. and do nothing if not required.
            val bypassUploadCheck = forceBulkdataByForeground && (uploadFrequency == NET_FAILURE_RETRY_UPLOAD_INTERVAL) // bypass the recent-upload check while retrying after a failed upload
            // Example: after a failed post, uploadFrequency is 30 minutes. With a foreground force
            // and a last upload 10 minutes ago, RECENT_UPLOAD is dropped and the upload proceeds.
            // At the default 60 minutes, forcing changes nothing, and login, sharing and network
            // failures are never bypassed.
            val condition = checkForFailingPrecondition(true)?.takeUnless { bypassUploadCheck && it == BulkDataMissingCondition.RECENT_UPLOAD }
            // Any remaining condition is both emitted and logged, and nothing is uploaded.
            if (condition != null) {
                uploadReceiptChannel.emit(BulkDataResult.NoUpload(condition))
                developerLogger.i(TAG, "" + condition.description)
                return
            }

            // This runs only when every precondition passed. The receipt is emitted even when
            // individual posts inside it failed.
            val receipt = uploadPendingBulkData()
            uploadReceiptChannel.emit(BulkDataResult.Success(receipt))
        }
    }

    /**
     * Unlike the periodic path, this always harvests and prunes, does not refresh consent from the
     * server, skips the mutex and returns the result instead of emitting it.
     */
    override suspend fun uploadNow(): BulkDataResult {
        periodicRecordUpdates()
        harvestNewAndPruneOldBulkData()
        val condition = checkForFailingPrecondition(false)

        // return immediately for unrecoverable conditions
        if (condition != null && condition != BulkDataMissingCondition.RECENT_UPLOAD) {
            return BulkDataResult.NoUpload(condition)
        }

        val receipt = uploadPendingBulkData()
        return BulkDataResult.Success(receipt)
    }

    /**
     * Harvesting and pruning are each timed from the injected clock for the developer log.
     */
    private suspend fun harvestNewAndPruneOldBulkData() {
        val startHarvestTimeMillis = universalTimeProvider.getCurrentTime().epochTime
        developerLogger.i(TAG, "")

        bulkDataPersistenceMonitor.harvestNewBulkDataRecords()

        val harvestTime = universalTimeProvider.getCurrentTime().epochTime - startHarvestTimeMillis
        // Converting through Duration returns the same millisecond count. For example, 1,250 ms
        // stays 1,250.
        val harvestDuration = Duration.ofMillis(harvestTime).toMillis()
        developerLogger.i(TAG, "" + harvestDuration)

        pruneOldBulkData()
    }

    /**
     * The threshold matches the recent-upload check in checkForFailingPrecondition, so harvesting
     * happens in the cycles where that check passes. With no previous upload time, nothing is
     * harvested here. Example: at 60 minutes with the last upload 59 minutes ago, 3,540,000 ms is
     * more than 3,480,000, so a harvest runs.
     */
    private suspend fun periodicHarvest() {
        val updateLastUploadTime = Instant.ofEpochMilli(universalTimeProvider.getCurrentTime().epochTime)
        val lastUploadTime = bulkDataKeyManager.getLastUploadEpochTime()
        if (lastUploadTime != null &&
            Instant.ofEpochMilli(lastUploadTime).until(updateLastUploadTime, ChronoUnit.MILLIS) >
            uploadFrequency - TimeUnit.MINUTES.toMillis(2)) {
            harvestNewAndPruneOldBulkData()
        }
    }

    /**
     * Each snapshot is queued when it differs from the copy last queued, or when that copy is
     * older than the daily interval minus two minutes. Example: 23h29m is 84,540,000 ms, which is
     * more than 84,480,000, so the snapshot is re-added.
     */
    private suspend fun periodicRecordUpdates() {
        val updateTime = Instant.ofEpochMilli(universalTimeProvider.getCurrentTime().epochTime)

        val currentDeviceSettings = bulkDataKeyManager.getCurrentDeviceSettings()
        if (currentDeviceSettings != null) {
            var deviceSettingsChanged = false

            val previousDeviceSettings = bulkDataKeyManager.getPreviousDeviceSettings()
            // With no previous copy stored, the first current snapshot always counts as changed.
            if (previousDeviceSettings == null || currentDeviceSettings != previousDeviceSettings) {
                deviceSettingsChanged = true
            }

            val lastUploadTime = bulkDataKeyManager.getLastTimeDeviceSettingsAddedToBulkData()
            if (Instant.ofEpochMilli(lastUploadTime).until(updateTime, ChronoUnit.MILLIS) >
                dailyCheckIntervalMillis - TimeUnit.MINUTES.toMillis(2) || deviceSettingsChanged) {
                // The record is queued only. It leaves the device in the next
                // uploadPendingBulkData call.
                addBulkData(currentDeviceSettings)
                bulkDataKeyManager.saveLastTimeDeviceSettingsAddedToBulkData(universalTimeProvider.getCurrentTime())
                // The time and the copy are stored after adding, so the next comparison runs
                // against what was actually queued.
                bulkDataKeyManager.savePreviousDeviceSettings(currentDeviceSettings)
            }
        }

        // Inventory follows the same rule, with its own timestamp and previous copy.
        val currentInventoryRecord = bulkDataKeyManager.getCurrentInventoryRecord()
        if (currentInventoryRecord != null) {
            var inventoryRecordChanged = false

            val previousInventory = bulkDataKeyManager.getPreviousInventory()
            if (previousInventory == null || currentInventoryRecord != previousInventory) {
                inventoryRecordChanged = true
            }

            val lastUploadTime = bulkDataKeyManager.getLastTimeInventoryAddedToBulkData()
            if (Instant.ofEpochMilli(lastUploadTime).until(updateTime, ChronoUnit.MILLIS) >
                dailyCheckIntervalMillis - TimeUnit.MINUTES.toMillis(2) || inventoryRecordChanged) {
                addBulkData(currentInventoryRecord)
                bulkDataKeyManager.saveLastTimeInventoryAddedToBulkData(universalTimeProvider.getCurrentTime())
                bulkDataKeyManager.savePreviousInventory(currentInventoryRecord)
            }
        }
    }

    /**
     * Example: with now at T, records older than T minus 2,592,000,000 ms (30 days) are removed.
     */
    private suspend fun pruneOldBulkData() {
        val startPruningTimeMillis = universalTimeProvider.getCurrentTime().epochTime
        developerLogger.i(TAG, "")

        bulkDataPruner.pruneBulkDataOlderThanDate(startPruningTimeMillis - TimeUnit.DAYS.toMillis(30))

        val pruningTime = universalTimeProvider.getCurrentTime().epochTime - startPruningTimeMillis
        val pruningDuration = Duration.ofMillis(pruningTime).toMillis()
        developerLogger.i(TAG, "" + pruningDuration)
    }

    /**
     * The first failing check wins, in this order: login, then sharing permission, then network,
     * then recent upload.
     */
    private suspend fun checkForFailingPrecondition(refreshConsentFromServer: Boolean): BulkDataMissingCondition? {
        // The consent value is not used by the checks below.
        getConsentStatus(refreshConsentFromServer)
        val currentTimeInstant = Instant.ofEpochMilli(universalTimeProvider.getCurrentTime().epochTime)
        return when {
            !authManager.isLoggedIn -> BulkDataMissingCondition.LOGIN_REQUIRED
            // Only an explicit false blocks the upload. A null permission lets it continue.
            authManager.isDataSharedPermitted == false -> BulkDataMissingCondition.UPLOAD_DISABLED
            !isNetworkAvailable -> BulkDataMissingCondition.NO_INTERNET
            else ->  {
                // Without a stored upload time, the recent-upload condition never applies.
                // Example: at 30 minutes, a last upload 27 minutes ago gives 1,620,000 ms, which
                // is within 1,680,000, so the result is RECENT_UPLOAD. At 29 minutes, the upload
                // is allowed.
                val lastUploadTime = bulkDataKeyManager.getLastUploadEpochTime()
                // A two minute buffer is allowed on the upload frequency.
                if (lastUploadTime != null
                    && Instant.ofEpochMilli(lastUploadTime).until(currentTimeInstant, ChronoUnit.MILLIS) <=
                    uploadFrequency - TimeUnit.MINUTES.toMillis(2)) {
                    BulkDataMissingCondition.RECENT_UPLOAD
                } else {
                    null
                }
            }
        }
    }

    /**
     * The block on Dispatchers.IO blocks the calling thread, including when the caller is a
     * coroutine.
     */
    private fun getConsentStatus(shouldUpdateCache: Boolean): String {
        val consentStatus = runBlocking(Dispatchers.IO) { "" }
        return consentStatus
    }

    /**
     * The settings are stored as the current snapshot only. periodicRecordUpdates later decides
     * whether to queue them.
     */
    private fun saveDeviceSettings(deviceSettings: BulkDataDeviceSettings) {
        developerLogger.d(TAG, "" + deviceSettings)
        bulkDataKeyManager.saveCurrentDeviceSettings(deviceSettings)
    }

    /**
     * As with settings, the inventory is stored for periodicRecordUpdates and is not queued
     * directly.
     */
    private fun saveInventory(inventory: BulkDataInventory) {
        developerLogger.d(TAG, "" + inventory)
        bulkDataKeyManager.saveCurrentInventoryRecord(inventory)
    }

    /**
     * The last upload time is saved even when posts fail. After a failure, the next scheduled
     * upload therefore waits about 28 minutes, which is 30 minutes minus the buffer.
     */
    private suspend fun uploadPendingBulkData(): BulkDataUploadReceipt {
        val bulkDataUploadReceipt = bulkDataApi.uploadBulkData()
        var foundErrors = false
        bulkDataUploadReceipt.serverPosts.forEach { postReceipt ->
            val error = postReceipt.error
            if (error != null) {
                // Only these three error kinds are logged as networking events. Any other error
                // still marks the upload as failed.
                when (error) {
                    is SecureNetworkingResult.Error.RequestDeniedError -> eventLogger.logNetworkingEvent(error.getHashMap())
                    is SecureNetworkingResult.Error.OtherError -> eventLogger.logNetworkingEvent(error.getHashMap())
                    is SecureNetworkingResult.Error.NotConfigured -> eventLogger.logNetworkingEvent(error.getHashMap())
                    else -> Unit
                }
                foundErrors = true
            }
            // Every post is logged, whether it succeeded or failed.
            eventLogger.logBulkDataPost(postReceipt.getHashMap())
        }
        // Only two values are used here: 60 minutes, or 30 minutes after a failed post.
        val newUploadFrequency = if (foundErrors) NET_FAILURE_RETRY_UPLOAD_INTERVAL else DEFAULT_UPLOAD_INTERVAL
        // Both intervals fall inside the 5 to 60 minute range, so this call always saves the new
        // interval.
        setNextUploadFrequency(newUploadFrequency)
        bulkDataKeyManager.saveLastUploadTime(universalTimeProvider.getCurrentTime())
        return bulkDataUploadReceipt
    }

    /**
     * Each call gets a new random report id and timestamp, so a fresh inventory never matches the
     * previous one when periodicRecordUpdates compares them.
     */
    override suspend fun updateInventory(softwareNumber: String, appVersion: String, accessories: List<InventoryAccessory>, connections: List<InventoryConnection>?) {
        developerLogger.d(TAG, "")
        val currentTime = Date(universalTimeProvider.getCurrentTime().epochTime)
        val inventoryReportID = UUID.randomUUID()
        var bulkDataInventory = BulkDataInventory(
            currentTime,
            inventoryReportID,
            getTransmitterId(),
            txDataDelegate?.txFirmwareVersion ?: "",
            txDataDelegate?.txSoftwareVersion ?: "",
            txDataDelegate?.getTxTicks() ?: 0u,
            softwareNumber,
            appVersion,
            Build.MODEL,
            Build.VERSION.RELEASE,
            accessories,
            connections
        )

        // If the caller listed no phone, the running device is appended as a Phone accessory,
        // using its model and OS release.
        if (bulkDataInventory.accessories.filter { it.accessoryType == AccessoryType.Phone }.isEmpty()) {
            val bulkDataAccessories = bulkDataInventory.accessories.toMutableList()
            val phoneInventoryAccessory = InventoryAccessory(Build.MODEL, Build.VERSION.RELEASE, AccessoryType.Phone)
            bulkDataAccessories.add(phoneInventoryAccessory)
            bulkDataInventory = bulkDataInventory.copy(accessories = bulkDataAccessories)
        }

        saveInventory(bulkDataInventory)
    }

    override suspend fun updateDeviceSettings(slimDeviceSettings: SlimDeviceSettings) {
        developerLogger.d(TAG, "" + slimDeviceSettings)
        val currentTime = Date(universalTimeProvider.getCurrentTime().epochTime)
        val currentTransmitterId = getTransmitterId()

        val bulkDataDeviceSettings = BulkDataDeviceSettings(
            currentTime,
            slimDeviceSettings.is24HourMode,
            slimDeviceSettings.isBlindedMode,
            slimDeviceSettings.isMmolDisplayMode,
            slimDeviceSettings.language,
            currentTransmitterId,
            slimDeviceSettings.appVersion,
            slimDeviceSettings.softwareNumber
        )

        saveDeviceSettings(bulkDataDeviceSettings)
    }

    /**
     * The NORMAL route is committed before the LOW route.
     */
    override suspend fun commitBulkData() {
        bulkDataPostHandler.commitData(BulkDataRoute.NORMAL)
        bulkDataPostHandler.commitData(BulkDataRoute.LOW)
    }

    override fun getTransmitterId(): String {
        return transmitterId
    }

    override fun getUploadReceiptFlow(): Flow<BulkDataResult> {
        return uploadReceiptChannel.asSharedFlow()
    }

    override fun setTransmitterId(transmitterId: String) {
        this.transmitterId = transmitterId
    }

    /**
     * The id is set before the handler is touched, so a handler created lazily here already starts
     * with the new id.
     */
    override suspend fun updateTransmitterID(transmitterId: String) {
        developerLogger.d(TAG, "" + transmitterId)
        setTransmitterId(transmitterId)
        bulkDataPostHandler.updateTransmitterID(
            transmitterId,
            txDataDelegate?.txSoftwareVersion ?: "",
            txDataDelegate?.txFirmwareVersion ?: ""
        )
        // Carry the new transmitter id into the stored records
        withContext(Dispatchers.IO) {
            // Only the current snapshots are rewritten. When the id has changed, they differ from
            // the stored previous copies, so the next periodicRecordUpdates queues them again.
            bulkDataKeyManager.getCurrentDeviceSettings()?.let { deviceSettings ->
                saveDeviceSettings(deviceSettings.copy(transmitterId = transmitterId))
            }
            bulkDataKeyManager.getCurrentInventoryRecord()?.let { inventory ->
                saveInventory(inventory.copy(transmitterId = transmitterId))
            }
        }
    }

    /**
     * The result and any commit behaviour come from the post handler.
     */
    override suspend fun addBulkData(bulkDataRecord: IBulkDataRecord, shouldCommit: Boolean): Boolean {
        return bulkDataPostHandler.addBulkData(bulkDataRecord, shouldCommit)
    }

    override suspend fun addBulkDataRecords(bulkDataRecords: List<IBulkDataRecord>, shouldCommit: Boolean): Boolean {
        return bulkDataPostHandler.addBulkDataRecords(bulkDataRecords, shouldCommit)
    }

    /**
     * Sets the requested frequency to retrieve bulk data.
     *
     * @param requestedUploadFrequencyMillis is the frequency in milliseconds
     *
     * NOTE: The minimum allowed frequency is 5 minutes.
     * The maximum allowed frequency is 60 minutes.
     *
     * @return true if the new frequency was saved, false if the requested frequency
     * is not within the range.
     */
    override suspend fun setNextUploadFrequency(requestedUploadFrequencyMillis: Long): Boolean {

        // Both bounds are inclusive, from 300,000 to 3,600,000 ms. A request of 1,800,000 is
        // saved. A request of 3,660,000 returns false and leaves uploadFrequency unchanged.
        return if (requestedUploadFrequencyMillis in MIN_UPLOAD_INTERVAL..MAX_UPLOAD_INTERVAL) {
            // The value is persisted first, so the next construction picks it up through
            // lastUploadInterval.
            bulkDataKeyManager.setLastUploadFrequency(requestedUploadFrequencyMillis)
            uploadFrequency = requestedUploadFrequencyMillis
            true
        } else {
            false
        }
    }

    internal companion object {
        private const val TAG = ""
        const val MIN_UPLOAD_INTERVAL = 5L * 60L * 1000L // The minimum upload interval is 5 minutes
        const val MAX_UPLOAD_INTERVAL = 60L * 60L * 1000L // The maximum upload interval is 60 minutes
        /**
         * This is 1,800,000 ms, or 30 minutes.
         */
        private const val NET_FAILURE_RETRY_UPLOAD_INTERVAL = MAX_UPLOAD_INTERVAL / 2
        private const val DEFAULT_UPLOAD_INTERVAL = MAX_UPLOAD_INTERVAL
    }
}
