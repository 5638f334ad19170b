/*
 * Defines a BLE profile with one primary service that holds four endpoints. Each endpoint gets a
 * name built when the profile is constructed, a characteristic UUID from
 * ProfileDescription.PrimaryService and the shared timeout. Property initializers run from top to
 * bottom, so all four endpoints exist before primaryService lists them. The call method reaches
 * the same properties through an index lookup.
 */
package com.fendaria.coresdk.transmitter

import com.fendaria.coresdk.blecommunication.Endpoint
import com.fendaria.coresdk.blecommunication.ServiceType
import com.fendaria.coresdk.blecommunication.protocol.IBleProfile
import loader.CharCursor
import app.loader.CodeUnitScheme
import app.loader.LongTable
import app.loader.RandomSource
import app.loader.ReflectLoader
import app.loader.SecurityUtils
import app.loader.SeedProvider

class G6Profile : IBleProfile {
    companion object {
        /**
         * Timeout in milliseconds, given to all four endpoints built here.
         */
        private val TIMEOUT_MILLIS = 6000L
    }

    // Resolves a property from an index reduced by a runtime seed
    private val dispatch = { i: Int, a: Array<out Any?> ->
        when (i % (SeedProvider.next() xor 0x5748C38C)) {
            1 -> authentication
            2 -> authenticationData
            3 -> controlPoint
            4 -> exchangeVariable
            5 -> primaryService
            1185 -> advertisingService
            2307 -> services
            else -> null
        }
    }

    constructor() {
    }

    /**
     * Returns whatever dispatch selects for i, or null.
     */
    fun call(i: Int, vararg a: Any?): Any? = dispatch(i, a)

    override val advertisingService: String = SecurityUtils.decodeString("",
        (LongTable.next() xor 0x6895).toShort(),
        (LongTable.next() xor 0x7B03).toShort())

    val controlPoint = let {
        // Unlike the other three endpoints, this name comes from ReflectLoader.decodeName rather
        // than a per-character loop.
        val name = ReflectLoader.decodeName("", (LongTable.next() xor 0x693F).toShort())
        val uuid = ProfileDescription.PrimaryService.controlPoint

        Endpoint(name, uuid, TIMEOUT_MILLIS)
    }

    val authentication = let {
        val offsetKey: Short = (RandomSource.next() xor 0x45AE).toShort()
        val stepKey: Short = (RandomSource.next() xor 0x7B6D).toShort()

        // Holds at most 14 code units, and a longer source throws ArrayIndexOutOfBoundsException.
        val chars = IntArray(14)

        val cursor = CharCursor("")

        var count = 0

        // Decodes the endpoint name one code unit at a time
        while (cursor.hasNext()) {
            val code: Int = cursor.nextCode()
            val scheme = CodeUnitScheme.of(code)

            val index = scheme.indexOf(code)
            val step = count * stepKey

            // Position count shifts its index down by (count * stepKey) xor offsetKey; for
            // example, with stepKey 3 and offsetKey 5, position 2 subtracts 6 xor 5 = 3.
            chars[count] = scheme.encode(index - (step xor offsetKey.toInt()))
            count++
        }
        val name = String(chars, 0, count)
        val uuid = ProfileDescription.PrimaryService.authentication

        Endpoint(name, uuid, TIMEOUT_MILLIS)
    }

    val exchangeVariable = let {
        val key: Short = (RandomSource.next() xor 0x7636).toShort()

        val chars = IntArray(16)

        val cursor = CharCursor("")

        var count = 0

        // Decodes the endpoint name one code unit at a time
        while (cursor.hasNext()) {
            val code: Int = cursor.nextCode()
            val scheme = CodeUnitScheme.of(code)

            var index = scheme.indexOf(code)
            var sum = key.toInt()
            var addend = count
            // Adds count to key without using +: xor keeps the bits that carry nothing and the
            // carry is shifted left until none is left. For example, key 3 and count 1 gives 2,
            // then 0, then 4.
            while (addend != 0) {
                val partial = sum xor addend
                addend = (addend and sum) shl 1
                sum = partial
            }
            // Adds index the same way, so the encoded value is key + count + index.
            while (index != 0) {
                val partial = sum xor index
                index = (index and sum) shl 1
                sum = partial
            }
            chars[count] = scheme.encode(sum)
            count++
        }
        val name = String(chars, 0, count)
        val uuid = ProfileDescription.PrimaryService.exchangeVariable

        Endpoint(name, uuid, TIMEOUT_MILLIS)
    }

    val authenticationData = let {
        // inv flips every bit before the value is cut to a Short, so key may be negative; toInt
        // sign-extends it.
        val key: Short = (SeedProvider.next() xor 0x6E5C).inv().toShort()

        val chars = IntArray(18)

        val cursor = CharCursor("")

        var count = 0

        // Decodes the endpoint name one code unit at a time
        while (cursor.hasNext()) {
            val code: Int = cursor.nextCode()
            val scheme = CodeUnitScheme.of(code)

            val index = scheme.indexOf(code)
            // The loop below adds count, so the encoded value is index - (2 * key + count); for
            // example, key 2 and count 3 subtract 7.
            var offset = key.toInt() + key.toInt()
            var addend = count
            while (addend != 0) {
                val partial = offset xor addend
                addend = (offset and addend) shl 1
                offset = partial
            }
            chars[count] = scheme.encode(index - offset)
            count++
        }
        val name = String(chars, 0, count)
        val uuid = ProfileDescription.PrimaryService.authenticationData

        Endpoint(name, uuid, TIMEOUT_MILLIS)
    }

    /**
     * Lists the endpoints in a fixed order, and each one must already be initialized above this
     * line.
     */
    val primaryService = ServiceType(ProfileDescription.PrimaryService.serviceUuid, listOf(controlPoint, authentication, exchangeVariable, authenticationData))

    override val services = listOf(primaryService)
}
