/*
 * Holds the Room migrations that upgrade older database files step by step to version 3. Each step
 * only creates new tables with raw SQL: 1→2 adds the Smart-Cap tables and 2→3 adds the Smart-BGM
 * tables. Existing tables and rows are left untouched. After migrating, Room checks each table
 * against its entity, so the column names, types, nullability and keys here must stay in line with
 * the entity classes.
 */
package com.meldano.foundation.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room runs this for files at version 1. Every statement uses IF NOT EXISTS, so a table that is
 * already present is kept as it is instead of failing the migration.
 */
val MIGRATION_1_2 = object : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {

        // The key is AUTOINCREMENT, so SQLite never hands out an id that a deleted row once used.
        db.execSQL(
            """
                CREATE TABLE IF NOT EXISTS `SmartCapEntity` 
                (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                    `smartCapId` TEXT NOT NULL, 
                    `smartCapType` TEXT NOT NULL, 
                    `smartCapName` TEXT NOT NULL, 
                    `defaultDrugId` INTEGER NOT NULL, 
                    `lastSyncTimeMillis` INTEGER NOT NULL, 
                    `registered` INTEGER NOT NULL
                )
            """
        )

        db.execSQL(
            """
                CREATE TABLE IF NOT EXISTS `SmartCapDrugEntity` 
                (
                    `id` INTEGER PRIMARY KEY NOT NULL, 
                    `fullName` TEXT NOT NULL, 
                    `simpleName` TEXT NOT NULL, 
                    `drugLaboratory` INTEGER NOT NULL, 
                    `drugType` TEXT NOT NULL, 
                    `drugUnit` TEXT NOT NULL, 
                    `imgUrl` TEXT NOT NULL, 
                    `ratioDosePerIncrement` REAL NOT NULL
                )
            """
        )

        // The composite key lets one smartCapEntityId have many rows, while each mountingId
        // appears at most once per cap.
        db.execSQL(
            """
                CREATE TABLE IF NOT EXISTS `SmartCapMountingEntity` 
                (
                    `smartCapEntityId` INTEGER NOT NULL, 
                    `mountingId` INTEGER NOT NULL, 
                    `duid` INTEGER NOT NULL,
                    
                    CONSTRAINT primaryKeys PRIMARY KEY (smartCapEntityId, mountingId)
                )
            """
        )

        // Four-column key: the same cap, mounting and duid can be recorded at several injectedAt
        // values, but an identical set of all four conflicts.
        db.execSQL(
            """
                CREATE TABLE IF NOT EXISTS `SmartCapInjectionEntity` 
                (
                    `smartCapId` TEXT NOT NULL, 
                    `sourceType` TEXT NOT NULL, 
                    `duid` INTEGER NOT NULL,
                    `smartCapMountingId` INTEGER NOT NULL,
                    `insulinPenId` INTEGER NOT NULL,
                    `dose` REAL NOT NULL,
                    `injectedAt` INTEGER NOT NULL,
                    `isPriming` INTEGER NOT NULL,
                    `isInjectionCompleted` INTEGER NOT NULL,
                    `isDrugDefined` INTEGER NOT NULL,
                    
                    CONSTRAINT primaryKeys PRIMARY KEY (smartCapId, smartCapMountingId, duid, injectedAt)
                )
            """
        )

        // Only duid and mountingId are nullable here, so an error can be stored without them;
        // occurredAt is TEXT, unlike injectedAt above.
        db.execSQL(
            """
                CREATE TABLE IF NOT EXISTS `SmartCapLoggingErrorEntity` 
                (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                    `smartCapId` TEXT NOT NULL, 
                    `errorType` TEXT NOT NULL, 
                    `errorCode` TEXT NOT NULL, 
                    `deviceInstanceId` INTEGER NOT NULL, 
                    `duid` INTEGER, 
                    `mountingId` INTEGER,
                    `occurredAt` TEXT NOT NULL
                )
            """
        )
    }
}

/**
 * When upgrading from version 1 this runs after MIGRATION_1_2, and from version 2 it runs alone.
 */
val MIGRATION_2_3 = object : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {

        db.execSQL(
            """
                CREATE TABLE IF NOT EXISTS `SmartBgmEntity` 
                (
                    `id` INTEGER PRIMARY KEY NOT NULL, 
                    `serialNumber` TEXT NOT NULL, 
                    `model` TEXT NOT NULL, 
                    `pairedAt` TEXT NOT NULL, 
                    `lastSyncedSequence` INTEGER NOT NULL,                    
                    `bleAddress` TEXT NOT NULL
                )
            """
        )

        // Keyed by serialNumber and measuredAt, so one meter holds at most one reading per
        // measuredAt value; no foreign key ties it to SmartBgmEntity.
        db.execSQL(
            """
                CREATE TABLE IF NOT EXISTS `BgmReadingEntity` 
                (
                    `serialNumber` TEXT NOT NULL, 
                    `measuredAt` INTEGER NOT NULL,
                    `glucoseValue` REAL NOT NULL, 
                    `model` TEXT NOT NULL,
                    
                    CONSTRAINT primaryKeys PRIMARY KEY (serialNumber, measuredAt)
                )
            """
        )
    }
}
