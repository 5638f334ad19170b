/*
 * Persists user flags, counters and timestamps as text rows through a DAO wrapper, and blocks the
 * calling thread on each read and write. Setters go through a private put extension that stores
 * value.toString(). Getters go through typed get overloads that parse the text back and fall back
 * to a default when the key is missing or the text does not parse. Two setters also notify the
 * registered UserKeyValueListener instances after the write. Keys are companion vals computed once
 * when the companion object initializes, so a key never changes while the process runs.
 */
package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.coresdk.cgmkit.persistence.Mockable
import com.fendaria.coresdk.cgmkit.persistence.entities.KeyValue
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import support.CharCursor
import app.loader.CipherHelper
import app.loader.CodeUnitScheme
import app.loader.ElfUtils
import support.PairKeyDecoder
import app.loader.ReflectLoader
import app.loader.ReflectiveHelper
import app.loader.RuntimeUtil
import app.loader.SeedGenerator
import support.SeedHolder
import app.loader.SeedProvider
import app.loader.SeedRandom
import support.SeedSource
import support.SeedStore
import app.loader.SeedTable
import support.SeedValue
import support.ShortKeyDecoder
import support.StringDecoder

/**
 * Access to persistence to hold key-value information pertaining to the user.
 */
@Mockable
class UserKeyValueRepository
/**
 * The wrapper is a public JvmField, so Java reads it as a plain field. Every stored value in this
 * class goes through it.
 */
constructor(@JvmField val keyValueDAO: KeyValueDAOWrapper) : PersistenceEventPublisher() {

    // Writes first and notifies second, and put blocks until the insert finishes. A listener that
    // reads the value back inside its callback therefore sees the new start time.
    fun commitUrgentLowSoonStartTimeInSeconds(startTimeInSeconds: Long) {
        keyValueDAO.put(KEY_URGENT_LOW_SOON_START_TIME, startTimeInSeconds.toString())
        notifyListeners { commitUrgentLowSoonStartTimeInSeconds(startTimeInSeconds) }
    }

    // Unlike the other getters this one has no default. It returns null when no row exists or when
    // the stored text is not a valid Long.
    fun populateUrgentLowSoonStartTimeFromDatabase(): Long? {
        return keyValueDAO.get<Long>(KEY_URGENT_LOW_SOON_START_TIME)
    }

    fun getUomHasBeenSelected(): Boolean {
        return get(KEY_UOM_HAS_BEEN_SELECTED, false)
    }

    fun setUomHasBeenSelected(selected: Boolean) {
        keyValueDAO.put(KEY_UOM_HAS_BEEN_SELECTED, selected)
    }

    // A stored "30" comes back as 30. A missing row, or text such as "abc" that toIntOrNull
    // rejects, yields DEFAULT_REPORTS_DAY_COUNT (14).
    fun getReportsTimeSpan(): Int {
        return get(KEY_REPORTS_DAY_COUNT, DEFAULT_REPORTS_DAY_COUNT)
    }

    fun setReportsTimeSpan(days: Int) {
        keyValueDAO.put(KEY_REPORTS_DAY_COUNT, days)
    }

    fun setLastSeenAppVersion(appVersionCode: String) {
        keyValueDAO.put(KEY_LAST_SEEN_APP_VERSION, appVersionCode)
    }

    fun getLastSeenAppVersion(): String? {
        // Passing null selects the String? overload, the only one that accepts null, so a missing
        // row yields null rather than a placeholder.
        return get(KEY_LAST_SEEN_APP_VERSION, null)
    }

    fun commitEulaNewOneNeedsToBeAccepted(needsToBeAccepted: Boolean) {
        keyValueDAO.put(KEY_EULA_NEW_ONE_NEEDS_TO_BE_ACCEPTED, needsToBeAccepted)
    }

    fun eulaNeedsToBeAccepted(): Boolean {
        return get(KEY_EULA_NEW_ONE_NEEDS_TO_BE_ACCEPTED, false)
    }

    fun commitEulaHasEverBeenAccepted(eulaHasBeenAccepted: Boolean) {
        keyValueDAO.put(KEY_EULA_HAS_EVER_BEEN_ACCEPTED, eulaHasBeenAccepted)
    }

    fun eulaHasEverBeenAccepted(): Boolean {
        return get(KEY_EULA_HAS_EVER_BEEN_ACCEPTED, false)
    }

    /**
     * Returns true if a device cert update is required.
     */
    fun isDeviceCertUpdateRequired(): Boolean {
        return get(KEY_DEVICE_CERT_UPDATE_REQUIRED, false)
    }

    fun setIsDeviceCertUpdateRequired(required: Boolean) {
        keyValueDAO.put(KEY_DEVICE_CERT_UPDATE_REQUIRED, required)
    }

    fun commitLegalAgreementAccepted(legalAgreementHasBeenAccepted: Boolean) {
        keyValueDAO.put(LEGAL_AGREEMENT_ACCEPTED, legalAgreementHasBeenAccepted)
    }

    fun hasLegalAgreementBeenAccepted(): Boolean {
        return get(LEGAL_AGREEMENT_ACCEPTED, false)
    }

    /**
     * 0 means not yet acknowledged [UNRECOVERABLE_DATABASE_WARNING_ACKNOWLEDGED]
     *
     * @param warningTypeKey key for the KV pair associated with the warning type
     * @return the time the warning was last acknowledged
     */
    fun getLastUnrecoverableDatabaseWarningAckTime(@DbWarningTypeKey warningTypeKey: String): Long {
        // The toLong() is needed to pick the Long overload. With the bare Int constant the Int
        // overload would be chosen, and its result would not match the Long return type. 0 means
        // the warning was never acknowledged.
        return get(warningTypeKey, NO_WARNING_ACKNOWLEDGED.toLong())
    }

    fun setLastUnrecoverableDatabaseWarningAckTime(@DbWarningTypeKey warningTypeKey: String, timeAcknowledged: Long) {
        // The caller supplies the key, so each warning type keeps its own timestamp row.
        keyValueDAO.put(warningTypeKey, timeAcknowledged)
    }

    fun getLastTreatmentDecisionWarningAckTime(): Long {
        // Shares the 0 sentinel with the database warning, so 0 reads as never acknowledged.
        return get(LAST_TREATMENT_DECISION_WARNING_ACKNOWLEDGED, NO_WARNING_ACKNOWLEDGED.toLong())
    }

    fun setLastTreatmentDecisionWarningAckTime(timeAcknowledged: Long) {
        keyValueDAO.put(LAST_TREATMENT_DECISION_WARNING_ACKNOWLEDGED, timeAcknowledged)
    }

    fun didAcknowledgeThresholdAlertsSettings(): Boolean {
        return get(ACKNOWLEDGED_ALERTS_THRESHOLD_INFO, false)
    }

    fun setDidAcknowledgeThresholdAlertsSettings(acknowledged: Boolean) {
        keyValueDAO.put(ACKNOWLEDGED_ALERTS_THRESHOLD_INFO, acknowledged)
    }

    fun didAcknowledgeMBGAlertsSettings(): Boolean {
        return get(ACKNOWLEDGED_ALERTS_SETTINGS_INFO, false)
    }

    fun setDidAcknowledgeMBGAlertsSettings(acknowledged: Boolean) {
        keyValueDAO.put(ACKNOWLEDGED_ALERTS_SETTINGS_INFO, acknowledged)
    }

    fun getLastDiskSpaceNotificationWarningAckTimeInMillis(): Long {
        // 0 is returned until a press time has been stored.
        return get(DISK_SPACE_NOTIFICATION_OK_PRESSED, 0L)
    }

    fun setLastDiskSpaceNotificationWarningAckTimeInMillis(timeInMillis: Long) {
        keyValueDAO.put(DISK_SPACE_NOTIFICATION_OK_PRESSED, timeInMillis)
    }

    fun getLastNewCertLoadedTimeInMillis(): Long {
        return get(NEW_CERT_LOADED, 0L)
    }

    fun setLastNewCertLoadedTimeInMillis(timeInMillis: Long) {
        keyValueDAO.put(NEW_CERT_LOADED, timeInMillis)
    }

    fun getLastSyncTimeOfUnitsOfMeasure(): Long {
        return get(UNITS_OF_MEASURE, 0L)
    }

    fun setLastSyncTimeOfUnitsOfMeasure() {
        // Stamps the current wall-clock time in epoch milliseconds. The caller cannot pass a time,
        // so tests see the real clock.
        keyValueDAO.put(UNITS_OF_MEASURE, Date().time)
    }

    fun getLastSyncTimeOfTrendGraphSettings(): Long {
        return get(TREND_GRAPH_SETTINGS_SYNCED, 0L)
    }

    fun setLastSyncTimeOfTrendGraphSettings() {
        keyValueDAO.put(TREND_GRAPH_SETTINGS_SYNCED, Date().time)
    }

    fun getLastSyncTimeOfAlertsSettings(): Long {
        return get(ALERT_SETTINGS_SYNCED, 0L)
    }

    fun setLastSyncTimeOfAlertsSettings() {
        keyValueDAO.put(ALERT_SETTINGS_SYNCED, Date().time)
        // The time given to listeners comes from a second clock read after the insert returns, so
        // it is never earlier than the stored value.
        notifyListeners { alertSettingsSynced(Date().time) }
    }

    fun getLastSyncTimeOfSettings(): Long {
        return get(SETTINGS_SYNCED, 0L)
    }

    fun setLastSyncTimeOfSettings() {
        keyValueDAO.put(SETTINGS_SYNCED, Date().time)
    }

    fun getLastSyncTimeOfShareMonitorState(): Long {
        return get(SHARE_MONITOR_STATE_SYNCED, 0L)
    }

    fun setLastSyncTimeOfShareMonitorState() {
        keyValueDAO.put(SHARE_MONITOR_STATE_SYNCED, Date().time)
    }

    fun setLastActivityRecordTime(time: Long) {
        keyValueDAO.put(ACTIVTY_SAVE_PRESSED, time)
    }

    fun getLastActivityRecordTime(): Long {
        return get(ACTIVTY_SAVE_PRESSED, 0L)
    }

    fun setLastMealRecordTime(time: Long) {
        keyValueDAO.put(MEAL_SAVE_PRESSED, time)
    }

    fun getLastMealRecordTime(): Long {
        return get(MEAL_SAVE_PRESSED, 0L)
    }

    /**
     * Detects if a user launches Quick Glance for the first time.
     */
    fun isQuickGlanceFirstEnabled(): Boolean {
        // Defaults to true when no row exists, so a user with nothing stored is treated as
        // launching Quick Glance for the first time.
        return get(QUICK_GLANCE_ENABLED, DEFAULT_QUICK_GLANCE)
    }

    fun setQuickGlanceEnabled(enable: Boolean) {
        keyValueDAO.put(QUICK_GLANCE_ENABLED, enable)
    }

    fun isStopSensorFlowRun(): Boolean {
        return get(STOP_SENSOR_FLOW, false)
    }

    fun setStopSensorFlowRun() {
        // Always writes true. Nothing in this class writes false, so once set the flag stays set.
        keyValueDAO.put(STOP_SENSOR_FLOW, true)
    }

    // A CopyOnWriteArrayList lets notifyListeners iterate a snapshot. A listener added during a
    // notification is not called in that pass, and no lock is needed.
    private val listeners = CopyOnWriteArrayList<UserKeyValueListener>()

    fun addListener(listener: UserKeyValueListener) {
        // Duplicates are kept, so adding the same listener twice makes it get each event twice.
        listeners.add(listener)
    }

    private fun notifyListeners(event: UserKeyValueListener.() -> Unit) {
        // Listeners run one after another on the thread that made the commit. A listener that
        // throws stops the ones after it, and the exception reaches the caller after the write has
        // already been stored.
        listeners.forEach(event)
    }

    private fun KeyValueDAOWrapper.put(key: String, value: Any) {
        // runBlocking suspends the insert but holds the calling thread until it completes.
        // Booleans are stored as "true"/"false", which the strict Boolean parse in get reads back.
        runBlocking { insert(KeyValue(key, value.toString())) }
    }

    /** The stored text of [key] read as [T] (Long, Int, Boolean or String); null if none or not of that form. */
    private inline fun <reified T : Any> KeyValueDAOWrapper.get(key: String): T? {
        // A missing row returns null before any parsing, and the caller turns that null into its
        // default.
        val text = runBlocking { getValue(key) } ?: return null
        return when (T::class) {
            Long::class -> text.toLongOrNull()
            Int::class -> text.toIntOrNull()
            // The strict parse accepts only exact "true" or "false". Text such as "TRUE" or "1"
            // gives null, so the Boolean getters return their default.
            Boolean::class -> text.toBooleanStrictOrNull()
            else -> text
        } as T?
    }

    /**
     * Generic check for key-values stored in the database
     */
    private fun get(key: String, defaultValue: String?): String? {
        // Kotlin infers T as String from the declared return type, so the text comes back
        // unparsed.
        return keyValueDAO.get(key) ?: defaultValue
    }

    private operator fun get(key: String, defaultValue: Int): Int {
        // T is inferred from the Int return type, so the text goes through toIntOrNull. Each
        // overload below works the same way with its own type.
        return keyValueDAO.get(key) ?: defaultValue
    }

    private operator fun get(key: String, defaultValue: Long): Long {
        return keyValueDAO.get(key) ?: defaultValue
    }

    private operator fun get(key: String, defaultValue: Boolean): Boolean {
        return keyValueDAO.get(key) ?: defaultValue
    }

    companion object {

        /**
         * Read when QUICK_GLANCE_ENABLED has no row.
         */
        const val DEFAULT_QUICK_GLANCE = true

        /**
         * The default number of reports days  - 14
         */
        const val DEFAULT_REPORTS_DAY_COUNT = 14
        /**
         * Kept as Int, so the ack-time getters convert it with toLong() to reach the Long
         * overload.
         */
        const val NO_WARNING_ACKNOWLEDGED = 0

        // Each key below is decoded code point by code point from its encoded form
        private val KEY_LAST_SEEN_APP_VERSION = run {
            // The seed is XORed with a fixed value and truncated to a Short. It then acts as the
            // base of the per-position shift below.
            val shift = (SeedTable.seed() xor 0x13fb).toShort()
            // The array size caps the key length. A cursor that yields more code units than this
            // would index past the end.
            val codes = IntArray(21)
            val cursor = CharCursor("")
            var length = 0
            while (cursor.hasNext()) {
                val code = cursor.next()
                val scheme = CodeUnitScheme.forCode(code)
                val value = scheme.codeOf(code)
                val table = StringDecoder.table
                // The subtracted mask XORs a table entry (cycling by index modulo table size) with
                // shift plus index, so the mask differs at each position.
                codes[length] = scheme.fromCode(value - (table[length % table.size].toInt() xor (shift + length)))
                length++
            }
            // Only the first length entries are used, so unused capacity never enters the key.
            String(codes, 0, length)
        }
        private val KEY_EULA_NEW_ONE_NEEDS_TO_BE_ACCEPTED = run {
            val base = (SeedValue.seed() xor 0x60a4).toShort()
            val offset = (SeedValue.seed() xor 0x5dfc).toShort()
            val codes = IntArray(33)
            val cursor = CharCursor("")
            var length = 0
            while (cursor.hasNext()) {
                val code = cursor.next()
                val scheme = CodeUnitScheme.forCode(code)
                val value = scheme.codeOf(code)
                // Here the offset is added rather than subtracted. At index 3 the result is base +
                // 3 + value + offset.
                codes[length] = scheme.fromCode(base + length + value + offset)
                length++
            }
            String(codes, 0, length)
        }
        /**
         * The same seed-XOR-truncate step produces the single Short key for this decoder.
         */
        private val KEY_EULA_HAS_EVER_BEEN_ACCEPTED = ShortKeyDecoder.decode("", (SeedTable.seed() xor 0x49c7).toShort())
        private val KEY_DEVICE_CERT_UPDATE_REQUIRED = CipherHelper.decodeWithKey("", (SeedStore.seed() xor 0x1ef4).toShort())
        /**
         * JvmField exposes these keys to Java as static fields, so other code can read them
         * directly.
         */
        @JvmField
        val ACTIVTY_SAVE_PRESSED = PairKeyDecoder.decode("", (SeedSource.seed() xor 0xfffff9c2.toInt()).toShort(), (SeedSource.seed() xor 0xffffad30.toInt()).toShort())
        @JvmField
        val MEAL_SAVE_PRESSED = ReflectiveHelper.decode("", (SeedRandom.seed() xor 0xffff861f.toInt()).toShort())
        @JvmField
        val ALERT_SETTINGS_SYNCED = run {
            val shift = (SeedStore.seed() xor 0x713b).toShort()
            val codes = IntArray(21)
            val cursor = CharCursor("")
            var length = 0
            while (cursor.hasNext()) {
                val code = cursor.next()
                val scheme = CodeUnitScheme.forCode(code)
                val value = scheme.codeOf(code)
                // Subtracts three times the shift plus the index. At index 2 that is value −
                // (3·shift + 2).
                codes[length] = scheme.fromCode(value - (shift + shift + shift + length))
                length++
            }
            String(codes, 0, length)
        }
        @JvmField
        val SETTINGS_SYNCED = RuntimeUtil.decodeString("", (SeedTable.seed() xor 0x441c).toShort(), (SeedTable.seed() xor 0x2a7b).toShort())
        @JvmField
        val SHARE_MONITOR_STATE_SYNCED = ReflectLoader.decode("", (SeedSource.seed() xor 0xffffab30.toInt()).toShort())
        @JvmField
        val STOP_SENSOR_FLOW = run {
            val base = (SeedRandom.seed() xor 0xffff97c5.toInt()).toShort()
            val step = (SeedRandom.seed() xor 0xffff931b.toInt()).toShort()
            val codes = IntArray(19)
            val cursor = CharCursor("")
            var length = 0
            while (cursor.hasNext()) {
                val code = cursor.next()
                val scheme = CodeUnitScheme.forCode(code)
                val value = scheme.codeOf(code)
                val table = StringDecoder.table
                // The mask grows by step at each index, starts from twice the base, and is XORed
                // with the cycling table entry.
                val mask = table[length % table.size].toInt() xor (base + base + length * step)
                // Unlike the neighbouring subtracting loops, the mask is added to the scheme
                // value.
                codes[length] = scheme.fromCode(mask + value)
                length++
            }
            String(codes, 0, length)
        }
        @JvmField
        val QUICK_GLANCE_ENABLED = run {
            val shift = (SeedTable.seed() xor 0x17fa).toShort()
            val codes = IntArray(20)
            val cursor = CharCursor("")
            var length = 0
            while (cursor.hasNext()) {
                val code = cursor.next()
                val scheme = CodeUnitScheme.forCode(code)
                val value = scheme.codeOf(code)
                // Subtracts twice the shift plus the index. At index 4 that is value − (2·shift +
                // 4).
                codes[length] = scheme.fromCode(value - (shift + shift + length))
                length++
            }
            String(codes, 0, length)
        }
        @JvmField
        val NEW_CERT_LOADED = ElfUtils.decodeTwo("", (SeedProvider.seed() xor 0x6bc6).toShort(), (SeedProvider.seed() xor 0x602e).toShort())
        @JvmField
        val DISK_SPACE_NOTIFICATION_OK_PRESSED = StringDecoder.decode("", (SeedValue.seed() xor 0x1b91).toShort())
        @JvmField
        val SETTINGS_IMPORTED_SCREEN_VIEWED = run {
            val shift = (SeedStore.seed() xor 0x66fa).toShort()
            val codes = IntArray(31)
            val cursor = CharCursor("")
            var length = 0
            while (cursor.hasNext()) {
                val code = cursor.next()
                val scheme = CodeUnitScheme.forCode(code)
                val value = scheme.codeOf(code)
                // Adds shift and index. At index 0 the value is raised by shift alone.
                codes[length] = scheme.fromCode(shift + length + value)
                length++
            }
            String(codes, 0, length)
        }
        @JvmField
        val TREND_GRAPH_SETTINGS_SYNCED = StringDecoder.decodeAlt("", (SeedGenerator.seed() xor 0xffffe4df.toInt()).toShort())
        private val UNITS_OF_MEASURE = StringDecoder.decode("", (SeedTable.seed() xor 0x3399).toShort())
        @JvmField
        val UNRECOVERABLE_DATABASE_WARNING_ACKNOWLEDGED = CipherHelper.decodeWithKey("", (SeedProvider.seed() xor 0x3c17).toShort())
        private val LAST_TREATMENT_DECISION_WARNING_ACKNOWLEDGED = run {
            val shift = (SeedTable.seed() xor 0x14cc).toShort()
            val offset = (SeedTable.seed() xor 0x3835).toShort()
            val codes = IntArray(45)
            val cursor = CharCursor("")
            var length = 0
            while (cursor.hasNext()) {
                val code = cursor.next()
                val scheme = CodeUnitScheme.forCode(code)
                val value = scheme.codeOf(code)
                // Both the position-dependent shift and the constant offset are subtracted. At
                // index 1 that is value − (shift + 1) − offset.
                codes[length] = scheme.fromCode(value - (shift + length) - offset)
                length++
            }
            String(codes, 0, length)
        }
        @JvmField
        val KEY_URGENT_LOW_SOON_START_TIME = ReflectiveHelper.decodeWithShift("", (SeedSource.seed() xor 0xffffd764.toInt()).toShort(), (SeedSource.seed() xor 0xffffeed1.toInt()).toShort())
        private val ACKNOWLEDGED_ALERTS_THRESHOLD_INFO = ReflectLoader.decode("", (SeedHolder.seed() xor 0x44eb).toShort())
        private val ACKNOWLEDGED_ALERTS_SETTINGS_INFO = RuntimeUtil.decodeString("", (SeedStore.seed() xor 0xba7).toShort(), (SeedStore.seed() xor 0x68d).toShort())
        private val LEGAL_AGREEMENT_ACCEPTED = CipherHelper.decodeShifted("", (SeedTable.seed() xor 0x7124).toShort(), (SeedTable.seed() xor 0x7f8).toShort())
        private val KEY_UOM_HAS_BEEN_SELECTED = run {
            val shift = (SeedHolder.seed() xor 0x5670).toShort()
            val codes = IntArray(21)
            val cursor = CharCursor("")
            var length = 0
            while (cursor.hasNext()) {
                val code = cursor.next()
                val scheme = CodeUnitScheme.forCode(code)
                val value = scheme.codeOf(code)
                // Adds three times the shift plus the index. At index 2 that is value + 3·shift +
                // 2.
                codes[length] = scheme.fromCode(shift + shift + shift + length + value)
                length++
            }
            String(codes, 0, length)
        }
        @JvmField
        val KEY_REPORTS_DAY_COUNT = run {
            val base = (SeedHolder.seed() xor 0x61c).toShort()
            val step = (SeedHolder.seed() xor 0x1695).toShort()
            val codes = IntArray(21)
            val cursor = CharCursor("")
            var length = 0
            while (cursor.hasNext()) {
                val code = cursor.next()
                val scheme = CodeUnitScheme.forCode(code)
                val value = scheme.codeOf(code)
                val table = StringDecoder.table
                val entry = table[length % table.size].toInt()
                // The subtracted amount XORs the cycling table entry with a term that grows by
                // step per index, starting at base.
                codes[length] = scheme.fromCode(value - (entry xor (length * step + base)))
                length++
            }
            String(codes, 0, length)
        }
    }

}

/** Told of user key values the SDK commits. */
interface UserKeyValueListener {
    /**
     * Called after the start time has been persisted, on the committing thread.
     */
    fun commitUrgentLowSoonStartTimeInSeconds(startTimeInSeconds: Long)
    /**
     * Receives the clock reading taken after the alert-settings sync time was stored, not the
     * stored value.
     */
    fun alertSettingsSynced(syncTime: Long)
}

/** Marks a key naming a database warning type (e.g. [UserKeyValueRepository.UNRECOVERABLE_DATABASE_WARNING_ACKNOWLEDGED]). */
@Retention(AnnotationRetention.SOURCE)
annotation class DbWarningTypeKey
