package com.fendaria.coresdk.cgmkit.systemservice.medicationdataservice

import com.fendaria.cgmfoundation.dexfoundation.Injectable
import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.cgmfoundation.systemstate.Result
import com.fendaria.coresdk.cgmkit.systemservice.medicationdataservice.enums.MedicationCatalogRefreshStatus
import com.fendaria.coresdk.cgmkit.systemservice.medicationdataservice.enums.MedicationCatalogSource
import com.fendaria.coresdk.cgmkit.systemservice.medicationdataservice.models.MedicationDoseModel
import com.fendaria.coresdk.cgmkit.systemservice.medicationdataservice.models.MedicationSearchModel

/**
 * Medication data catalog service.
 */
interface IMedicationDataService : Injectable
{
    /**
     * Refreshes the medication catalog from the given source.
     * @return: status of the refresh operation
     */
    public suspend fun refreshCatalog(medicationCatalogSource: MedicationCatalogSource): MedicationCatalogRefreshStatus

    /**
     * Purpose is to support text search by medication name based on user input text.
     * @param query:    partial or complete name of a single term
     * @param limit:    optional maximum number of results
     * @return: list of medications that match the search
     */
    public suspend fun search(
        query: String, limit: UInt? = null
    ): Result<List<MedicationSearchModel>, DBError>

    /**
     * Purpose is to select dosage options for a given medication type.
     * @return: list of dosage options for the selected medication
     */
    public suspend fun selectDoses(search: MedicationSearchModel): Result<List<MedicationDoseModel>, DBError>
}
