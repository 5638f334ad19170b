/*
 * Declares the medication store contract: replacing or appending dose lists, searching by name,
 * looking up the doses for one search hit, and counting. Queries return a Result that carries a
 * DBError on failure, while the two write methods report success as a Boolean.
 */
package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.cgmfoundation.systemstate.Result
import com.fendaria.coresdk.cgmkit.systemservice.medicationdataservice.models.MedicationDoseModel
import com.fendaria.coresdk.cgmkit.systemservice.medicationdataservice.models.MedicationSearchModel

interface IMedicationDataRepository {
    suspend fun deleteAllMedications()
    suspend fun search(query: String, limit: UInt?): Result<List<MedicationSearchModel>, DBError>
    suspend fun selectDoses(search: MedicationSearchModel): Result<List<MedicationDoseModel>, DBError>
    suspend fun countOfMedication(): Result<Int, DBError>
    suspend fun populateMedications(medicationDoseModels: List<MedicationDoseModel>): Boolean
    suspend fun insert(medicationDoseModels: List<MedicationDoseModel>): Boolean
}
