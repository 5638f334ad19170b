/*
 * Receives the platform's scan callbacks and sends both through one dispatch, which picks a branch
 * from the selector modulo the runtime seed. One branch takes an Int error code: it logs the code,
 * maps it to an ErrorState and passes that state to the scanner's delegate. The other branch takes
 * a callback type and a ScanResult: it logs the device name and address and checks the scanner's
 * foundDevices set. Only an address not yet in the set is added and posted through the scanner's
 * bleHandler as a ScannerCallbackOnScanResult.
 */
package com.fendaria.coresdk.blecommunication

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import com.fendaria.coresdk.blecommunication.error.ErrorState
import com.fendaria.coresdk.blecommunication.util.log.LoggingApi
import support.CharCursor
import app.loader.CodeUnitScheme
import app.loader.LongTable
import app.loader.MersenneRandom
import app.loader.RandomSource2
import app.loader.SeedGenerator
import app.loader.SeedProvider
import app.loader.SeedTable
import app.loader.SensorDataUtils
import app.loader.StringDecoder

class ScannerCallback(@JvmField val scanner: Scanner) : ScanCallback() {
    /**
     * Remainder 2 is the failure branch and 3 is the result branch; any other remainder does
     * nothing and the method returns null.
     */
    private fun dispatch(i: Int, vararg objArr: Any?): Any? {
        when (i % (SeedProvider.value() xor 0x5748c38c)) {
            2 -> {
                val intValue = objArr[0] as Int
                val errorState: ErrorState
                val log: LoggingApi = scanner.log
                // Decodes the log prefix
                val seed = (SeedTable.value() xor 0x4ecb).toShort().toInt()
                // The buffer holds up to 25 characters. Each code unit read from the cursor is
                // shifted back by (seed + index) xor a key taken cyclically from
                // StringDecoder.table, so index ends as the count of characters used for the
                // String.
                val chars = IntArray(25)
                val cursor = CharCursor("")
                var index = 0
                while (cursor.hasNext()) {
                    val codeUnit = cursor.next()
                    val scheme = CodeUnitScheme.forCodeUnit(codeUnit)
                    val decoded = scheme.decode(codeUnit)
                    val table = StringDecoder.table
                    val key = table[index % table.size].toInt()
                    chars[index] = scheme.encode(decoded - ((seed + index) xor key))
                    index++
                }
                // The raw failure code is appended after the decoded prefix and logged at debug
                // level before it is mapped.
                log.d(String(chars, 0, index) + intValue)
                val delegate = scanner.delegate

                // Codes 1 to 4 match the platform's ScanCallback SCAN_FAILED constants: already
                // started, application registration failed, internal error and feature
                // unsupported. Any other code, for example 5, becomes Unknown and is also logged
                // at error level together with Unknown's message.
                when (intValue) {
                    1 -> errorState = ErrorState.ScanFailedAlreadyStarted
                    2 -> errorState = ErrorState.ScanFailedAppRegistrationFailed
                    3 -> errorState = ErrorState.ScanFailedInternalError
                    4 -> errorState = ErrorState.ScanFailedFeatureUnsupported
                    else -> {
                        val message = ErrorState.Unknown.message
                        val prefixSeed = RandomSource2.value()
                        // The first short argument is the bitwise complement of prefixSeed xor
                        // 0x41c1, truncated to 16 bits, because (~p or c) and (p or ~c) is set
                        // exactly where p and c agree.
                        val prefix = SensorDataUtils.decodeWith(
                            "",
                            ((prefixSeed.inv() or 0x41c1) and (prefixSeed or 0x41c1.inv())).toShort(),
                            (RandomSource2.value() xor 0x5dc1.inv()).toShort()
                        )
                        // Decodes the text between the error code and the message
                        val suffixSeed = (LongTable.value() xor 0x52cb).toShort().toInt()
                        // This buffer holds up to 2 characters, and each code unit is shifted back
                        // by suffixSeed xor its position.
                        val suffixChars = IntArray(2)
                        val suffixCursor = CharCursor("")
                        var suffixLength = 0
                        while (suffixCursor.hasNext()) {
                            val codeUnit = suffixCursor.next()
                            val scheme = CodeUnitScheme.forCodeUnit(codeUnit)
                            suffixChars[suffixLength] = scheme.encode(scheme.decode(codeUnit) - (suffixSeed xor suffixLength))
                            suffixLength++
                        }
                        log.e(prefix + intValue + String(suffixChars, 0, suffixLength) + message)
                        errorState = ErrorState.Unknown
                    }
                }
                // Every failure code, including the unknown ones, leads to exactly one onFailed
                // call.
                delegate.onFailed(errorState)

            }

            3 -> {
                objArr[0] as Int
                val result = objArr[1] as ScanResult
                val log: LoggingApi = scanner.log
                val name = `BleManager$scannerDelegate$1$$ExternalSyntheticApiModelOutline0`.m(result).name
                val address = `BleManager$scannerDelegate$1$$ExternalSyntheticApiModelOutline0`.m(result).address
                val builder = StringBuilder()
                    .append(StringDecoder.decode("", (SeedGenerator.value() xor 0x5830).toShort())).append(name)
                // Decodes the text between the name and the address
                val seed = (SeedTable.value() xor 0x4cec).toShort().toInt()
                // This buffer holds up to 14 characters, and each code unit is shifted back by
                // three times the seed plus its position.
                val chars = IntArray(14)
                val cursor = CharCursor("")
                var index = 0
                while (cursor.hasNext()) {
                    val codeUnit = cursor.next()
                    val scheme = CodeUnitScheme.forCodeUnit(codeUnit)
                    val decoded = scheme.decode(codeUnit)
                    chars[index] = scheme.encode(decoded - (seed + seed + seed + index))
                    index++
                }
                val builder1 = builder.append(String(chars, 0, index)).append(address)
                // Decodes the log suffix
                val baseSeed = (MersenneRandom.value() xor 0x5ff3).toShort().toInt()
                val stepSeed = (MersenneRandom.value() xor 0x7178).toShort().toInt()
                val suffixChars = IntArray(1)
                val suffixCursor = CharCursor("")
                var suffixLength = 0
                while (suffixCursor.hasNext()) {
                    val codeUnit = suffixCursor.next()
                    val scheme = CodeUnitScheme.forCodeUnit(codeUnit)
                    val decoded = scheme.decode(codeUnit)
                    val table = StringDecoder.table
                    val key = table[suffixLength % table.size].toInt()
                    suffixChars[suffixLength] = scheme.encode((key xor (baseSeed + baseSeed + suffixLength * stepSeed)) + decoded)
                    suffixLength++
                }
                // The debug line is written for every result, including repeats of an address that
                // was already reported.
                log.d(builder1.append(String(suffixChars, 0, suffixLength)).toString())
                // Only the first result seen for an address reaches the delegate, until the next
                // startScan clears the set. Results with the same address that arrive later are
                // dropped here.
                if (!scanner.foundDevices
                        .contains(`BleManager$scannerDelegate$1$$ExternalSyntheticApiModelOutline0`.m(result).address)) {
                    scanner.foundDevices
                        .add(`BleManager$scannerDelegate$1$$ExternalSyntheticApiModelOutline0`.m(result).address)
                    // Delivery to the delegate happens when bleHandler runs the posted function,
                    // not inside this platform callback.
                    scanner.bleHandler.post
                        .invoke(ScannerCallbackOnScanResult(scanner, result))
                }
            }
        }
        return null
    }

    override fun onScanFailed(errorCode: Int) {
        // Passes the error code as the single argument that the failure branch reads from
        // objArr[0].
        dispatch(516658, errorCode)
    }

    override fun onScanResult(callbackType: Int, result: ScanResult) {
        // Passes callbackType and result in the order the result branch reads them: objArr[0],
        // then objArr[1].
        dispatch(115987, callbackType, result)
    }

    fun dispatchAny(i: Int, vararg objArr: Any?): Any? {
        return dispatch(i, *objArr)
    }
}
