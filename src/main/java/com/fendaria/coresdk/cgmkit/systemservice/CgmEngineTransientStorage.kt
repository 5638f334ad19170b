/*
 * Keeps a small set of warning and blocking-reason records in memory and persists them as JSON
 * through the injected settings service. The constructor loads the stored container once, blocking
 * on the IO dispatcher, and starts from an empty container when nothing is stored or loading
 * throws. The getOrCreate and clear methods change fields of that one shared container and raise a
 * dirty flag. updateIfNeeded serializes and writes the whole container only while that flag is
 * set, so callers must call it after changes for them to be persisted.
 */
package com.fendaria.coresdk.cgmkit.systemservice

import androidx.annotation.VisibleForTesting
import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.cgmfoundation.systemstate.BlockingReason
import com.fendaria.cgmfoundation.systemstate.BlockingReasonModel
import com.fendaria.cgmfoundation.systemstate.CgmSystemWarning
import com.fendaria.cgmfoundation.systemstate.CgmSystemWarningModel
import com.fendaria.cgmfoundation.systemstate.DeviceBatteryWarning
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.cgmkit.utils.JsonHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import support.CharCursor
import app.loader.CipherHelper
import app.loader.CodeUnitScheme
import app.loader.SeedGenerator
import app.loader.SeedProvider
import app.loader.SeedRandom
import app.loader.SeedTable
import support.StringDecoder
import support.StringDecoder2

/**
 * developerLogger is a plain constructor parameter, not a property; it is only read inside init to
 * report load failures.
 */
class CgmEngineTransientStorage(
    developerLogger: IDeveloperLogger
) {
    /**
     * Every field defaults to null, so a freshly built container means no active record of any
     * kind; the whole container is serialized as one JSON object.
     */
    @Serializable
    class TransientModelContainer(
        var timeLossWarning: CgmSystemWarningModel? = null,
        var bleUnavailableWarning: CgmSystemWarningModel? = null,
        var diskSpaceWarning: CgmSystemWarningModel? = null,
        var deviceBatteryWarning: CgmSystemWarningModel? = null,
        var deviceBatteryNotChargingWarning: CgmSystemWarningModel? = null,
        var dndPermissionsDeniedWarning: CgmSystemWarningModel? = null,
        var diskSpaceCriticalBlockingReason: BlockingReasonModel? = null
    )
    /**
     * Assigned once in init and afterwards only changed field by field, never replaced.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal var modelContainer: TransientModelContainer

    /**
     * Starts false, so a container that was just loaded is not written back until something
     * changes it; only updateIfNeeded lowers it again.
     */
    private var dirty: Boolean = false

    //region Public methods
    // ---------------------------------------------------------- //
    fun getOrCreateSystemWarning(systemWarning: CgmSystemWarning): CgmSystemWarningModel {
        // Fetched on every call, so a newly created record gets the time of this call, while a
        // reused record keeps its stored timestamp.
        val timestamp: ITimeProvider = InjectedValues.get<ITimeProvider>()

        // Each branch returns the stored record when it fits, otherwise creates one, stores it and
        // sets dirty; repeated calls with the same warning return the same instance and do not
        // refresh its timestamp.
        return when (systemWarning) {
            CgmSystemWarning.TimeLoss -> {
                modelContainer.timeLossWarning ?: CgmSystemWarningModel(
                    warning = CgmSystemWarning.TimeLoss,
                    timestamp = timestamp.currentTime
                ).also {
                    modelContainer.timeLossWarning = it
                    dirty = true
                }
            }
            is CgmSystemWarning.DeviceBattery -> {
                // NotCharging has its own slot, apart from the other battery warnings, so it can
                // be held at the same time as one of them.
                when (systemWarning.deviceBatteryWarning) {
                    DeviceBatteryWarning.NotCharging -> {
                        modelContainer.deviceBatteryNotChargingWarning ?: CgmSystemWarningModel(
                            warning = CgmSystemWarning.DeviceBattery(systemWarning.deviceBatteryWarning),
                            timestamp = timestamp.currentTime
                        ).also {
                            modelContainer.deviceBatteryNotChargingWarning = it
                            dirty = true
                        }
                    }
                    else -> {
                        val warning = modelContainer.deviceBatteryWarning
                        if (warning != null) {
                            // Only an equal battery sub-warning reuses the record; a different one
                            // replaces it with a fresh timestamp, e.g. sub-warning A stored at
                            // time 100 and B requested at time 200 stores B with 200.
                            if ((warning.warning as? CgmSystemWarning.DeviceBattery)?.deviceBatteryWarning ==
                                    systemWarning.deviceBatteryWarning
                            ) {
                                warning
                            } else {
                                CgmSystemWarningModel(
                                    warning = CgmSystemWarning.DeviceBattery(systemWarning.deviceBatteryWarning),
                                    timestamp = timestamp.currentTime
                                ).also {
                                    modelContainer.deviceBatteryWarning = it
                                    dirty = true
                                }
                            }
                        } else {
                            CgmSystemWarningModel(
                                warning = CgmSystemWarning.DeviceBattery(systemWarning.deviceBatteryWarning),
                                timestamp = timestamp.currentTime
                            ).also {
                                modelContainer.deviceBatteryWarning = it
                                dirty = true
                            }
                        }
                    }
                }
            }
            is CgmSystemWarning.DiskSpace -> {
                val warning = modelContainer.diskSpaceWarning
                if (warning != null) {
                    val existingWarning = warning.warning
                    // an existing warning of another kind is returned as it is
                    if (existingWarning !is CgmSystemWarning.DiskSpace ||
                            existingWarning.diskSpaceWarning == systemWarning.diskSpaceWarning
                    ) {
                        warning
                    } else {
                        // Unlike the battery case, the replacement keeps the old record's
                        // timestamp, e.g. kind A stored at 100 and kind B requested at 200 stores
                        // B with 100.
                        CgmSystemWarningModel(
                            warning = CgmSystemWarning.DiskSpace(systemWarning.diskSpaceWarning),
                            timestamp = warning.timestamp
                        ).also {
                            modelContainer.diskSpaceWarning = it
                            dirty = true
                        }
                    }
                } else {
                    CgmSystemWarningModel(
                        warning = CgmSystemWarning.DiskSpace(systemWarning.diskSpaceWarning),
                        timestamp = timestamp.currentTime
                    ).also {
                        modelContainer.diskSpaceWarning = it
                        dirty = true
                    }
                }
            }
            CgmSystemWarning.DndPermissionsDenied -> {
                modelContainer.dndPermissionsDeniedWarning ?: CgmSystemWarningModel(
                    warning = CgmSystemWarning.DndPermissionsDenied,
                    timestamp = timestamp.currentTime
                ).also {
                    modelContainer.dndPermissionsDeniedWarning = it
                    dirty = true
                }
            }
            is CgmSystemWarning.BleUnavailable -> {
                val warning = modelContainer.bleUnavailableWarning
                if (warning != null) {
                    val existingWarning = warning.warning
                    // an existing warning of another kind is returned as it is
                    if (existingWarning !is CgmSystemWarning.BleUnavailable ||
                            existingWarning.bleUnavailableReason == systemWarning.bleUnavailableReason
                    ) {
                        warning
                    } else {
                        // Same rule as disk space: a changed reason replaces the record but keeps
                        // the first timestamp.
                        CgmSystemWarningModel(
                            warning = CgmSystemWarning.BleUnavailable(systemWarning.bleUnavailableReason),
                            timestamp = warning.timestamp
                        ).also {
                            modelContainer.bleUnavailableWarning = it
                            dirty = true
                        }
                    }
                } else {
                    CgmSystemWarningModel(
                        warning = CgmSystemWarning.BleUnavailable(systemWarning.bleUnavailableReason),
                        timestamp = timestamp.currentTime
                    ).also {
                        modelContainer.bleUnavailableWarning = it
                        dirty = true
                    }
                }
            }
        }
    }

    /**
     * Only DiskSpaceCritical is stored and reused; both error kinds are rebuilt on every call and
     * neither stored nor marked dirty.
     */
    fun getOrCreateBlockingReason(blockingReason: BlockingReason): BlockingReasonModel {
        val timestamp: ITimeProvider = InjectedValues.get<ITimeProvider>()

        return when (blockingReason) {
            BlockingReason.DiskSpaceCritical -> {
                modelContainer.diskSpaceCriticalBlockingReason ?: BlockingReasonModel(
                    blockingReason = BlockingReason.DiskSpaceCritical,
                    timestamp = timestamp.currentTime
                ).also {
                    modelContainer.diskSpaceCriticalBlockingReason = it
                    dirty = true
                }
            }
            is BlockingReason.RecoverableError -> {
                // A new model with the current time is returned on each call, copying only the
                // message.
                BlockingReasonModel(
                    blockingReason = BlockingReason.RecoverableError(blockingReason.message),
                    timestamp = timestamp.currentTime
                )
            }
            is BlockingReason.UnrecoverableError -> {
                BlockingReasonModel(
                    blockingReason = BlockingReason.UnrecoverableError(blockingReason.message),
                    timestamp = timestamp.currentTime
                )
            }
        }
    }

    /**
     * These getters return the stored record or null and never create one or touch dirty.
     */
    fun getTimeLossWarning(): CgmSystemWarningModel? {
        return modelContainer.timeLossWarning
    }

    fun getDiskSpaceWarning(): CgmSystemWarningModel? {
        return modelContainer.diskSpaceWarning
    }

    fun getDiskSpaceCriticalBlockingReason(): BlockingReasonModel? {
        return modelContainer.diskSpaceCriticalBlockingReason
    }

    fun getDndPermissionsDeniedWarning(): CgmSystemWarningModel? {
        return modelContainer.dndPermissionsDeniedWarning
    }

    fun getBleUnavailableWarning(): CgmSystemWarningModel? {
        return modelContainer.bleUnavailableWarning
    }

    /**
     * Each clear method sets dirty even when the slot was already null, so the next updateIfNeeded
     * writes the container anyway.
     */
    fun clearTimeLossWarning() {
        modelContainer.timeLossWarning = null
        dirty = true
    }

    fun clearDeviceBatteryWarning() {
        modelContainer.deviceBatteryWarning = null
        dirty = true
    }

    fun clearDeviceNotChargingWarning() {
        modelContainer.deviceBatteryNotChargingWarning = null
        dirty = true
    }

    fun clearDiskSpaceWarning() {
        modelContainer.diskSpaceWarning = null
        dirty = true
    }

    fun clearDiskSpaceBlocker() {
        modelContainer.diskSpaceCriticalBlockingReason = null
        dirty = true
    }

    fun clearDndPermissionsDeniedWarning() {
        modelContainer.dndPermissionsDeniedWarning = null
        dirty = true
    }

    fun clearBleUnavailableWarning() {
        modelContainer.bleUnavailableWarning = null
        dirty = true
    }
    // ---------------------------------------------------------- //
    //endregion

    //region Helper methods
    // ---------------------------------------------------------- //
    fun updateIfNeeded() {
        // The whole container is written, not only the slot that changed.
        if (dirty) {
            val settingsService = InjectedValues.get<ISettingsService>()
            val serializedTransientVariables = Json.encodeToString(TransientModelContainer.serializer(), modelContainer)
            // The second argument is computed on every write by CipherHelper.decode from seeds
            // derived from SeedRandom.
            settingsService.setKeyValue(
                serializedTransientVariables,
                CipherHelper.decode(
                    "",
                    (SeedRandom.seed() xor 0x4f57).toShort(),
                    (SeedRandom.seed() xor 0x20a0).toShort()
                )
            )
            // Lowered only after setKeyValue returns; if the write throws, the flag stays set and
            // the next call tries again.
            dirty = false
        }
    }
    // ---------------------------------------------------------- //
    //endregion

    init {
        // The constructor blocks its calling thread until this load finishes, so modelContainer is
        // set before any other method can run.
        modelContainer = runBlocking(Dispatchers.IO) { //TODO: should this be synchronous?
            // storage key, also used as the log tag; decoded at runtime
            val keySeed = (SeedProvider.seed() xor 0xffffbe9c.toInt()).toShort()
            // Holds at most 25 codes; an input with more characters would index past the array and
            // throw.
            val keyCodes = IntArray(25)
            val keyCursor = CharCursor("")
            var keyLength = 0
            while (keyCursor.hasNext()) {
                val codePoint = keyCursor.next()
                val scheme = CodeUnitScheme.forCodePoint(codePoint)
                val decoded = scheme.decode(codePoint)
                val table = SeedTable.table
                // Positions wrap around the table, e.g. with a table of 8 entries position 9 uses
                // entry 1.
                val tableKey = table[keyLength % table.size]
                keyCodes[keyLength] = scheme.encode(decoded - (tableKey.toInt() xor (keySeed + keyLength)))
                keyLength++
            }
            // Only the first keyLength entries are used, since the array can be longer than the
            // built text.
            val storageKey = String(keyCodes, 0, keyLength)

            // Local result that shadows the property; it stays null when nothing is stored or
            // loading fails.
            var modelContainer: TransientModelContainer? = null

            try {
                val settingsService = InjectedValues.get<ISettingsService>()
                // A missing key gives null and leads to the empty default below; a stored value
                // that is not a String makes the cast throw, which the catch handles.
                val serializedTransientVariables = settingsService.getKeyValue(storageKey) as String?
                if (serializedTransientVariables != null) {
                    // The stored text is first parsed by Gson as a JSON string value, and that
                    // string's contents are then decoded into the container.
                    modelContainer = Json.decodeFromString(
                        TransientModelContainer.serializer(),
                        JsonHelper.gsonWithNoAdapters.fromJson(serializedTransientVariables, String::class.java)
                    )
                }
            } catch (e: Exception) {
                // Any failure in lookup, cast or parsing is logged, and loading goes on with the
                // default container instead of failing the constructor.
                val stackTrace = e.stackTraceToString()
                // log message prefix, decoded at runtime
                val messageSeed = (SeedRandom.seed() xor 0x6bce).toShort()
                // Same per-character scheme as the key, but with up to 49 codes, the seed counted
                // twice and the table term added rather than subtracted.
                val messageCodes = IntArray(49)
                val messageCursor = CharCursor("")
                var messageLength = 0
                while (messageCursor.hasNext()) {
                    val codePoint = messageCursor.next()
                    val scheme = CodeUnitScheme.forCodePoint(codePoint)
                    val decoded = scheme.decode(codePoint)
                    val table = SeedTable.table
                    val tableKey = table[messageLength % table.size]
                    messageCodes[messageLength] =
                        scheme.encode((tableKey.toInt() xor (messageSeed + messageSeed + messageLength)) + decoded)
                    messageLength++
                }
                // The storage key is also used as the log tag, and the stack trace is appended
                // after the built message prefix.
                developerLogger.e(storageKey, String(messageCodes, 0, messageLength) + stackTrace)
            }

            // An empty container leaves dirty false, so it is not written until the first change.
            modelContainer ?: TransientModelContainer()
        }
    }

    /**
     * Both values are computed once, when the companion object is first initialized, from seeds
     * passed to the decoders.
     */
    private companion object {
        val modelStorageKey: String = StringDecoder.decode(
            "",
            (SeedProvider.seed() xor 0xfffffb9c.toInt()).toShort(),
            (SeedProvider.seed() xor 0xffff9c8e.toInt()).toShort()
        )
        val TAG: String = StringDecoder2.decode("", (SeedGenerator.seed() xor 0x14db).toShort())
    }
}
