/*
 * Records persistence and bad-data errors reported through PersistenceEventListener and passes
 * them on to one monitor listener and a developer logger. Either receiver may be attached after
 * errors have arrived, because each setter replays what is already stored. Persistence errors are
 * latched: only the first one is kept. Bad-data errors overwrite one another and are also logged
 * along with their stack trace.
 */
package com.fendaria.coresdk.cgmkit.persistence.eventmonitor

import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import support.CharCursor
import app.loader.CipherHelper
import app.loader.CodeUnitScheme
import support.KeySeed
import app.loader.LongTable
import support.PairDecoder
import app.loader.SeedProvider
import app.loader.SeedRandom
import support.SeedSource
import app.loader.StringDecoder

class PersistenceEventMonitor : PersistenceEventListener {

    companion object {
        @JvmField
        val TAG = StringDecoder.decode("", (SeedProvider.nextSeed() xor 0xffff8465.toInt()).toShort())
    }

    interface PersistenceEventMonitorListener {
        fun onPersistenceEvent(persistenceError: DBError)
        fun onBadDataEvent(persistenceError: DBError)
    }

    @JvmField
    var listener: PersistenceEventMonitorListener? = null
    @JvmField
    var developerLogger: IDeveloperLogger? = null

    /**
     * Set only by the first onPersistenceEvent call and never cleared here, so later reports are
     * dropped.
     */
    @JvmField
    var persistenceError: DBError? = null
    /**
     * Holds the most recent bad-data error, replaced on every report.
     */
    @JvmField
    var badData: DBError? = null

    fun setPersistenceEventMonitorListener(listener: PersistenceEventMonitorListener) {
        this.listener = listener
        // Replays stored errors to a listener attached late, persistence error first, then bad
        // data.
        persistenceError?.let { listener.onPersistenceEvent(it) }
        badData?.let { listener.onBadDataEvent(it) }
    }

    internal fun setDeveloperLogger(developerLogger: IDeveloperLogger) {
        this.developerLogger = developerLogger

        // Only a stored bad-data error is logged when the logger arrives, and nothing is logged
        // when none exists.
        val badData = badData ?: return
        val stackTrace = badData.exception.stackTraceToString()

        // Decodes the message prefix one code unit at a time
        val prefixSeed = (KeySeed.nextValue() xor 0x1930).toShort()
        val prefixCodes = IntArray(16)
        val cursor = CharCursor("")
        var prefixLength = 0
        while (cursor.hasNext()) {
            val unit = cursor.next()
            val scheme = CodeUnitScheme.of(unit)
            val code = scheme.read(unit)
            val table = StringDecoder.keyTable
            // The table index wraps by modulo: with a 4-entry table, position 5 uses entry 1,
            // offset by twice the seed plus 5.
            val mask = table[prefixLength % table.size].toInt() xor (prefixSeed + prefixSeed + prefixLength)
            prefixCodes[prefixLength] = scheme.write(mask + code)
            prefixLength++
        }
        val message = String(prefixCodes, 0, prefixLength) + stackTrace

        developerLogger.e(
            StringDecoder.decodeShort("", (LongTable.nextValue() xor 0x3e0d).toShort()),
            message
        )
    }

    @Synchronized
    override fun onPersistenceEvent(persistenceError: DBError) {
        // Synchronized, so two concurrent reports cannot both pass this null check.
        if (this.persistenceError == null) {
            this.persistenceError = persistenceError
            listener?.onPersistenceEvent(persistenceError)
        }
    }

    override fun onBadDataEvent(persistenceError: DBError) {
        badData = persistenceError

        // Logs now only if a logger is set, and otherwise setDeveloperLogger logs the stored error
        // later.
        developerLogger?.let { developerLogger ->
            val stackTrace = persistenceError.exception.stackTraceToString()
            val message = CipherHelper.decodeString(
                "",
                (SeedRandom.nextValue() xor 0x6977).inv().toShort(),
                (SeedRandom.nextValue() xor 0x30F9).inv().toShort()
            ) + stackTrace
            developerLogger.e(
                PairDecoder.decode(
                    "",
                    (SeedSource.nextValue() xor 0x4c81).inv().toShort(),
                    (SeedSource.nextValue() xor 0x73cb).inv().toShort()
                ),
                message
            )
        }
        // Unlike persistence events, every bad-data report reaches the listener.
        listener?.onBadDataEvent(persistenceError)
    }
}
