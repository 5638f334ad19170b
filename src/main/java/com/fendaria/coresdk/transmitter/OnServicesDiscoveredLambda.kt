/*
 * Runs the connection steps that follow service discovery on a G6TxController: it reads RSSI,
 * authenticates over the given IBleCommunication, then acts on the result. Success enables
 * reconnects, shortens the disconnect timeout and runs the query. Most failures go to the
 * delegate, often with a disconnect, and reconnects depend on bond state. All its state lives on
 * the controller (shouldReconnect, disconnectTimeoutMillis, currentDevice, communicationJob), and
 * the finally block always reports completion and clears the job. The private helpers build log
 * strings by shifting each code point from a CharCursor by seed-derived values.
 */
package com.fendaria.coresdk.transmitter

import com.fendaria.coresdk.blecommunication.error.BleException
import com.fendaria.coresdk.blecommunication.protocol.IBleCommunication
import com.fendaria.coresdk.transmitter.auth.BadOpCode
import com.fendaria.coresdk.transmitter.auth.BondError
import com.fendaria.coresdk.transmitter.auth.CommunicationError
import com.fendaria.coresdk.transmitter.auth.ConfigurationError
import com.fendaria.coresdk.transmitter.auth.DeviceSlotTakenError
import com.fendaria.coresdk.transmitter.auth.G6AuthError
import com.fendaria.coresdk.transmitter.auth.G6AuthSuccess
import com.fendaria.coresdk.transmitter.auth.G6AuthenticationError
import com.fendaria.coresdk.transmitter.auth.HashMismatch
import com.fendaria.coresdk.transmitter.auth.InvalidRecordSize
import com.fendaria.coresdk.transmitter.auth.PakeFailed
import com.fendaria.coresdk.transmitter.auth.TransmitterLostKey
import com.fendaria.coresdk.transmitter.auth.UnexpectedError

import codec.CharCursor
import app.loader.CodeUnitScheme
import app.loader.SeedGenerator
import app.loader.SeedRandom
import codec.SeedSource
import app.loader.SeedTable
import app.loader.StringDecoder
import codec.TagSeed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class OnServicesDiscoveredLambda(
    private val controller: G6TxController,
    private val communication: IBleCommunication
) {

    /**
     * The scope parameter is not read; all work uses the controller and communication passed to
     * the constructor.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            controller.readRssi(communication)
            // The long timeout is in force while authenticate runs. Only the success and
            // TransmitterLostKey branches switch to the short one, so other outcomes leave the
            // long value set.
            controller.disconnectTimeoutMillis = controller.longDisconnectTimeoutMillis
            val authResult = controller.authentication.authenticate(communication)
            // Built once, after authentication, and shared by every log call in the branches
            // below.
            val tag = decodeTag()
            when (authResult) {
                is G6AuthSuccess -> {
                    controller.shouldReconnect = true
                    controller.disconnectTimeoutMillis = controller.shortDisconnectTimeoutMillis
                    controller.developerLogger.v(
                        tag,
                        decodeSuccessPrefix() + controller.g6TxControllerCacheDelegate.currentDevice?.name
                    )
                    controller.performQuery(communication)
                    // Set again after performQuery, so the short timeout holds when the query
                    // returns even if performQuery changed it.
                    controller.disconnectTimeoutMillis = controller.shortDisconnectTimeoutMillis
                }
                is CommunicationError -> {
                    // Reconnect only if already bonded. BadOpCode, G6AuthError, BondError and
                    // InvalidRecordSize follow the same three steps.
                    controller.shouldReconnect = controller.authentication.isBonded()
                    controller.delegate.onAuthenticationError(G6AuthenticationError.fromG6AuthResult(authResult))
                    // currentDevice must be non-null. The !! throws NullPointerException, which
                    // none of the catch clauses below handle, though finally still runs.
                    controller.bleManager.disconnect(controller.g6TxControllerCacheDelegate.currentDevice!!)
                }
                is HashMismatch -> {
                    controller.developerLogger.e(tag, decodeHashMismatchMessage())
                    controller.delegate.onAuthenticationError(G6AuthenticationError.fromG6AuthResult(authResult))
                    controller.bleManager.disconnect(controller.g6TxControllerCacheDelegate.currentDevice!!)
                    // An unbonded device is forgotten and not retried. If it is bonded,
                    // shouldReconnect keeps whatever value it had before.
                    if (!controller.isDeviceBonded(controller.g6TxControllerCacheDelegate.currentDevice)) {
                        controller.shouldReconnect = false
                        controller.g6TxControllerCacheDelegate.currentDevice = null
                    }
                }
                is TransmitterLostKey -> {
                    // No disconnect here. The link stays up with reconnects enabled and the short
                    // timeout.
                    controller.developerLogger.i(tag, decodeLostKeyMessage())
                    controller.shouldReconnect = true
                    controller.disconnectTimeoutMillis = controller.shortDisconnectTimeoutMillis
                    controller.delegate.onAuthenticationError(G6AuthenticationError.fromG6AuthResult(authResult))
                }
                is DeviceSlotTakenError -> {
                    // Also no disconnect, and the long timeout set earlier stays in force.
                    controller.developerLogger.i(tag, decodeSlotTakenMessage())
                    controller.delegate.onAuthenticationError(G6AuthenticationError.fromG6AuthResult(authResult))
                    controller.shouldReconnect = true
                }
                is BadOpCode -> {
                    controller.shouldReconnect = controller.authentication.isBonded()
                    controller.delegate.onAuthenticationError(G6AuthenticationError.fromG6AuthResult(authResult))
                    controller.bleManager.disconnect(controller.g6TxControllerCacheDelegate.currentDevice!!)
                }
                is G6AuthError -> {
                    controller.shouldReconnect = controller.authentication.isBonded()
                    controller.delegate.onAuthenticationError(G6AuthenticationError.fromG6AuthResult(authResult))
                    controller.bleManager.disconnect(controller.g6TxControllerCacheDelegate.currentDevice!!)
                }
                is BondError -> {
                    controller.shouldReconnect = controller.authentication.isBonded()
                    controller.delegate.onAuthenticationError(G6AuthenticationError.fromG6AuthResult(authResult))
                    controller.bleManager.disconnect(controller.g6TxControllerCacheDelegate.currentDevice!!)
                }
                is InvalidRecordSize -> {
                    controller.shouldReconnect = controller.authentication.isBonded()
                    controller.delegate.onAuthenticationError(G6AuthenticationError.fromG6AuthResult(authResult))
                    controller.bleManager.disconnect(controller.g6TxControllerCacheDelegate.currentDevice!!)
                }
                is ConfigurationError, is PakeFailed -> {}
                is UnexpectedError -> {}
                else -> {}
            }
        } catch (cancellation: CancellationException) {
            // Must come first: kotlinx CancellationException is a subclass of
            // IllegalStateException, so the clause below would otherwise swallow cancellation.
            throw cancellation
        } catch (bleException: BleException) {
            CommunicationError(bleException.message)
            // The exception message is not passed on; every BLE failure reaches the delegate as
            // the same Communication error.
            controller.delegate.onAuthenticationError(G6AuthenticationError.Communication)
        } catch (illegalStateException: IllegalStateException) {
            CommunicationError(illegalStateException.message)
            controller.delegate.onAuthenticationError(G6AuthenticationError.Communication)
        } finally {
            // Runs on every exit, including cancellation and uncaught exceptions, so
            // onConnectionCompleted fires once per invocation.
            controller.delegate.onConnectionCompleted()
            controller.communicationJob = null
        }
    }

    // Decodes the log tag used by every message below.
    private fun decodeTag(): String {
        val first = TagSeed.seed()
        // The bitwise form equals first xor 0xffff9aed; for example, seed 0 gives 0xffff9aed,
        // which toShort makes -25875.
        val offset = ((first.inv() or 0x6512) and (first or 0xffff9aed.toInt())).toShort()
        val bias = (TagSeed.seed() xor 0xffffb3cc.toInt()).toShort()
        val codePoints = IntArray(28)
        val cursor = CharCursor("")
        var index = 0
        // Each code point is decoded by its scheme, shifted by offset plus its index minus bias,
        // then re-encoded. More than 28 code points would overflow the buffer.
        while (cursor.hasNext()) {
            val codePoint = cursor.next()
            val scheme = CodeUnitScheme.of(codePoint)
            codePoints[index] = scheme.encode(scheme.decode(codePoint) + offset + index - bias)
            index++
        }
        // Only the first index entries are used, so unused buffer slots never reach the string.
        return String(codePoints, 0, index)
    }

    // Decodes the prefix logged before the device name after a successful authentication.
    private fun decodeSuccessPrefix(): String {
        val first = SeedSource.seed()
        val second = SeedSource.seed()
        return StringDecoder.decode(
            "",
            ((first.inv() or 0xa7d) and (first or 0xfffff582.toInt())).toShort(),
            ((second.inv() or 0x32f2) and (second or 0xffffcd0d.toInt())).toShort()
        )
    }

    // Decodes the error message logged on a hash mismatch.
    private fun decodeHashMismatchMessage(): String {
        val first = SeedGenerator.seed()
        // Equals first xor 0x4c06 before truncation, so seed 0 gives key 0x4c06 (19462).
        val key = ((first.inv() or 0xffffb3f9.toInt()) and (first or 0x4c06)).toShort()
        val second = SeedGenerator.seed()
        // This and/or form is plain second xor 0x662e.
        val shift = ((second.inv() and 0x662e) or (0x662e.inv() and second)).toShort()
        val codePoints = IntArray(43)
        val cursor = CharCursor("")
        var index = 0
        while (cursor.hasNext()) {
            val codePoint = cursor.next()
            val scheme = CodeUnitScheme.of(codePoint)
            // Short operands widen to Int, so the shift cannot wrap at 16 bits before
            // scheme.encode sees it.
            codePoints[index] = scheme.encode(scheme.decode(codePoint) - (key + index) + shift)
            index++
        }
        return String(codePoints, 0, index)
    }

    // Decodes the message logged when the transmitter lost its key.
    private fun decodeLostKeyMessage(): String {
        val seed = SeedRandom.seed()
        // Equals seed xor 0x5f6c, truncated to Short.
        val key = ((seed.inv() or 0xffffa093.toInt()) and (seed or 0x5f6c)).toShort()
        val codePoints = IntArray(64)
        val cursor = CharCursor("")
        var index = 0
        while (cursor.hasNext()) {
            val codePoint = cursor.next()
            val scheme = CodeUnitScheme.of(codePoint)
            // key + key + key is three times the key in Int arithmetic. With key 2 and index 1, a
            // decoded value v becomes v + 7.
            codePoints[index] = scheme.encode(key + key + key + index + scheme.decode(codePoint))
            index++
        }
        return String(codePoints, 0, index)
    }

    // Decodes the message logged when the device slot is already taken.
    private fun decodeSlotTakenMessage(): String {
        val base = (SeedGenerator.seed() xor 0xa9d).toShort()
        val seed = SeedGenerator.seed()
        // Equals seed xor 0x3269, truncated to Short.
        val step = ((seed.inv() or 0xffffcd96.toInt()) and (seed or 0x3269)).toShort()
        val codePoints = IntArray(48)
        val cursor = CharCursor("")
        var index = 0
        while (cursor.hasNext()) {
            val codePoint = cursor.next()
            val scheme = CodeUnitScheme.of(codePoint)
            // The index wraps around the table, so the string may be longer than the table; an
            // empty table would throw ArithmeticException.
            val tableValue = SeedTable.VALUES[index % SeedTable.VALUES.size]
            // The subtracted amount is the table value xor (index times step plus base). At index
            // 0 it reduces to the table value xor base.
            codePoints[index] = scheme.encode(scheme.decode(codePoint) - (tableValue.toInt() xor (index * step + base)))
            index++
        }
        return String(codePoints, 0, index)
    }
}
