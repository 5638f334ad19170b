package com.fendaria.coresdk.cgmkit.persistence.migrations

import androidx.annotation.VisibleForTesting
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.loader.SeedTable
import app.loader.StringDecoder

/**
 * Migration from db version 5 to 6
 */
@VisibleForTesting
object Migration006 : Migration(5, 6) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // The statement is decoded from its stored form before it is executed
        val key = (SeedTable.value() xor 0x188d).toShort()
        val seed = SeedTable.value()
        db.execSQL(StringDecoder.decode("", key, (seed xor 0x62a8).toShort()))
    }
}
