/*
 * Opens the database exactly as the app does, through AppDatabaseModule.provideAppDatabase on the
 * Robolectric context. The first test writes and reads rows through each DAO. The second builds a
 * version 1 SQLite file by hand at the same path, then opens it the same way. open() remembers the
 * instance so the @After method can close it.
 */
package com.meldano.foundation.database

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.foundation.database.entity.BgmReadingEntity
import com.meldano.foundation.database.entity.CgmEntity
import com.meldano.foundation.database.entity.SmartBgmEntity
import com.meldano.foundation.database.entity.SmartCapDrugEntity
import com.meldano.foundation.database.entity.StepCounterEntity
import com.meldano.foundation.database.entity.SyncCgmEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The app database as AppDatabaseModule opens it: rows through each DAO, and an old file migrated. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class AppDatabaseTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Nullable so close() still works when a test fails before opening.
     */
    private var db: AppDatabase? = null

    private fun open() = AppDatabaseModule.provideAppDatabase(context).also { db = it }

    @After
    fun close() {
        db?.close()
    }

    /**
     * Only the time and value vary, so rows differ only in their measuredAt key.
     */
    private fun cgm(measuredAt: Long, value: Float) =
        CgmEntity(sensorId = "S1", glucoseValue = value, trendType = 2, measuredAt = measuredAt, sequenceNo = null, calibrationStage = 0, rawData = null, debugInfo = "d")

    @Test
    fun daosStoreAndReadBackRows() = runBlocking {
        val db = open()
        db.cgmDao().insertCgmDataList(listOf(cgm(1_000, 101.5f), cgm(2_000, 99f), cgm(9_000, 80f)))
        // the unique measuredAt replaces the earlier row
        db.cgmDao().insertCgmDataList(listOf(cgm(2_000, 120f)))
        // The range 1 000 to 2 000 is inclusive and returns two rows; they are sorted because the
        // DAO's order is not relied on. 99 was replaced by 120.
        assertEquals(listOf(101.5f, 120f), db.cgmDao().getCgmList(1_000, 2_000).sortedBy { it.measuredAt }.map { it.glucoseValue })
        // The last reading is the one with the greatest measuredAt, here 9 000.
        assertEquals(9_000L, db.cgmDao().getLastCgmFlow().first()?.measuredAt)

        val steps = db.stepCounterDao()
        steps.insertStepCounter(StepCounterEntity(steps = 10, startedAt = "2026-01-01T10:00"))
        steps.insertStepCounter(StepCounterEntity(steps = 25, startedAt = "2026-01-01T11:00"))
        steps.insertStepCounter(StepCounterEntity(steps = 5, startedAt = "2026-01-02T09:00"))
        // startedAt is text, so the range compares strings; only the two Jan 1 rows fall inside
        // it.
        assertEquals(listOf(10L, 25L), steps.getStepCounterList("2026-01-01T00:00", "2026-01-01T23:59").map { it.steps })
        assertEquals(5L, steps.getLastStepCounter()?.steps)
        // single() also asserts that exactly one row starts at 11:00.
        val secondId = steps.getStepCounterList("2026-01-01T11:00", "2026-01-01T11:00").single().id
        // Querying by id returns that row and the ones after it: 25 and 5.
        assertEquals(listOf(25L, 5L), steps.getStepCounterList(secondId).map { it.steps })
        // Removes rows up to the end of Jan 1, which leaves only the Jan 2 row with 5 steps.
        steps.delete("2026-01-01T23:59")
        assertEquals(listOf(5L), steps.getStepCounterListFlow().first().map { it.steps })
        steps.clearAll()
        assertNull(steps.getLastStepCounter())

        val sync = db.syncCgmDao()
        // Three rows at measuredAt 1 000, 2 000 and 3 000 with sequenceNo 1 to 3.
        sync.insertCgmDataList((1..3).map { SyncCgmEntity(sensorId = "S1", glucoseValue = it * 10f, trendType = 0, measuredAt = it * 1000L, sequenceNo = it, calibrationStage = 0, rawData = "r", debugInfo = null) })
        // getCgmList(2) returns the newest two rows, newest first.
        val newest = sync.getCgmList(2)
        assertEquals(listOf(3000L, 2000L), newest.map { it.measuredAt })
        // Deleting the two returned rows leaves only the row at 1 000.
        sync.deleteCgmList(newest)
        assertEquals(1, sync.getCgmListCount())

        val bgm = db.smartBgmDao()
        // With no device stored there is no sequence, so the result is null.
        assertNull(bgm.loadLastSyncedSequence())
        bgm.insertSmartBgm(SmartBgmEntity(serialNumber = "SN1", model = "M", pairedAt = "2026-01-01", lastSyncedSequence = 3, bleAddress = "AA:BB"))
        // Overwrites the inserted 3 with 7.
        bgm.updateLastSyncedSequence(7)
        assertEquals(7, bgm.loadLastSyncedSequence())
        bgm.insertSmartBgm(SmartBgmEntity(serialNumber = "SN2", model = "M2", pairedAt = "2026-01-02", lastSyncedSequence = 0, bleAddress = "CC:DD"))
        // After a second insert, the stream yields SN2.
        assertEquals("SN2", bgm.loadSmartBgmStream().first()?.serialNumber)
        bgm.saveBgmReadings(listOf(BgmReadingEntity(1_000, 110f, "SN2", "M2"), BgmReadingEntity(2_000, 95f, "SN2", "M2")))
        // The reading at 1 000 is replaced by 111, while 95 at 2 000 stays.
        bgm.saveBgmReadings(listOf(BgmReadingEntity(1_000, 111f, "SN2", "M2")))
        assertEquals(listOf(111f, 95f), bgm.loadBgmReadings().sortedBy { it.measuredAt }.map { it.glucoseValue })
        bgm.deleteSmartBgm()
        assertNull(bgm.loadSmartBgm())

        // The drug row is read back through its simpleName field.
        db.smartCapDrugDao().insertSmartCapDrug(SmartCapDrugEntity(7, "Full", "Short", 1, "RAPID", "U", "img", 0.5f))
        assertEquals(listOf("Short"), db.smartCapDrugDao().getSmartCapDrugs().map { it.simpleName })
    }

    @Test
    fun versionOneFileMigratesToTheCurrentSchemaKeepingItsRows() = runBlocking {
        // The file name the module opens; mkdirs is needed because the databases directory may not
        // exist yet.
        val file = context.getDatabasePath("VirtualCare.db").apply { parentFile?.mkdirs() }
        // The hand-written version 1 schema. use() closes the file before Room opens it.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { v1 ->
            v1.execSQL("CREATE TABLE `StepCounterEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `steps` INTEGER NOT NULL, `startedAt` TEXT NOT NULL)")
            v1.execSQL("CREATE TABLE `CgmEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sensorId` TEXT NOT NULL, `glucoseValue` REAL NOT NULL, `trendType` INTEGER NOT NULL, `measuredAt` INTEGER NOT NULL, `sequenceNo` INTEGER, `calibrationStage` INTEGER NOT NULL, `rawData` TEXT, `debugInfo` TEXT)")
            v1.execSQL("CREATE UNIQUE INDEX `index_CgmEntity_measuredAt` ON `CgmEntity` (`measuredAt`)")
            v1.execSQL("CREATE TABLE `SyncCgmEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sensorId` TEXT NOT NULL, `glucoseValue` REAL NOT NULL, `trendType` INTEGER NOT NULL, `measuredAt` INTEGER NOT NULL, `sequenceNo` INTEGER, `calibrationStage` INTEGER NOT NULL, `rawData` TEXT, `debugInfo` TEXT)")
            v1.execSQL("CREATE UNIQUE INDEX `index_SyncCgmEntity_measuredAt` ON `SyncCgmEntity` (`measuredAt`)")
            // One row that must survive the migration.
            v1.execSQL("INSERT INTO StepCounterEntity (steps, startedAt) VALUES (42, '2025-12-31T08:00')")
            // Sets user_version, so Room migrates upward from 1 when it opens the file.
            v1.version = 1
        }

        val db = open()
        assertEquals(42L, db.stepCounterDao().getLastStepCounter()?.steps)
        // Tables absent from the version 1 file (BGM readings and drugs) work after opening.
        db.smartBgmDao().saveBgmReadings(listOf(BgmReadingEntity(5, 100f, "SN", "M")))
        assertEquals(1, db.smartBgmDao().loadBgmReadings().size)
        db.smartCapDrugDao().insertSmartCapDrug(SmartCapDrugEntity(1, "F", "S", 0, "T", "U", "i", 1f))
        assertEquals(1, db.smartCapDrugDao().getSmartCapDrugs().size)
        // After migration the schema stands at version 3.
        assertEquals(3, db.openHelper.readableDatabase.version)
    }
}
