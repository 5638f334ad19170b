/*
 * Room migration from 15 to 16 that decodes code points from a cursor, each shifted by a
 * seed-derived key and its position, into one SQL statement it executes.
 */
package com.fendaria.coresdk.cgmkit.persistence.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.loader._u1ad4u1acd
import app.loader._u1adb
import app.loader._u1adcu1aca

object Migration016 : Migration(15, 16) {
    override fun migrate(db: SupportSQLiteDatabase) {
        val seed = _u1adcu1aca.`_᫄`()
        val key = (seed.inv() and 0x2F67 or (0x2F67.inv() and seed)).toShort()
        // Capacity is 58; a longer sequence overflows the array.
        val codes = IntArray(58)
        val cursor = _u1adb("")
        var length = 0
        while (cursor.`_᫑᫄`()) {
            val unit = cursor.`ࡪ᫄`()
            val codec = _u1ad4u1acd.`_᫄`(unit)
            // With key 2, position 0 subtracts 6 and position 1 subtracts 7.
            codes[length] = codec.`_᫄_4`(codec.`_᫜᫄`(unit) - (key * 3 + length))
            length++
        }
        db.execSQL(String(codes, 0, length))
    }
}
