/*
 * Reads and fills the medication tables through two DAOs: medicationDataDao for rows and counts,
 * and medicationDataFtsDao for full-text search. The read methods return a Result, with any
 * exception turned into Failure(BadData), and the two inserting methods return a Boolean. This
 * class has no error listener, so failures reach callers only through these return values.
 */
package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.cgmfoundation.systemstate.Result
import com.fendaria.coresdk.cgmkit.persistence.daos.MedicationDataDao
import com.fendaria.coresdk.cgmkit.persistence.daos.MedicationDataFtsDao
import com.fendaria.coresdk.cgmkit.persistence.entities.MedicationDataEntity
import com.fendaria.coresdk.cgmkit.systemservice.medicationdataservice.models.MedicationDoseModel
import com.fendaria.coresdk.cgmkit.systemservice.medicationdataservice.models.MedicationSearchModel
import kotlinx.coroutines.CancellationException

// Missing from the first commit: MedicationRoomDatabase's repository over its two DAOs.
internal class MedicationDataRepository(
    private val medicationDataDao: MedicationDataDao,
    private val medicationDataFtsDao: MedicationDataFtsDao,
) : IMedicationDataRepository {

    /**
     * There is no try here, so a DAO exception reaches the caller.
     */
    override suspend fun deleteAllMedications() {
        medicationDataDao.deleteAllMedications()
    }

    /** Full-text search on brand and generic names: one entry per brand/generic pair, at most [limit]. */
    override suspend fun search(query: String, limit: UInt?): Result<List<MedicationSearchModel>, DBError> = try {
        val found = medicationDataFtsDao.search(query)
            .map { MedicationSearchModel(it.medicationDataEntity.brandName, it.medicationDataEntity.isCurated, it.medicationDataEntity.genericName) }
            .distinct()
        // The limit applies after duplicates are removed: 12 distinct pairs with limit 5 give the
        // first 5, and a null limit returns all 12.
        Result.Success(if (limit != null) found.take(limit.toInt()) else found)
    } catch (e: Exception) {
        Result.Failure(DBError.BadData(e))
    }

    override suspend fun selectDoses(search: MedicationSearchModel): Result<List<MedicationDoseModel>, DBError> = try {
        val genericName = search.genericName
        // A model without a generic name is matched on brand name alone.
        val doses = if (genericName == null) {
            medicationDataDao.selectDosesWithBrandName(search.brandName)
        } else {
            medicationDataDao.selectDosesWithBrandNameAndGenericName(search.brandName, genericName)
        }
        Result.Success(doses.orEmpty().map { it.asDoseModel() })
    } catch (e: Exception) {
        Result.Failure(DBError.BadData(e))
    }

    override suspend fun countOfMedication(): Result<Int, DBError> = try {
        // A null count from the DAO is read as zero.
        Result.Success(medicationDataDao.getCountOfRecord() ?: 0)
    } catch (e: Exception) {
        Result.Failure(DBError.BadData(e))
    }

    /**
     * The list is numbered from 1 and handed to the DAO's populate call, whose Boolean is
     * returned.
     */
    override suspend fun populateMedications(medicationDoseModels: List<MedicationDoseModel>): Boolean = try {
        medicationDataDao.populateMedications(medicationDoseModels.asEntities(firstId = 1))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        false
    }

    override suspend fun insert(medicationDoseModels: List<MedicationDoseModel>): Boolean = try {
        // New ids continue after the current row count: with 40 rows, three models get ids 41, 42
        // and 43.
        medicationDataDao.insert(medicationDoseModels.asEntities(firstId = (medicationDataDao.getCountOfRecord() ?: 0) + 1))
        true
    } catch (e: Exception) {
        false
    }

    /**
     * The arguments are positional, so their order must follow the MedicationDoseModel
     * constructor.
     */
    private fun MedicationDataEntity.asDoseModel() = MedicationDoseModel(brandName, isCurated, deliveryType, genericName, dose)

    // Rows are numbered in list order from [firstId]: the id is the primary key the FTS table's rowid follows.
    private fun List<MedicationDoseModel>.asEntities(firstId: Int) = mapIndexed { index, model ->
        MedicationDataEntity(model.brandName, model.isCurated, model.deliveryType, model.genericName, model.dose, firstId + index)
    }
}
