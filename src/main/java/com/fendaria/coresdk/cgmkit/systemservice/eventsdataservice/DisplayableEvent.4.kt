package com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.health.models.SleepEvent
import com.fendaria.coresdk.cgmkit.persistence.entities.CalibrationState
import com.fendaria.coresdk.cgmkit.persistence.entities.UserEventRecord
import support.CharCursor
import app.loader.CodeUnitScheme
import support.KeyTable
import app.loader.SeedProvider
import app.loader.SeedRandom
import app.loader.StringDecoder

abstract class DisplayableEvent {
    lateinit var id: String

    data class BloodGlucoseDisplayableEvent(internal val userEventRecord: UserEventRecord) :
        DisplayableEvent(userEventRecord) {
        var bloodGlucoseReading: Double = userEventRecord.bloodGlucoseValue
            set(value) {
                field = value
                userEventRecord.bloodGlucoseValue = value
            }

        var calibrationState: CalibrationState = userEventRecord.calibrationState
            set(value) {
                field = value
                userEventRecord.calibrationState = value
            }

        var calibrationAcknowledgedDate: CalculatedTime? =
            userEventRecord.calibrationAcknowledgedDate?.let { date ->
                CalculatedTime(
                    date,
                    userEventRecord.calibrationAcknowledgedDateCertainty
                )
            }
            set(value) {
                field = value
                userEventRecord.updateCalibrationAcknowledgedDate(value)
            }

        var calibrationProcessedDate: CalculatedTime? =
            userEventRecord.calibrationProcessedDate?.let { date ->
                CalculatedTime(
                    date,
                    userEventRecord.calibrationAcknowledgedDateCertainty
                )
            }
            set(value) {
                field = value
                userEventRecord.updateCalibrationProcessedDate(value)
            }

        var creationDate: CalculatedTime = CalculatedTime(
            userEventRecord.creationDate,
            userEventRecord.creationDateCertainty
        )
            set(value) {
                field = value
                // A record that was never stored takes the creation date as its last update.
                if (userEventRecord.eventID == 0L) {
                    userEventRecord.setLastUpdatedTime(value.epochTime)
                    userEventRecord.lastUpdatedTimeCertainty = value.isCertain
                }
                userEventRecord.creationDate = value.epochTime
                userEventRecord.creationDateCertainty = value.isCertain
            }

        var egvWhenSaved: Double? = userEventRecord.egvWhenSaved
            set(value) {
                field = value
                userEventRecord.egvWhenSaved = value
            }

        override fun equals(other: Any?): Boolean {
            var result = true
            if (this !== other) {
                result = (other is BloodGlucoseDisplayableEvent
                    && userEventRecord == other.userEventRecord)
            }
            return result
        }

        override fun hashCode(): Int {
            return userEventRecord.hashCode()
        }

        override fun toString(): String {
            val record = userEventRecord
            val builder = StringBuilder()
            val base = (SeedProvider.seed() xor 0x5033).inv().toShort()
            val step = (SeedProvider.seed() xor 0x6f29).inv().toShort()
            // Decodes the text placed before the record.
            val prefix = IntArray(45)
            val prefixCursor = CharCursor("")
            var prefixLength = 0
            while (prefixCursor.hasNext()) {
                val unit = prefixCursor.next()
                val scheme = CodeUnitScheme.forCodeUnit(unit)
                val value = scheme.toValue(unit)
                val key = KeyTable.keys[prefixLength % KeyTable.keys.size]
                prefix[prefixLength] = scheme.fromValue(value - (key.toInt() xor (prefixLength * step + base)))
                prefixLength++
            }
            val withRecord = builder.append(String(prefix, 0, prefixLength)).append(record)
            val suffixBase = (SeedProvider.seed() xor 0x68a6).inv().toShort()
            // Decodes the text placed after the record.
            val suffix = IntArray(1)
            val suffixCursor = CharCursor("")
            var suffixLength = 0
            while (suffixCursor.hasNext()) {
                val unit = suffixCursor.next()
                val scheme = CodeUnitScheme.forCodeUnit(unit)
                val value = scheme.toValue(unit)
                val key = KeyTable.keys[suffixLength % KeyTable.keys.size]
                suffix[suffixLength] = scheme.fromValue(value - (key.toInt() xor (suffixBase + suffixLength)))
                suffixLength++
            }
            return withRecord.append(String(suffix, 0, suffixLength)).toString()
        }
    }

    data class SleepDisplayableEvent(internal val sleepEvent: SleepEvent) : DisplayableEvent(sleepEvent) {
        val startTime: CalculatedTime = sleepEvent.startTime

        val endTime: CalculatedTime = sleepEvent.endTime

        val creationDate: CalculatedTime = sleepEvent.creationTime

        val metadata: String = sleepEvent.metadata

        val asleepDuration: Long = sleepEvent.asleepDuration

        override fun equals(other: Any?): Boolean {
            var result = true
            if (this !== other) {
                result = other is SleepDisplayableEvent
                    && sleepEvent == other.sleepEvent
            }
            return result
        }

        override fun hashCode(): Int {
            return sleepEvent.hashCode()
        }

        override fun toString(): String {
            val event = sleepEvent
            val builder = StringBuilder()
            val base = (SeedRandom.seed() xor 0xffffd7a9.toInt()).toShort()
            // Decodes the text placed before the sleep event.
            val prefix = IntArray(33)
            val prefixCursor = CharCursor("")
            var prefixLength = 0
            while (prefixCursor.hasNext()) {
                val unit = prefixCursor.next()
                val scheme = CodeUnitScheme.forCodeUnit(unit)
                val value = scheme.toValue(unit)
                prefix[prefixLength] = scheme.fromValue(value + 3 * base + prefixLength)
                prefixLength++
            }
            val withEvent = builder.append(String(prefix, 0, prefixLength)).append(event)
            val seed = SeedProvider.seed()
            return withEvent.append(
                StringDecoder.decode(
                    "",
                    (seed xor 0x3c26).inv().toShort(),
                    (SeedProvider.seed() xor 0xffffc635.toInt()).toShort()
                )
            ).toString()
        }
    }
}
