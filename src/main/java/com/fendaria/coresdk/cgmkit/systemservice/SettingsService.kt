/*
 * Keeps in-memory caches in front of the Room database for the alert profiles, quiet modes and two
 * key-value stores, and publishes change notifications. At construction it starts coroutines that
 * load both profiles and the quiet modes, pick the profile matching the current profile type, and
 * collect the database change streams. Alert enabled and threshold reads go through per-type
 * caches that fall back to factory defaults, and these caches are cleared whenever the active
 * profile is chosen again. Key-value setters update the cache at once and persist in a background
 * coroutine. Changes are pushed into a replaying shared flow, stamped with the injected time
 * provider's time.
 */
package com.fendaria.coresdk.cgmkit.systemservice

import com.fendaria.coresdk.cgmkit.persistence.entities.GenericKeyValue
import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider
import com.fendaria.cgmfoundation.unitofmeasure.Mgdl
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.AlertSettings
import com.fendaria.coresdk.cgmkit.devutils.isInternalKey
import com.fendaria.coresdk.cgmkit.persistence.CgmKitRoomDatabase
import com.fendaria.coresdk.cgmkit.persistence.alerts.AlertProfilesUpdatedInfo
import com.fendaria.coresdk.cgmkit.persistence.alerts.AlertSettingsPersistence
import com.fendaria.coresdk.cgmkit.persistence.alerts.AlertTypes
import com.fendaria.coresdk.cgmkit.persistence.alerts.alertprofilesettings.IAlertSettingsFactory
import com.fendaria.coresdk.cgmkit.persistence.entities.KeyValue
import com.fendaria.coresdk.cgmkit.persistence.quietmodes.QuietModesSettings
import com.fendaria.coresdk.cgmkit.persistence.uiutils.AlertProfileType
import com.fendaria.coresdk.cgmkit.utils.JsonHelper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * Suspends until the repository insert returns and only then caches the value string, so the cache
 * is not updated when the insert throws.
 */
internal suspend fun SettingsService.setSyncableKeyValue(key: String, rawValue: Any) {
    val keyValue = GenericKeyValue(key, rawValue).toKeyValue()
    persistence.syncableKeyValueRepository.insert(keyValue)
    cachedSyncableKeyValues[key] = keyValue.value
}

class SettingsService(
    internal val persistence: CgmKitRoomDatabase,
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ISettingsService,
    IInternalKeysSettingsService {

    /**
     * Loaded by the first init coroutine and replaced by processUpdatedAlertProfiles; both stay
     * null until that load finishes.
     */
    private var cachedPrimaryAlertInfo: AlertSettingsPersistence? = null
    private var cachedSecondaryAlertInfo: AlertSettingsPersistence? = null
    /**
     * Loaded once at startup; until then isSilenceAllEnabled returns false and getCurrentQuietMode
     * returns null.
     */
    internal var cachedQuietModesSettings: QuietModesSettings? = null
    /**
     * Holds whichever of the two profiles matches the current profile type, so it can hold the
     * secondary profile; all enabled and threshold lookups read from it.
     */
    private var primaryAlertInfoEnabled: AlertSettingsPersistence? = null

    /**
     * Per-type memo filled lazily by isAlertEnabled and alertThresholdLevel and emptied by
     * updateEnabledAlertInfo.
     */
    private val alertEnabledCache = ConcurrentHashMap<AlertTypes, Boolean>()
    private val thresholdCache = ConcurrentHashMap<AlertTypes, Mgdl>()
    /**
     * A key missing here means only that this instance has not yet read or written it.
     */
    internal val cachedSyncableKeyValues = ConcurrentHashMap<String, String>()
    internal val cachedKeyValue = ConcurrentHashMap<String, String>()
    /**
     * With replay 1 a new subscriber gets the latest change at once; with no extra buffer and
     * DROP_OLDEST, emit never suspends, and a slow collector can miss intermediate changes.
     */
    internal val _settingsChangedStateFlow = MutableSharedFlow<SettingsChangedInfo>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Resolved from InjectedValues on every access rather than stored.
     */
    internal val timeProvider: ITimeProvider
        get() = InjectedValues.get(ITimeProvider::class)

    /**
     * The four coroutines have no ordering between them, so a change event or profile update can
     * arrive before the initial load has set the cached profiles.
     */
    init {
        scope.launch(dispatcher) {
            val allUserAlertSettings = persistence.userAlertsRepository.readAllUserAlertSettings()
            cachedPrimaryAlertInfo = allUserAlertSettings.find {
                it.alertProfileType == AlertProfileType.PRIMARY
            }
            cachedSecondaryAlertInfo = allUserAlertSettings.find {
                it.alertProfileType == AlertProfileType.SECONDARY
            }
            cachedQuietModesSettings = persistence.quietModesRepository.getQuietModesSettings()

            // Runs after both profiles are cached because it selects between those fields.
            updateEnabledAlertInfo()
        }

        scope.launch(dispatcher) {
            observeKeyValueChanges()
        }

        scope.launch(dispatcher) {
            observeProfiles()
        }

        scope.launch(dispatcher) {
            observeKeyValueChangePublisher()
        }
    }

    private suspend fun observeKeyValueChanges() {
        persistence.keyValueDAOWrapper.keyValueChangePublisher.collect {
            sendUpdate(SettingsChangeType.KeyValues(it.keyValue))
        }
    }

    /**
     * Each emission replaces the profiles it carries and selects the active one again.
     */
    private suspend fun observeProfiles() {
        persistence.userAlertsRepository.alertProfilesUpdated.collect {
            processUpdatedAlertProfiles(it)
        }
    }

    private suspend fun observeKeyValueChangePublisher() {
        persistence.keyValueDAOWrapper.keyValueChangePublisher.collect {
            sendUpdate(SettingsChangeType.KeyValues(it.keyValue))
        }
    }

    private fun alertSettingsFactory() =
        InjectedValues.get(IAlertSettingsFactory::class)

    /**
     * Launches on the scope's own context rather than the dispatcher, and the timestamp is read
     * when the coroutine runs, not when this is called.
     */
    internal fun sendUpdate(type: SettingsChangeType) {
        scope.launch {
            sendUpdateSuspend(type)
        }
    }

    private suspend fun sendUpdateSuspend(type: SettingsChangeType) {
        _settingsChangedStateFlow.emit(SettingsChangedInfo(timeProvider.currentTime, type))
    }

    /**
     * A null profile in the update leaves the cached one unchanged; reselection runs later on the
     * dispatcher, so lookups right after this call can still see the old caches.
     */
    internal fun processUpdatedAlertProfiles(info: AlertProfilesUpdatedInfo) {
        info.primaryProfile?.let { cachedPrimaryAlertInfo = it }
        info.secondaryProfile?.let { cachedSecondaryAlertInfo = it }

        scope.launch(dispatcher) {
            updateEnabledAlertInfo()
        }
    }

    /**
     * Reads the profile type from the database on every call; clearing both caches makes the next
     * lookups recompute from the newly chosen profile.
     */
    internal suspend fun updateEnabledAlertInfo() {
        val currentAlertProfileType =
            persistence.userAlertsRepository.readCurrentAlertProfileType()
        val enabledAlertInfo = when (currentAlertProfileType) {
            AlertProfileType.PRIMARY -> cachedPrimaryAlertInfo
            AlertProfileType.SECONDARY -> cachedSecondaryAlertInfo
        }
        primaryAlertInfoEnabled = enabledAlertInfo
        alertEnabledCache.clear()
        thresholdCache.clear()
    }

    /**
     * GracePeriodExpired, TimeLoss and SensorFailed all map to Technical and so share one cache
     * entry; identifiers not listed map to NotSet.
     */
    private fun AlertIdentifier.toAlertTypes() =
        when (this) {
            AlertIdentifier.BriefSensorIssue -> AlertTypes.BriefSensorIssue
            AlertIdentifier.FallingFastGlucose -> AlertTypes.FallingFast
            AlertIdentifier.GracePeriodExpired -> AlertTypes.Technical
            AlertIdentifier.HighGlucose -> AlertTypes.High
            AlertIdentifier.LowGlucose -> AlertTypes.Low
            AlertIdentifier.RisingFastGlucose -> AlertTypes.RisingFast
            AlertIdentifier.SignalLoss -> AlertTypes.SignalLoss
            AlertIdentifier.UrgentLowGlucose -> AlertTypes.UrgentLow
            AlertIdentifier.UrgentLowSoonGlucose -> AlertTypes.UrgentLowSoon
            AlertIdentifier.TimeLoss -> AlertTypes.Technical
            AlertIdentifier.SensorFailed -> AlertTypes.Technical
            else -> AlertTypes.NotSet
        }

    /**
     * Uses the active profile's flag, or the factory default when no profile is loaded or it has
     * no setting for the type; either result stays cached until the next reselection. Example: a
     * call before the startup load finishes caches the default until updateEnabledAlertInfo clears
     * it.
     */
    override fun isAlertEnabled(alertIdentifier: AlertIdentifier): Boolean {
        val type = alertIdentifier.toAlertTypes()
        return alertEnabledCache.getOrPut(type) {
            primaryAlertInfoEnabled?.getAlertSetting(type)?.isEnabled
                ?: alertSettingsFactory().defaultEnabled(alertIdentifier)
        }
    }

    override fun isUrgentLowEnabled(): Boolean {
        return isAlertEnabled(AlertIdentifier.UrgentLowGlucose)
    }

    override fun isUrgentLowSoonEnabled(): Boolean {
        return isAlertEnabled(AlertIdentifier.UrgentLowSoonGlucose)
    }

    /**
     * Same lookup and caching as isAlertEnabled, using the profile threshold or the factory
     * default.
     */
    override fun alertThresholdLevel(alertIdentifier: AlertIdentifier): Mgdl {
        val type = alertIdentifier.toAlertTypes()
        return thresholdCache.getOrPut(type) {
            primaryAlertInfoEnabled?.getAlertSetting(type)?.threshold
                ?: alertSettingsFactory().defaultThresholdLevel(alertIdentifier)
        }
    }

    /**
     * Null means urgent low is disabled, not that no threshold exists.
     */
    override fun getUrgentLowLevel(): Mgdl? {
        return if (isUrgentLowEnabled()) alertThresholdLevel(AlertIdentifier.UrgentLowGlucose) else null
    }

    /**
     * True only while the silence-all timer is above zero; a zero timer or unloaded settings give
     * false.
     */
    override fun isSilenceAllEnabled(): Boolean = run {
        cachedQuietModesSettings?.let {
            it.silenceAllModeQuietModeSettings.quietModeTimer > 0L
        } ?: false
    }

    override fun getCurrentQuietMode(): QuietModesSettings? {
        return cachedQuietModesSettings
    }

    override val settingsChangedPublisher: Flow<SettingsChangedInfo>
        get() = _settingsChangedStateFlow.asSharedFlow()

    /**
     * Throws NullPointerException when the factory returns no settings.
     */
    override suspend fun currentAlertSettings(): AlertSettings {
        return alertSettingsFactory().currentSettings(persistence.userAlertsRepository)!!
    }

    /**
     * Keys matched by isInternalKey read as null here; only the NoFilter variants reach them.
     */
    override suspend fun getKeyValue(key: String): String? {
        return if (key.isInternalKey()) null
        else getKeyValueWithNoFilter(key)
    }

    /**
     * A key absent from the database is not cached, so each lookup for it queries the database
     * again.
     */
    override suspend fun getKeyValueWithNoFilter(key: String): String? {
        // first try to get from cache
        cachedKeyValue[key]?.let { return it }
        // if not in cache, get from the database
        return persistence.keyValueDAOWrapper.getValueWithNoFilter(key)?.also { value ->
            // and store it in cache
            cachedKeyValue[key] = value
        }
    }

    /**
     * Parses the stored string as JSON into clazz; returns null when the key has no value.
     */
    override suspend fun <T> getKeyValueWithNoFilter(key: String, clazz: Class<T>): T? {
        return getKeyValueWithNoFilter(key)?.let { jsonString ->
            JsonHelper.gsonWithNoAdapters.fromJson(jsonString, clazz)
        }
    }

    /**
     * A cached string that getFromJson turns into null falls through to the database instead of
     * returning null.
     */
    override suspend fun <T> getSyncableKeyValue(key: String, valueType: Class<T>): T? {
        // first try to get from cache
        cachedSyncableKeyValues[key]?.let {
            KeyValue.getFromJson(it, valueType)?.let { cachedValue ->
                return cachedValue
            }
        }

        //try to get from database
        persistence.syncableKeyValueRepository.getValue(key, valueType)
            ?.also { dbValue ->
                // and store in cache
                cachedSyncableKeyValues[key] = GenericKeyValue(key, dbValue).toKeyValue().value
            }
            ?.let { return it }

        return null
    }

    /**
     * Internal keys are ignored without any error.
     */
    override fun deleteKeyValue(key: String) {
        if (!key.isInternalKey()) {
            deleteKeyValueWithNoFilter(key)
        }
    }

    /**
     * The cache entry is removed only after the database delete, so a read in between still
     * returns the old value.
     */
    override fun deleteKeyValueWithNoFilter(key: String) {
        scope.launch(dispatcher) {
            persistence.keyValueDAOWrapper.deleteWithNoFilter(key)
            // remove from cache
            cachedKeyValue.remove(key)
        }
    }

    /**
     * Direct equality catches a String equal to the cached one, and the Gson form catches other
     * types. Example: cached "5" and value 5 give toJson "5", so nothing is written.
     */
    override fun setKeyValueWithNoFilter(key: String, value: Any) {
        // if we already have that value, no need to sync
        val cachedValue = cachedKeyValue[key]
        if (cachedValue == value || cachedValue == gson.toJson(value)) return

        // The cache changes before the insert is launched, so reads see the new value before the
        // database holds it.
        GenericKeyValue(key, value).toKeyValue().let {
            // put it in cache
            cachedKeyValue[key] = it.value

            // sync to db
            scope.launch(dispatcher) {
                persistence.keyValueDAOWrapper.insertWithNoFilter(it)
            }
        }
    }

    /**
     * Takes value before key, the reverse of setKeyValueWithNoFilter; internal keys are ignored.
     */
    override fun setKeyValue(value: Any, key: String) {
        if (!key.isInternalKey()) {
            setKeyValueWithNoFilter(key, value)
        }
    }

    /**
     * Same redundancy check as setKeyValueWithNoFilter, made against the syncable cache, with the
     * insert launched on the dispatcher.
     */
    override fun <T : Any> setSyncableKeyValue(value: T, key: String) {
        // if we already have that value, no need to sync
        val cachedValue = cachedSyncableKeyValues[key]
        if (cachedValue == value ||
            cachedValue == gson.toJson(value)
        ) return

        scope.launch(dispatcher) {
            persistence.syncableKeyValueRepository.insert(GenericKeyValue(key, value))
        }
    }

    companion object {
        /**
         * Lenient Gson used here only to serialise values for the setters' equality checks.
         */
        val gson: Gson =
            GsonBuilder()
                .setLenient()
                .create()
    }
}
