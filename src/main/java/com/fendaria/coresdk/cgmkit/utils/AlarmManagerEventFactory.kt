/*
 * Schedules one-shot broadcasts to a registered receiver after a delay, using the system
 * AlarmManager. create must run first: it stores a context, receiver and alarm manager in a
 * process-wide instance, and instance then returns that object. buildEvent returns events that
 * keep their identifier and duration. Each event's schedule builds an explicit broadcast intent,
 * wraps it in a PendingIntent and sets a wakeup alarm for now plus the duration. Its cancel
 * removes that alarm again.
 */
package com.fendaria.coresdk.cgmkit.utils

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider
import com.fendaria.coresdk.cgmkit.systemservice.IScheduledEvent
import com.fendaria.coresdk.cgmkit.systemservice.ScheduledEventIdentifier

import codec.CharCursor
import app.loader.CodeUnitScheme
import app.loader.RandomSource2
import app.loader.ReflectLoader
import app.loader.SeedProvider
import app.loader.SeedRandom
import app.loader.SeedTable
import app.loader.StringDecoder

class AlarmManagerEventFactory {

    /**
     * These three fields are set only by create and stay null on a factory built with the plain
     * constructor.
     */
    private var context: Context? = null
    private var receiver: BroadcastReceiver? = null
    private var alarmManager: AlarmManager? = null

    private val timeProvider: ITimeProvider
        get() = InjectedValues.get(ITimeProvider::class)

    /**
     * The check reads the companion's internalInstance, not this object, yet the returned event
     * uses this object's context, receiver and alarm manager.
     */
    fun buildEvent(identifier: ScheduledEventIdentifier, duration: Long): IScheduledEvent {
        if (internalInstance == null) {
            throw IllegalStateException(
                    ReflectLoader.loadString("", (SeedTable.seed() xor 0xffffa593.toInt()).toShort())
            )
        }

        return object : IScheduledEvent {
            override val identifier = identifier
            override val duration = duration
            /**
             * pendingIntent stays null and fireTimeMillis stays 0 until schedule runs, so cancel
             * before schedule does nothing.
             */
            override var pendingIntent: PendingIntent? = null
            override var fireTimeMillis: Long = 0

            @Suppress("MagicNumber")
            override fun schedule() {
                // The intent targets the receiver's class directly, and the non-null assertion
                // throws if this factory's receiver was never set.
                val intent = Intent(context, receiver!!.javaClass).apply {
                    // The action name is decoded at runtime
                    val seed = RandomSource2.seed()
                    val base = ((seed.inv() or 0xffffee38.toInt()) and (seed or 0x11c7)).toShort()
                    val stepSeed = RandomSource2.seed()
                    val step = (stepSeed.inv() and 0x469f or (0x469f.inv() and stepSeed)).toShort()
                    val decoded = IntArray(22)
                    val cursor = CharCursor("")
                    var index = 0
                    while (cursor.hasNext()) {
                        val codePoint = cursor.next()
                        val scheme = CodeUnitScheme.forCodePoint(codePoint)
                        // Each code point from the cursor is shifted by step minus (base plus its
                        // position), and the buffer holds at most 22 of them.
                        decoded[index] = scheme.encode(scheme.decode(codePoint) - (base + index) + step)
                        index++
                    }
                    action = String(decoded, 0, index)
                }
                // Every event uses request code 1 and an equal intent, so with FLAG_CANCEL_CURRENT
                // scheduling one event cancels the PendingIntent held by any earlier event.
                pendingIntent = PendingIntent.getBroadcast(
                        context,
                        TIMED_EVENT_ALARM_REQUEST_CODE,
                        intent,
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

                // The wall-clock time matches RTC_WAKEUP: with a duration of 300000 at time T, the
                // alarm is due at T + 300000 ms.
                fireTimeMillis = System.currentTimeMillis() + duration

                // On Android 12 exact alarm is limited by a permission; without it the alarm is set inexact
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // With no alarm manager the method returns here, and pendingIntent stays set
                    // although no alarm was registered.
                    val manager = alarmManager ?: return
                    if (!manager.canScheduleExactAlarms()) {
                        pendingIntent?.let { manager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, fireTimeMillis, it) }
                        return
                    }
                }

                pendingIntent?.let {
                    // Below Android 12 the exact alarm is always requested.
                    alarmManager?.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, fireTimeMillis, it)
                }
            }

            override fun cancel() {
                pendingIntent?.let { alarmManager?.cancel(it) }
            }
        }
    }

    companion object {
        const val TIMED_EVENT_ALARM_REQUEST_CODE = 1

        @JvmField
        val TIMED_EVENT_INTENT_FILTER: String = RandomSource2.seed().let { seed ->
            StringDecoder.unmask("", ((seed.inv() or 0xffffea94.toInt()) and (seed or 0x156b)).toShort())
        }

        /**
         * Returns the stored factory, or throws IllegalStateException with a message built code
         * point by code point, each shifted by (index * step) xor base.
         */
        val instance: AlarmManagerEventFactory
            get() {
                return internalInstance ?: run {
                    val seed = SeedProvider.seed()
                    val base = ((seed.inv() or 0x2bff) and (seed or 0xffffd400.toInt())).toShort()
                    val step = (SeedProvider.seed() xor 0xffffbc82.toInt()).toShort()
                    val decoded = IntArray(78)
                    val cursor = CharCursor("")
                    var index = 0
                    while (cursor.hasNext()) {
                        val codePoint = cursor.next()
                        val scheme = CodeUnitScheme.forCodePoint(codePoint)
                        decoded[index] = scheme.encode(((index * step) xor base.toInt()) + scheme.decode(codePoint))
                        index++
                    }
                    throw IllegalStateException(String(decoded, 0, index))
                }
            }

        /**
         * The static field keeps the Context alive for the life of the process.
         */
        @SuppressLint("StaticFieldLeak")
        private var internalInstance: AlarmManagerEventFactory? = null

        fun create(context: Context, broadcastReceiver: BroadcastReceiver) {
            // Calling create again replaces the stored factory, and events built earlier keep the
            // old one's fields.
            internalInstance = AlarmManagerEventFactory()
                .apply {
                    this.context = context
                    this.receiver = broadcastReceiver
                    // The safe cast leaves alarmManager null if the lookup gives no AlarmManager,
                    // and schedule and cancel then register or remove nothing.
                    alarmManager = context.getSystemService(
                            StringDecoder.unscramble("", (SeedRandom.seed() xor 0x1bc1).toShort())
                    ) as? AlarmManager
                }
        }
    }
}
