/*
 * Runs a full-text match on fda_drugs_fts and returns the joined fda_drugs rows.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos

import androidx.room.Dao
import androidx.room.Query
import com.fendaria.coresdk.cgmkit.persistence.entities.MedicationDataMatchInfo

@Dao
interface MedicationDataFtsDao {
    /**
     * Rows join on id = rowid; matchInfo carries SQLite's matchinfo blob.
     */
    @Query("SELECT *, matchinfo(fda_drugs_fts, 'pcnalx') as matchInfo FROM fda_drugs JOIN fda_drugs_fts ON fda_drugs.id == fda_drugs_fts.rowid WHERE fda_drugs_fts MATCH :query")
    suspend fun search(query: String): List<MedicationDataMatchInfo>
}
