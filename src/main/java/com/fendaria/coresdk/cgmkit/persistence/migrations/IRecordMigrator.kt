package com.fendaria.coresdk.cgmkit.persistence.migrations

import androidx.sqlite.db.SupportSQLiteDatabase

// Missing from the first commit: written from its implementation (RecordMigrator) and the per-table migrator interfaces.
/** Copies one table's records from an old database into the current one. */
interface IRecordMigrator {
    val tableName: String

    suspend fun migrateRecords(sourceDatabase: SupportSQLiteDatabase): RecordMigrationStatus
}

/** Whether a record migration ran (Executed) or found nothing to migrate (NotExecuted). */
enum class RecordMigrationStatus { Executed, NotExecuted }
