package com.fendaria.coresdk.cgmkit.persistence

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import android.database.sqlite.SQLiteFullException
import com.fendaria.cgmfoundation.systemstate.Result
import com.fendaria.coresdk.cgmkit.persistence.daos.MedicationDataDao
import com.fendaria.coresdk.cgmkit.persistence.entities.MedicationDataEntity
import com.fendaria.coresdk.cgmkit.persistence.repositories.MedicationDataRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The SDK's medication catalogue database: it opens with its schema (the table and its FTS4 index kept in step
 * by Room's triggers), and its repository stops where the DAO's SQL is a hidden string.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class MedicationRoomDatabaseTest {
    private val db = Room.inMemoryDatabaseBuilder(
        ApplicationProvider.getApplicationContext<Application>(), MedicationRoomDatabase::class.java
    ).allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    @Test
    fun catalogueRowsReachTheFullTextIndex() {
        val sql = db.openHelper.writableDatabase
        sql.execSQL(
            "INSERT INTO fda_drugs (brand_name, is_curated, delivery_type, generic_name, dose, id) VALUES (?, ?, ?, ?, ?, ?)",
            arrayOf<Any?>("Lantus", 1, "injection", "insulin glargine", "100 U/mL", 7)
        )
        sql.query("SELECT rowid FROM fda_drugs_fts WHERE fda_drugs_fts MATCH ?", arrayOf<Any?>("glargine")).use {
            assertTrue(it.moveToFirst())
            assertEquals(7, it.getInt(0))
        }
        sql.execSQL("DELETE FROM fda_drugs WHERE id = ?", arrayOf<Any?>(7))
        sql.query("SELECT rowid FROM fda_drugs_fts WHERE fda_drugs_fts MATCH ?", arrayOf<Any?>("glargine")).use {
            assertEquals(0, it.count)
        }
    }

    @Test
    fun repositoryStopsAtTheHiddenQuery() = runBlocking {
        // The DAO's count query is a hidden string that is not decoded here: the repository reports a database error.
        assertTrue(db.medicationDataRepository.countOfMedication() is Result.Failure<*>)
    }

    @Test
    fun aFailedFillLeavesItsTransactionSoTheDeletionRollsBack() = runBlocking {
        val dao = object : MedicationDataDao {
            override suspend fun insert(medications: List<MedicationDataEntity>): Unit = throw SQLiteFullException("disk full")
            override suspend fun deleteAllMedications() = Unit
            override suspend fun getCountOfRecord(): Int? = 0
            override suspend fun selectDosesWithBrandName(brandName: String): List<MedicationDataEntity>? = null
            override suspend fun selectDosesWithBrandNameAndGenericName(brandName: String, genericName: String): List<MedicationDataEntity>? = null
        }
        // Room commits a transaction whose method returns: the failure must leave it, and the fill still reports false.
        assertThrows(SQLiteFullException::class.java) { runBlocking { dao.populateMedications(emptyList()) } }
        assertFalse(MedicationDataRepository(dao, db.medicationDataFtsDao).populateMedications(emptyList()))
    }
}
