/*
 * Room migration from schema version 12 to 13 that runs two SQL statements, each produced at
 * runtime by a helper given an empty string and short values derived from seeds.
 */
package com.fendaria.coresdk.cgmkit.persistence.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.loader._u1ac6_
import app.loader._u1acdu1ac4
import app.loader.u872_

object Migration013 : Migration(12, 13) {
    override fun migrate(db: SupportSQLiteDatabase) {
        val seed1 = _u1acdu1ac4.`_᫄`()
        val seed2 = _u1acdu1ac4.`_᫄`()
        db.execSQL(
            _u1ac6_.`_᫚`(
                "",
                ((seed1.inv() or 0xFFFF933A.toInt()) and (seed1 or 0x6CC5)).toShort(),
                ((seed2.inv() or 0xFFFFD9BE.toInt()) and (seed2 or 0x2641)).toShort()
            )
        )
        // Fetched separately, after the first statement has run.
        val seed3 = _u1acdu1ac4.`_᫄`()
        db.execSQL(u872_.`_ᫌ`("", ((seed3.inv() or 0xFFFFA101.toInt()) and (seed3 or 0x5EFE)).toShort()))
    }
}
