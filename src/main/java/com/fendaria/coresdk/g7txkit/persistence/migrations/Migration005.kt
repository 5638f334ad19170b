package com.fendaria.coresdk.g7txkit.persistence.migrations

import androidx.annotation.VisibleForTesting
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room migration from version 4 to version 5.
 */
@VisibleForTesting
internal object Migration005 : Migration(4, 5) {
    /**
     * Room needs a registered path from version 4 to 5 even when the schema is unchanged.
     */
    override fun migrate(db: SupportSQLiteDatabase) { // Nothing to do other than update revision.
    }
}
