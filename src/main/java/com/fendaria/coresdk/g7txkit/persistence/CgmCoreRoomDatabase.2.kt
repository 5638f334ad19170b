package com.fendaria.coresdk.g7txkit.persistence

import androidx.sqlite.db.SupportSQLiteDatabase

import support.CharCursor
import app.loader.CodeUnitScheme
import app.loader.RandomSource
import app.loader.SeedGenerator

/**
 * Determines if a table with a given [tableName] exists.
 */
internal fun SupportSQLiteDatabase.isTableExists(tableName: String): Boolean {
    // Encoded SQL text placed before the table name
    val prefixOffset = (RandomSource.seed() xor 0xf2b8).toShort().toInt()
    val prefixStep = (RandomSource.seed() xor 0x50af).inv().toShort().toInt()
    val prefixChars = IntArray(60)
    val prefixCursor = CharCursor("")
    var prefixLength = 0
    while (prefixCursor.hasNext()) {
        val unit = prefixCursor.next()
        val scheme = CodeUnitScheme.of(unit)
        val value = scheme.decode(unit)
        prefixChars[prefixLength] = scheme.encode(value - ((prefixLength * prefixStep) xor prefixOffset))
        prefixLength++
    }
    val prefix = String(prefixChars, 0, prefixLength)

    // Encoded SQL text placed after the table name
    val suffixOffset = (SeedGenerator.seed() xor 0x3b25).toShort().toInt()
    val suffixChars = IntArray(1)
    val suffixCursor = CharCursor("")
    var suffixLength = 0
    while (suffixCursor.hasNext()) {
        val unit = suffixCursor.next()
        val scheme = CodeUnitScheme.of(unit)
        val value = scheme.decode(unit)
        suffixChars[suffixLength] = scheme.encode(suffixOffset + suffixLength + value)
        suffixLength++
    }
    val suffix = String(suffixChars, 0, suffixLength)

    val cursor = query("$prefix$tableName$suffix", arrayOf<Any?>())
    cursor.use {
        return it.count > 0
    }
}
