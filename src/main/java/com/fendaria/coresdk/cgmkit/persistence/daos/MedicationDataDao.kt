/*
 * Keeps the fda_drugs table: populateMedications swaps its whole content for a new list in one
 * transaction, and queries count rows or find them by brand and generic name.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.fendaria.coresdk.cgmkit.persistence.entities.MedicationDataEntity

@Dao
interface MedicationDataDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(medications: List<MedicationDataEntity>)

    @Query("DELETE FROM fda_drugs")
    suspend fun deleteAllMedications()

    /**
     * COUNT(*) always yields one row, so an empty table gives 0.
     */
    @Query("SELECT COUNT(*) FROM fda_drugs")
    suspend fun getCountOfRecord(): Int?

    @Query("SELECT * FROM fda_drugs WHERE brand_name == :brandName")
    suspend fun selectDosesWithBrandName(brandName: String): List<MedicationDataEntity>?

    @Query("SELECT * FROM fda_drugs WHERE brand_name == :brandName AND generic_name == :genericName")
    suspend fun selectDosesWithBrandNameAndGenericName(
        brandName: String,
        genericName: String,
    ): List<MedicationDataEntity>?

    // A failure leaves the transaction by its exception, so the deletion is rolled back.
    @Transaction
    suspend fun populateMedications(medications: List<MedicationDataEntity>): Boolean {
        // Clearing first means no row from an earlier load remains beside the new list.
        deleteAllMedications()
        insert(medications)
        // Reached only when both steps succeed.
        return true
    }
}
