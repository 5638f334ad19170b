package com.fendaria.coresdk.blecommunication

import android.annotation.SuppressLint
import app.loader.CipherHelper
import app.loader.RandomSource
import app.loader.ElfUtils
import app.loader.ReflectLoader
import app.loader.SeedTable
import app.loader.SensorDataUtils
import app.loader.CodeUnitScheme
import loader.StringDecoder
import app.loader.RandomSource2
import loader.CharCursor
import app.loader.LongTable
import app.loader.SeedProvider
import app.loader.SeedGenerator
import app.loader.MersenneRandom
import app.loader.PackageInfoReader
import app.loader.ReflectiveHelper
import app.loader.RuntimeUtil
import java.util.Locale

fun stateToString(state: Int): String = dispatch(2,state) as String

fun gattStatusToString(status: Int): String = dispatch(474481,status) as String

@SuppressLint("DefaultLocale")
private fun formatTag(tag: Int): String {
    return dispatch(521931,tag) as String
}

fun dispatch(selector: Int, vararg os: Any?): Any? {
    when (selector % (SeedProvider.seed() xor 0x5748c38c)) {
        1 -> {
            val what = os[0] as Int
            val separator = SensorDataUtils.decodeText(
                "",
                (SeedGenerator.generate() xor 0x5021).toShort(),
                (SeedGenerator.generate() xor 0x70ac).toShort()
            )
            val messageName = formatTag(what)
            val builder = StringBuilder()
            builder.append(what)
            builder.append(separator)
            builder.append(messageName)
            val suffix = when (what) {
                0 -> ElfUtils.decodeTwo(
                    "",
                    (RandomSource.next() xor 0x64f6).toShort(),
                    (RandomSource.next() xor 0x57af).toShort()
                )
                5 -> {
                    val first = (SeedProvider.seed() xor 0xb61f).toShort()
                    RuntimeUtil.decodeString(
                        "",
                        first,
                        (SeedProvider.seed() xor 0x3903.inv()).toShort()
                    )
                }
                7 -> ReflectLoader.decodeSingle(
                    "",
                    (SeedProvider.seed() xor 0x743f.inv()).toShort()
                )
                13 -> {
                    val base = (SeedProvider.seed() xor 0x3d0c.inv()).toShort()
                    val step = (SeedProvider.seed() xor 0x7440.inv()).toShort()
                    val codes = IntArray(31)
                    val cursor = CharCursor("")
                    var index = 0
                    // each code point is shifted by a table entry mixed with a running key
                    while (cursor.hasNext()) {
                        val codePoint = cursor.next()
                        val scheme = CodeUnitScheme.forCodePoint(codePoint)
                        val decoded = scheme.decode(codePoint)
                        val shifts = StringDecoder.shifts
                        val shift = shifts[index % shifts.size]
                        val key = base + base + index * step
                        codes[index] = scheme.encode((shift.toInt() xor key) + decoded)
                        index++
                    }
                    String(codes, 0, index)
                }
                15 -> StringDecoder.decode(
                    "",
                    (LongTable.value() xor 0x3c07).toShort()
                )
                143 -> {
                    val base = (SeedGenerator.generate() xor 0x39aa).toShort()
                    val codes = IntArray(27)
                    val cursor = CharCursor("")
                    var index = 0
                    while (cursor.hasNext()) {
                        val codePoint = cursor.next()
                        val scheme = CodeUnitScheme.forCodePoint(codePoint)
                        codes[index] = scheme.encode(scheme.decode(codePoint) - (base + index))
                        index++
                    }
                    String(codes, 0, index)
                }
                257 -> CipherHelper.decodeAlt(
                    "",
                    (SeedGenerator.generate() xor 0x4a44).toShort()
                )
                2 -> {
                    val base = (RandomSource2.nextValue() xor 0x509d.inv()).toShort()
                    val codes = IntArray(25)
                    val cursor = CharCursor("")
                    var index = 0
                    while (cursor.hasNext()) {
                        val codePoint = cursor.next()
                        val scheme = CodeUnitScheme.forCodePoint(codePoint)
                        codes[index] = scheme.encode(scheme.decode(codePoint) - (base + base + index))
                        index++
                    }
                    String(codes, 0, index)
                }
                3 -> ElfUtils.decodeOne(
                    "",
                    (SeedTable.value() xor 0x7dc7).toShort()
                )
                else -> PackageInfoReader.decode(
                    "",
                    (RandomSource.next() xor 0x185).toShort()
                )
            }
            builder.append(suffix)
            return builder.toString()
        }

        2 -> {
            val state = os[0] as Int
            return when (state) {
                0 -> {
                    StringBuilder().apply {
                        append(state)
                        val base = (MersenneRandom.next() xor 0x49c3).toShort()
                        val codes = IntArray(21)
                        val cursor = CharCursor("")
                        var index = 0
                        while (cursor.hasNext()) {
                            val codePoint = cursor.next()
                            val scheme = CodeUnitScheme.forCodePoint(codePoint)
                            val decoded = scheme.decode(codePoint)
                            codes[index] = scheme.encode(base + base + base + index + decoded)
                            index++
                        }
                        append(String(codes, 0, index))
                    }.toString()
                }
                1 -> {
                    StringBuilder().apply {
                        append(state)
                        append(
                            ReflectiveHelper.decodeWithShift(
                                "",
                                (RandomSource.next() xor 0x2245).toShort(),
                                (RandomSource.next() xor 0x3301).toShort()
                            )
                        )
                    }.toString()
                }
                2 -> {
                    StringBuilder().apply {
                        append(state)
                        append(
                            ReflectLoader.decodeString(
                                "",
                                (RandomSource.next() xor 0x47a5).toShort(),
                                (RandomSource.next() xor 0x2bb9).toShort()
                            )
                        )
                    }.toString()
                }
                3 -> {
                    StringBuilder().apply {
                        append(state)
                        append(
                            CipherHelper.decodeTriple(
                                "",
                                (SeedGenerator.generate() xor 0x688e).toShort(),
                                (SeedGenerator.generate() xor 0x371c).toShort()
                            )
                        )
                    }.toString()
                }
                else -> {
                    StringBuilder().apply {
                        append(state)
                        val base = (RandomSource2.nextValue() xor 0x6d46.inv()).toShort()
                        val codes = IntArray(20)
                        val cursor = CharCursor("")
                        var index = 0
                        while (cursor.hasNext()) {
                            val codePoint = cursor.next()
                            val scheme = CodeUnitScheme.forCodePoint(codePoint)
                            codes[index] = scheme.encode((base.toInt() xor index) + scheme.decode(codePoint))
                            index++
                        }
                        append(String(codes, 0, index))
                    }.toString()
                }
            }
        }

        3 -> {
            // upper-case hexadecimal form of the value
            val hex = Integer.toHexString(os[0] as Int).uppercase(Locale.ROOT)
            val seed = MersenneRandom.next()
            val builder = StringBuilder()
            builder.append(
                SensorDataUtils.decodeText(
                    "",
                    (seed xor 0x1398).toShort(),
                    (MersenneRandom.next() xor 0x68df).toShort()
                )
            )
            builder.append(hex)
            return builder.toString()
        }

        else -> {
            return null
        }
    }
}
