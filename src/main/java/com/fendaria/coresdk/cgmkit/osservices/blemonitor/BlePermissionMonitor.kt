/*
 * Tracks whether the app holds a set of runtime permissions that depends on the Android version,
 * and exposes the result as a Boolean state flow. Public members pass an integer code to route,
 * and dispatch picks a branch from that code's remainder against a value derived from
 * SeedProvider. The companion picks the permission-check branch the same way. Collectors of
 * permissionGranted see a change only after permissionGranted(context) runs a check and writes to
 * the shared MutableStateFlow, which starts at false.
 */
package com.fendaria.coresdk.cgmkit.osservices.blemonitor

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Build.VERSION_CODES
import androidx.core.content.ContextCompat
import com.fendaria.cgmfoundation.dexfoundation.Injectable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.runBlocking
import support.CharCursor
import app.loader.CodeUnitScheme
import support.KeySource
import support.MaskSource
import app.loader.RandomSource
import app.loader.SeedProvider
import app.loader.SeedRandom
import app.loader.SeedTable
import app.loader.StringDecoder

class BlePermissionMonitor : Injectable {

    /**
     * Holds the last check result. It stays false until a check finds every required permission
     * granted.
     */
    private val permissionGrantedChannel = MutableStateFlow(false)
    /**
     * Each access goes through route, so which branch runs depends on the remainder computed in
     * dispatch.
     */
    val permissionGranted: Flow<Boolean> get() = route(195065, ) as Flow<Boolean>

    fun route(i: Int, vararg os: Any?): Any? {
        return dispatch(i, *os)
    }

    /**
     * The divisor is recomputed from SeedProvider.next() on every call. Remainders other than 1 or
     * 2 yield null, and the non-null casts in the callers would then throw.
     */
    private fun dispatch(i: Int, vararg os: Any?): Any? {
        // 1 -> route(195065)
        // 2 -> route(506114)
        return when (i % (SeedProvider.next() xor 0x5748c38c)) {
            1 -> permissionGrantedChannel.asStateFlow()
            // Reads os[0] as the Context, so callers must pass one as the first argument.
            2 -> {
                val context = os[0] as Context
                // runBlocking only supplies a coroutine for emit. MutableStateFlow emit does not
                // suspend, so this returns as soon as the check finishes.
                runBlocking {
                    if (!isBlePermissionGranted(context)) {
                        // Emits only when the stored value differs, so the flow changes only on a
                        // grant or a revoke. The fresh result is returned either way.
                        if (permissionGrantedChannel.value) {
                            permissionGrantedChannel.emit(false)
                        }
                        false
                    } else {
                        if (!permissionGrantedChannel.value) {
                            permissionGrantedChannel.emit(true)
                        }
                        true
                    }
                }
            }
            else -> null
        }
    }

    /**
     * Runs a fresh check and updates the flow as a side effect, so call it whenever permissions
     * may have changed.
     */
    fun permissionGranted(context: Context): Boolean {
        return route(506114, context) as Boolean
    }

    companion object {

        fun route(i: Int, vararg os: Any?): Any? {
            return dispatchCompanion(i, *os)
        }

        /**
         * Uses the same remainder scheme as dispatch. Only remainder 1 performs the check, and any
         * other remainder gives null.
         */
        private fun dispatchCompanion(i: Int, vararg os: Any?): Any? {
            // 1 -> dispatchCompanion(458665)
            return when (i % (SeedProvider.next() xor 0x5748c38c)) {
                1 -> {
                    val context = os[0] as Context
                    val androidVersion = Build.VERSION.SDK_INT
                    // From Android 12, two permissions must both be granted, and the second is
                    // checked only if the first is.
                    if (androidVersion >= VERSION_CODES.S) {
                        // Android 12 and above
                        val firstOffset = (SeedRandom.next() xor 0x407a).toShort()
                        val firstMask = (SeedRandom.next() xor 0x12d7).toShort()
                        if (ContextCompat.checkSelfPermission(
                                context,
                                decodeString("", 33) { index, code -> code + firstOffset + index - firstMask },
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            val secondOffset = (RandomSource.next() xor 0x32cf).toShort()
                            val secondMask = (RandomSource.next() xor 0xff5).toShort()
                            ContextCompat.checkSelfPermission(
                                context,
                                decodeString("", 36) { index, code -> code - (secondOffset + index) - secondMask },
                            ) == PackageManager.PERMISSION_GRANTED
                        } else {
                            false
                        }
                    } else if (ContextCompat.checkSelfPermission(
                            context,
                            StringDecoder.decode(
                                "",
                                (KeySource.next() xor 0x9216).toShort(),
                                (KeySource.next() xor 0xfe17).toShort(),
                            ),
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // Below Android 12, a second permission is needed once the first is
                        // granted.
                        val shift = (SeedProvider.next() xor 0xac7c).toShort()
                        if (ContextCompat.checkSelfPermission(
                                context,
                                decodeString("", 39) { index, code -> code + 3 * shift + index },
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            // On Android 10 and 11 a third permission is also required, while
                            // below Android 10 the first two suffice.
                            if (androidVersion >= VERSION_CODES.Q) {
                                val base = (MaskSource.next() xor 0xd54).toShort()
                                val stride = (MaskSource.next() xor 0x1a15).toShort()
                                ContextCompat.checkSelfPermission(
                                    context,
                                    decodeString("", 45) { index, code ->
                                        val table = SeedTable.values
                                        // The per-character key combines index, stride and base,
                                        // then XORs it with a SeedTable entry picked by index
                                        // modulo the table size, so the table repeats for long
                                        // names.
                                        code - ((index * stride + base) xor table[index % table.size].toInt())
                                    },
                                ) == PackageManager.PERMISSION_GRANTED
                            } else {
                                true
                            }
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                }
                else -> null
            }
        }

        /**
         * Decodes an obfuscated string of at most [size] code points, mapping each decoded
         * code unit through [transform] before re-encoding it.
         */
        private inline fun decodeString(encoded: String, size: Int, transform: (index: Int, code: Int) -> Int): String {
            // The buffer has size slots, and the input must not yield more code units than that,
            // or the write below goes out of bounds.
            val codePoints = IntArray(size)
            val cursor = CharCursor(encoded)
            var length = 0
            while (cursor.hasNext()) {
                val codeUnit = cursor.next()
                val scheme = CodeUnitScheme.of(codeUnit)
                // Each unit is decoded with its own scheme, passed through transform with its
                // position, and re-encoded with the same scheme. For example, with the first
                // Android 12 lambda, a decoded value c at position 2 becomes c + firstOffset + 2 -
                // firstMask.
                codePoints[length] = scheme.encode(transform(length, scheme.decode(codeUnit)))
                length++
            }
            // Only the filled prefix becomes the string, so fewer units than size give a shorter
            // result.
            return String(codePoints, 0, length)
        }

        /**
         * Used by dispatch. It routes a fixed code to dispatchCompanion and casts the result to
         * Boolean.
         */
        internal fun isBlePermissionGranted(context: Context): Boolean {
            return dispatchCompanion(458665, context) as Boolean
        }
    }
}
