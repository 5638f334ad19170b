/*
 * Upgrades the database from version 6 to 7 by running five SQL statements in a fixed order, each
 * rebuilt from a stored form before execSQL. The first two are rebuilt inline with per-code-point
 * shifts. The last three are handed to decoder helpers together with keys derived from seed
 * sources.
 */
package com.fendaria.coresdk.cgmkit.persistence.migrations

import androidx.annotation.VisibleForTesting
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.loader.CharCursor
import app.loader.CodeUnitScheme
import app.loader.KeySource
import app.loader.MaskSource
import app.loader.SaltSource
import app.loader.SeedGenerator
import app.loader.SeedProvider
import app.loader.StringDecoder
import app.loader.StringUnscrambler
import app.loader.TextDecoder

/**
 * Migration from db version 6 to 7
 */
@VisibleForTesting
object Migration007 : Migration(6, 7) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Each statement is decoded from its stored form before it is executed
        val firstKey = (SeedGenerator.value() xor 0x3ceb).toShort()
        val firstStep = (SeedGenerator.value() xor 0x7543).toShort()
        // Holds up to 387 code points; a longer stored text would run past the end of the array.
        val firstCodes = IntArray(387)
        val firstCursor = CharCursor("")
        var firstLength = 0
        while (firstCursor.hasNext()) {
            val codePoint = firstCursor.next()
            val scheme = CodeUnitScheme.of(codePoint)
            // Unlike the version 4 to 5 migration, the shift is subtracted here: at index 4 with
            // step 2, the value 8 xor key is removed from the offset.
            firstCodes[firstLength] = scheme.fromOffset(scheme.toOffset(codePoint) - (firstLength * firstStep xor firstKey.toInt()))
            firstLength++
        }
        // Only the first firstLength entries form the statement.
        db.execSQL(String(firstCodes, 0, firstLength))

        val secondKey = (SeedProvider.value() xor 0xfffffb1a.toInt()).toShort()
        val secondCodes = IntArray(489)
        val secondCursor = CharCursor("")
        var secondLength = 0
        while (secondCursor.hasNext()) {
            val codePoint = secondCursor.next()
            val scheme = CodeUnitScheme.of(codePoint)
            // Here the shift is just key plus index, with no step term, so index 3 adds key + 3 to
            // the offset.
            secondCodes[secondLength] = scheme.fromOffset(secondKey + secondLength + scheme.toOffset(codePoint))
            secondLength++
        }
        db.execSQL(String(secondCodes, 0, secondLength))

        val thirdSeed = KeySource.value()
        db.execSQL(TextDecoder.decode("", (thirdSeed xor 0x7db2).toShort()))

        val fourthSeed = MaskSource.value()
        val fourthStepSeed = MaskSource.value()
        db.execSQL(StringDecoder.decode("", (fourthSeed xor 0x1ca2).toShort(), (fourthStepSeed xor 0x4181).toShort()))

        val fifthSeed = SaltSource.value()
        db.execSQL(StringUnscrambler.decode("", (fifthSeed xor 0x3d68).toShort()))
    }
}
