/*
 * Persists two Long timestamps in a private SharedPreferences file, read through two properties
 * and written through two save methods. All four forward a numeric selector to the private
 * dispatch, which reduces it modulo a runtime value and picks a read or write branch by the
 * remainder; dispatchCall exposes the same switch to outside callers. The file name and keys come
 * from decoder calls or character-shifting loops, and the companion's key constants are computed
 * once when the class is initialized.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.shareservice

import android.content.Context
import android.content.SharedPreferences
import decoding.CharCursor
import app.loader.CodeUnitScheme
import decoding.KeyedDecoder
import app.loader.LongTable
import app.loader.MersenneRandom
import decoding.PairDecoder
import app.loader.RandomSource
import app.loader.RandomSource2
import app.loader.SeedProvider
import app.loader.SeedRandom
import app.loader.SeedTable
import decoding.StringDecoder
import decoding.TableDecoder
import decoding.TokenDecoder

/**
 * By default the preferences are a MODE_PRIVATE file whose name comes from
 * StringDecoder.decodePair; a caller may pass its own SharedPreferences instead, and the context
 * is only used by that default.
 */
class ShareServiceSharedPreferences(context: Context,
        @JvmField val sharedPreferences: SharedPreferences =
                context.getSharedPreferences(StringDecoder.decodePair("",
                        (RandomSource2.value() xor 0x32d7).inv().toShort(),
                        (RandomSource2.value() xor 0xffffb316.toInt()).toShort()),
                        Context.MODE_PRIVATE)) {

        val glucosePostEventLastUploadTime: Long
                get() = dispatch(284690) as Long

        val alertPostEventLastUploadTime: Long
                get() = dispatch(142345) as Long

        fun saveGlucosePostEventLastUploadTime(time: Long) {
                dispatch(200340, time)
        }

        fun saveAlertPostEventLastUploadTime(time: Long) {
                dispatch(5275, time)
        }

        /**
         * There are four working branches: two read a long, and two write os[0] as a long under a
         * computed key.
         */
        private fun dispatch(i: Int, vararg os: Any?): Any? {
                // The remainder takes the selector's sign, so for the positive selectors used here
                // it lies between 0 and one less than the divisor's magnitude; only remainders 1
                // to 4 do any work.
                when (i % (SeedProvider.value() xor 0x5748c38c)) {
                        1 -> {
                                // A missing key reads as 0L rather than throwing, while getLong
                                // throws ClassCastException if the key holds a non-long value.
                                return sharedPreferences.getLong(PairDecoder.decode("",
                                        (SeedRandom.value() xor 0xffffcccf.toInt()).toShort(),
                                        (SeedRandom.value() xor 0xffffe104.toInt()).toShort()), 0L)
                        }
                        2 -> {
                                // This is the same read as branch 1 with a key from
                                // KeyedDecoder.decodePair; the second xor result is inverted
                                // before it is narrowed to 16 bits.
                                return sharedPreferences.getLong(KeyedDecoder.decodePair("",
                                        (SeedProvider.value() xor 0xffffae55.toInt()).toShort(),
                                        (SeedProvider.value() xor 0xecc).inv().toShort()), 0L)
                        }
                        3 -> {
                                // The cast throws ClassCastException when the first argument is
                                // not a Long, before any editor is opened.
                                val long = os[0] as Long
                                val editor = sharedPreferences.edit()
                                // decodes the preference key
                                val offset = (SeedTable.value() xor 0x72).toShort().toInt()
                                val step = (SeedTable.value() xor 0x7e5e).toShort().toInt()
                                val keyChars = IntArray(35)
                                val cursor = CharCursor("")
                                var keyLength = 0
                                while (cursor.hasNext()) {
                                        val c = cursor.next()
                                        val scheme = CodeUnitScheme.of(c)
                                        // Each code unit is shifted by step - (offset + index);
                                        // with offset 4 and step 10, index 3 is raised by 10 - 7 =
                                        // 3.
                                        keyChars[keyLength] = scheme.fromValue(scheme.toValue(c) - (offset + keyLength) + step)
                                        keyLength++
                                }
                                // apply() updates memory at once and writes to disk in the
                                // background, so a later read on this instance sees the value
                                // before the file is written, and no write failure is reported.
                                editor
                                        .putLong(String(keyChars, 0, keyLength), long)
                                        .apply()
                                return null
                        }
                        4 -> {
                                // As in branch 3, a non-Long first argument fails this cast before
                                // the edit starts.
                                val long = os[0] as Long
                                sharedPreferences
                                        .edit()
                                        .putLong(
                                                TokenDecoder.decode("",
                                                        (SeedRandom.value() xor 0xffff8c1a.toInt()).toShort()),
                                                long)
                                        .apply()
                                return null
                        }
                        else -> {
                                return null
                        }
                }
        }

        /**
         * This is the public entry to the private switch; the spread operator passes the caller's
         * arguments through unchanged, so the same selector rules apply.
         */
        fun dispatchCall(i: Int, vararg os: Any?): Any? = dispatch(i, *os)

        companion object {
                // @JvmField makes these companion values plain static fields on the outer class
                // for Java callers, and all of them are set when the class is initialized.
                @JvmField
                val USER_EVENT_POST_EVENT_UPLOAD_TIME_KEY: String = run {
                        val offset = (MersenneRandom.value() xor 0x3ca6).toShort().toInt()
                        val chars = IntArray(39)
                        val cursor = CharCursor("")
                        var length = 0
                        while (cursor.hasNext()) {
                                val c = cursor.next()
                                val scheme = CodeUnitScheme.of(c)
                                // Each code unit is lowered by the offset plus its index; with
                                // offset 2, index 0 subtracts 2 and index 5 subtracts 7.
                                chars[length] = scheme.fromValue(scheme.toValue(c) - (offset + length))
                                length++
                        }
                        String(chars, 0, length)
                }

                @JvmField
                val SHARE_MONITOR_PREFERENCES: String = run {
                        // Here the xor result is inverted before narrowing, and each code unit is
                        // lowered by three times the offset plus its index, so offset 2 at index 1
                        // subtracts 7.
                        val offset = (SeedProvider.value() xor 0x7dd8).inv().toShort().toInt()
                        val chars = IntArray(24)
                        val cursor = CharCursor("")
                        var length = 0
                        while (cursor.hasNext()) {
                                val c = cursor.next()
                                val scheme = CodeUnitScheme.of(c)
                                chars[length] = scheme.fromValue(scheme.toValue(c) - (offset + offset + offset + length))
                                length++
                        }
                        String(chars, 0, length)
                }

                @JvmField
                val METER_POST_EVENT_UPLOAD_TIME_KEY: String = run {
                        val base = (LongTable.value() xor 0x631b).toShort().toInt()
                        val step = (LongTable.value() xor 0xa12).toShort().toInt()
                        val chars = IntArray(35)
                        val cursor = CharCursor("")
                        var length = 0
                        while (cursor.hasNext()) {
                                val c = cursor.next()
                                val scheme = CodeUnitScheme.of(c)
                                val table = TableDecoder.table
                                // The mask cycles through TableDecoder.table by index, so with a
                                // four-entry table index 5 reuses entry 1.
                                val mask = table[length % table.size].toInt()
                                val shift = base + base + length * step
                                // The code unit is raised by mask xor (2 * base + index * step);
                                // with base 1, step 2 and mask 0, index 3 rises by 8.
                                chars[length] = scheme.fromValue((mask xor shift) + scheme.toValue(c))
                                length++
                        }
                        String(chars, 0, length)
                }

                @JvmField
                val GLUCOSE_POST_EVENT_UPLOAD_TIME_KEY: String = KeyedDecoder.decode("",
                        (MersenneRandom.value() xor 0x16e3).toShort())

                @JvmField
                val ALERT_POST_EVENT_UPLOAD_TIME_KEY: String = run {
                        val offset = (RandomSource.value() xor 0x3ae2).toShort().toInt()
                        val step = (RandomSource.value() xor 0x27dc).toShort().toInt()
                        val chars = IntArray(35)
                        val cursor = CharCursor("")
                        var length = 0
                        while (cursor.hasNext()) {
                                val c = cursor.next()
                                val scheme = CodeUnitScheme.of(c)
                                // Each code unit is lowered by (index * step) xor offset; with
                                // step 4 and offset 1, index 2 subtracts 8 xor 1 = 9.
                                chars[length] = scheme.fromValue(scheme.toValue(c) - (length * step xor offset))
                                length++
                        }
                        String(chars, 0, length)
                }
        }
}
