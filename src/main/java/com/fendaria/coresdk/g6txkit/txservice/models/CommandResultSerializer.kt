/*
 * Converts a CommandResult to and from a Gson JsonObject. serialize writes a boolean success flag,
 * nullable integer ids for the stop, start and calibration responses, and the command serialized
 * through the context, each under a property name computed at runtime by a decoding routine keyed
 * with generator values. deserialize computes its own names, reads the flag and whichever response
 * ids are present, and chooses a CommandState subclass from which ids are absent. The ids are then
 * mapped back to response types with fromInt.
 */
package com.fendaria.coresdk.g6txkit.txservice.models

import com.fendaria.coresdk.g6txkit.persistence.G6CalibrationCommandResponse
import com.fendaria.coresdk.g6txkit.persistence.G6StartCommandResponse
import com.fendaria.coresdk.g6txkit.persistence.G6StopCommandResponse
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

import loader.CharCursor
import app.loader.CipherHelper
import app.loader.CodeUnitScheme
import loader.KeySource
import loader.KeyTable
import loader.KeyedDecoder
import app.loader.MersenneRandom
import app.loader.PackageInfoReader
import loader.PairDecoder
import app.loader.RandomSource
import app.loader.RandomSource2
import app.loader.SeedGenerator
import app.loader.SeedProvider
import app.loader.SeedRandom
import app.loader.SeedTable
import loader.StringDecoder
import loader.TextDecoder

/**
 * Implements both Gson interfaces for nullable CommandResult, so one instance handles writing and
 * reading.
 */
class CommandResultSerializer : JsonSerializer<CommandResult?>,
    JsonDeserializer<CommandResult?> {
    /**
     * Returns null for a null src, and also for a non-null src when context is null, because the
     * final step goes through context?.serialize.
     */
    override fun serialize(src: CommandResult?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        if (src != null) {
            val obj = JsonObject()
            val success = src.success
            // Two successive generator values are each XORed with an inverted constant and
            // narrowed to Short, and the pair keys the name decoder.
            val successSeed = SeedProvider.next()
            val successMask = SeedProvider.next()
            obj.addProperty(
                StringDecoder.decodeTwoKeys("", (successSeed xor 0x1b0c.inv()).toShort(), (successMask xor 0x23f8.inv()).toShort()),
                success
            )

            // Maps the sensor status to its persisted response and takes its id; when there is no
            // stop response, addProperty stores JSON null under the key.
            val stopId = if (src.stopCommandResponse != null) G6StopCommandResponse.fromG6StopSensorStatus(src.stopCommandResponse).id else null
            // Decodes the property name for the stop response
            val stopKey: Short = (SeedGenerator.next() xor 0x4494).toShort()
            // Holds at most 19 code units; a cursor yielding more would throw
            // ArrayIndexOutOfBoundsException.
            val stopChars = IntArray(19)
            val stopCursor = CharCursor("")
            var stopIndex = 0
            while (stopCursor.hasNext()) {
                val unit = stopCursor.next()
                val scheme = CodeUnitScheme.of(unit)
                // Each unit becomes the key XOR its index plus the unit's value; for example key 5
                // at index 2 gives 7, so a value of 100 encodes 107.
                stopChars[stopIndex] = scheme.encode((stopKey.toInt() xor stopIndex) + scheme.unitAt(unit))
                stopIndex++
            }
            // Only the first stopIndex entries are used, so any unfilled tail of the array is
            // ignored.
            obj.addProperty(String(stopChars, 0, stopIndex), stopId)

            val startId = if (src.startCommandResponse != null) G6StartCommandResponse.fromG6StartSensorStatus(src.startCommandResponse).id else null
            // Decodes the property name for the start response
            val startOffset: Short = (RandomSource.next() xor 0x690).toShort()
            val startMask: Short = (RandomSource.next() xor 0x5c41).toShort()
            val startChars = IntArray(20)
            val startCursor = CharCursor("")
            var startIndex = 0
            while (startCursor.hasNext()) {
                val unit = startCursor.next()
                val scheme = CodeUnitScheme.of(unit)
                val value = scheme.unitAt(unit)
                // For example offset 10, mask 3, index 1 and value 50 give 10 + 1 + 50 − 3 = 58.
                startChars[startIndex] = scheme.encode(startOffset + startIndex + value - startMask)
                startIndex++
            }
            obj.addProperty(String(startChars, 0, startIndex), startId)

            val calibrateId = if (src.calibrateCommandResponse != null) G6CalibrationCommandResponse.fromG6CalibrationStatus(src.calibrateCommandResponse).id else null
            val calibrateSeed = KeySource.next()
            val calibrateMask = KeySource.next()
            obj.addProperty(
                TextDecoder.decodeTwoKeys("", (calibrateSeed xor 0x3ec9).toShort(), (calibrateMask xor 0x1cc1).toShort()),
                calibrateId
            )

            // Serializing through the context applies whatever adapter Gson has for the command's
            // type; with a null context the command stays null and is stored as JSON null.
            val command = context?.serialize(src.command)
            val commandSeed = RandomSource2.next()
            val commandMask = RandomSource2.next()
            obj.add(
                KeyedDecoder.decode("", (commandSeed xor 0x216e.inv()).toShort(), (commandMask xor 0x32ce.inv()).toShort()),
                command
            )
            // The assembled tree goes through the context once more rather than being returned
            // directly.
            return context?.serialize(obj)
        }

        return null
    }

    /**
     * The command key is built before the null check, so it is computed even when the method then
     * returns null.
     */
    override fun deserialize(element: JsonElement?, type: Type?, context: JsonDeserializationContext?): CommandResult? {
        var startResponse: G6StartCommandResponse? = null
        var stopResponse: G6StopCommandResponse? = null
        var calibrationResponse: G6CalibrationCommandResponse? = null

        // Decodes the property name holding the command state
        val commandBase: Short = (SeedProvider.next() xor 0x77f9.inv()).toShort()
        val commandChars = IntArray(7)
        val commandCursor = CharCursor("")
        var commandIndex = 0
        while (commandCursor.hasNext()) {
            val unit = commandCursor.next()
            val scheme = CodeUnitScheme.of(unit)
            val value = scheme.unitAt(unit)
            // Subtracts base times three plus the index; base 4 at index 2 subtracts 14.
            commandChars[commandIndex] = scheme.encode(value - (commandBase * 3 + commandIndex))
            commandIndex++
        }
        val commandKey = String(commandChars, 0, commandIndex)

        if (element != null) {
            // Throws IllegalStateException if the element is not a JSON object.
            val jsonObject: JsonObject = element.asJsonObject

            // Decodes the property name holding the success flag
            val successBase: Short = (SeedGenerator.next() xor 0x44f).toShort()
            val successStep: Short = (SeedGenerator.next() xor 0x546f).toShort()
            val successChars = IntArray(7)
            val successCursor = CharCursor("")
            var successIndex = 0
            while (successCursor.hasNext()) {
                val unit = successCursor.next()
                val scheme = CodeUnitScheme.of(unit)
                val value = scheme.unitAt(unit)
                val table = KeyTable.keys
                val tableKey = table[successIndex % table.size]
                // Table keys are used in turn by index modulo table size; for example base 1, step
                // 3, index 2 and table key 5 give (2 + 6) XOR 5 = 13, added to the unit's value.
                val mixed = (successBase * 2 + successIndex * successStep) xor tableKey.toInt()
                successChars[successIndex] = scheme.encode(mixed + value)
                successIndex++
            }
            // The flag is required: a missing property yields null, and reading it throws.
            val success: Boolean = jsonObject[String(successChars, 0, successIndex)].asBoolean

            var startState: Number? = null
            var stopState: Number? = null
            var calibrateState: Number? = null

            // The three response ids are optional, and each is read as an Int only when its key is
            // present.
            val stopString = TextDecoder.decode("", (SeedTable.next() xor 0x2fa3).toShort())
            if (jsonObject.has(stopString)) {
                stopState = jsonObject[stopString].asInt
            }

            val startSeed = RandomSource2.next()
            val startString = PairDecoder.decode("", (startSeed xor 0x5485.inv()).toShort(), (RandomSource2.next() xor 0x524a.inv()).toShort())
            if (jsonObject.has(startString)) {
                startState = jsonObject[startString].asInt
            }

            val calibrateString = StringDecoder.decode("", (MersenneRandom.next() xor 0x569e).toShort())
            if (jsonObject.has(calibrateString)) {
                calibrateState = jsonObject[calibrateString].asInt
            }

            // Branch order matters: only calibrate present gives Calibrate; stop absent gives
            // Start, including when all three are absent; stop present without start gives Stop;
            // both present gives StopStart.
            val stateType = when {
                stopState == null && startState == null && calibrateState != null -> CommandState.Calibrate::class.java
                stopState == null -> CommandState.Start::class.java
                startState == null -> CommandState.Stop::class.java
                else -> CommandState.StopStart::class.java
            }

            // Only a JsonParseException triggers the StartStop retry; other exceptions propagate,
            // and a null context throws NullPointerException.
            val state: CommandState = try {
                context!!.deserialize(jsonObject[commandKey], stateType)
            } catch (e: JsonParseException) {
                context!!.deserialize(jsonObject[commandKey], CommandState.StartStop::class.java)
            }

            // Each present id is mapped back to its persisted response, whose type is passed to
            // the result.
            if (stopState != null) {
                val newInt = stopState.toInt()
                stopResponse = G6StopCommandResponse.fromInt(newInt)
            }
            if (startState != null) {
                val newInt = startState.toInt()
                startResponse = G6StartCommandResponse.fromInt(newInt)
            }
            if (calibrateState != null) {
                val newInt = calibrateState.toInt()
                calibrationResponse = G6CalibrationCommandResponse.fromInt(newInt)
            }


            // Arguments follow the constructor order: success, state, then stop, start and
            // calibration types, with null for each absent response.
            return CommandResult(success, state, stopResponse?.type, startResponse?.type, calibrationResponse?.type)
        }

        return null
    }

    /**
     * Each name below is computed once, when the class is first initialized, and each computation
     * draws values from its generator.
     */
    companion object {
        private val tableKeyedName: String = run {
            val key: Short = (SeedTable.next() xor 2067).toShort()
            val chars = IntArray(7)
            val cursor = CharCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val unit = cursor.next()
                val scheme = CodeUnitScheme.of(unit)
                val value = scheme.unitAt(unit)
                val table = KeyTable.keys
                val tableKey = table[index % table.size]
                // Subtracts (key + index) XOR the cycled table key; key 3, index 1 and table key 6
                // give 4 XOR 6 = 2.
                chars[index] = scheme.encode(value - ((key + index) xor tableKey.toInt()))
                index++
            }
            String(chars, 0, index)
        }

        private val offsetKeyedName: String = run {
            val firstKey: Short = (MersenneRandom.next() xor 0x59b).toShort()
            val secondKey: Short = (MersenneRandom.next() xor 0x5bbb).toShort()
            val chars = IntArray(19)
            val cursor = CharCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val unit = cursor.next()
                val scheme = CodeUnitScheme.of(unit)
                val value = scheme.unitAt(unit)
                // Adds both keys and the index to each unit; firstKey 2, secondKey 4, index 3 and
                // value 60 give 69.
                chars[index] = scheme.encode(firstKey + index + value + secondKey)
                index++
            }
            String(chars, 0, index)
        }

        /**
         * Single-key decodes, each keyed from one RandomSource2 value XORed with an inverted
         * constant.
         */
        private val readerDecodedName: String =
            PackageInfoReader.decode("", (RandomSource2.next() xor 0x790a.inv()).toShort())

        private val cipherDecodedName: String =
            CipherHelper.decode("", (RandomSource2.next() xor 0x6713.inv()).toShort())

        private val indexShiftedName: String = run {
            // The negative Int constant is XORed in full, and the cast to Short keeps only the low
            // 16 bits.
            val key: Short = (SeedProvider.next() xor 0xffffc81b.toInt()).toShort()
            val chars = IntArray(26)
            val cursor = CharCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val unit = cursor.next()
                val scheme = CodeUnitScheme.of(unit)
                // Subtracts key plus index, so the shift grows by one per unit.
                chars[index] = scheme.encode(scheme.unitAt(unit) - (key + index))
                index++
            }
            String(chars, 0, index)
        }
    }
}
