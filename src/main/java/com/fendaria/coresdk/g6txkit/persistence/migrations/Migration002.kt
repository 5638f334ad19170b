/*
 * Room migration registered for the upgrade from database version 1 to 2; its migrate body issues
 * no statements.
 */
package com.fendaria.coresdk.g6txkit.persistence.migrations

import androidx.annotation.VisibleForTesting
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@VisibleForTesting
internal object Migration002 : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
    }
}
