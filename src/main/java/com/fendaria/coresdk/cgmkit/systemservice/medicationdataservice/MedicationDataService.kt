/*
 * Loads a medication catalog into a local database and answers name searches and dose lookups from
 * it. create checks whether the repository already holds medications and pulls a catalog from the
 * given source only when it holds none, then sets an internal activation flag. refreshCatalog
 * fetches, checks and stores a catalog, then counts the stored rows again to confirm the write.
 * Every public call runs inside the same ContextBasedMutex, so catalog loads and queries do not
 * interleave.
 */
package com.fendaria.coresdk.cgmkit.systemservice.medicationdataservice

import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.cgmfoundation.systemstate.Result
import com.fendaria.coresdk.cgmkit.devutils.InternalKey
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.cgmkit.persistence.IMedicationDataPersistence
import com.fendaria.coresdk.cgmkit.persistence.repositories.IMedicationDataRepository
import com.fendaria.coresdk.cgmkit.systemservice.IInternalKeysSettingsService
import com.fendaria.coresdk.cgmkit.systemservice.medicationdataservice.enums.MedicationCatalogRefreshStatus
import com.fendaria.coresdk.cgmkit.systemservice.medicationdataservice.enums.MedicationCatalogSource
import com.fendaria.coresdk.cgmkit.systemservice.medicationdataservice.enums.MedicationDataServiceError
import com.fendaria.coresdk.cgmkit.systemservice.medicationdataservice.models.MedicationDoseModel
import com.fendaria.coresdk.cgmkit.systemservice.medicationdataservice.models.MedicationSearchModel
import com.fendaria.coresdk.cgmkit.utils.ContextBasedMutex

class MedicationDataService(
    private val medicationDataPersistence: IMedicationDataPersistence,
    private val developerLogger: IDeveloperLogger,
) : IMedicationDataService {

    private val TAG = ""
    /**
     * Taken once at construction; all reads go through this repository, while catalog writes go
     * through medicationDataPersistence.
     */
    private val medicationDataRepository: IMedicationDataRepository =
        medicationDataPersistence.getMedicationPersistence().medicationDataRepository

    // Resolved from the injected values on every access
    private val internalSettingsService: IInternalKeysSettingsService
        get() = InjectedValues.get(IInternalKeysSettingsService::class)

    private val mutex = ContextBasedMutex()

    suspend fun create(medicationCatalogSource: MedicationCatalogSource): MedicationDataServiceError? {

        return mutex.withLock {
            // A failed count also reads as not loaded, so a database error here leads to a fresh
            // catalog load.
            if (isMedicationDataAlreadyLoaded() == false) {
                val status = refreshCatalog(medicationCatalogSource)
                // Any status other than CATALOG_WAS_UPDATED counts as failure, including
                // EMPTY_CATALOG and errors reported by the source, and then the activation flag is
                // not written.
                if (status != MedicationCatalogRefreshStatus.CATALOG_WAS_UPDATED) {
                    return@withLock MedicationDataServiceError.FailedToInitializeCatalog;
                }
            }

            // Reached only when medication rows exist, either found already or just loaded.
            internalSettingsService.setKeyValueWithNoFilter(InternalKey.MDS_IS_SERVICE_ACTIVATED.rawKey, true)

            null
        }
    }

    override suspend fun refreshCatalog(medicationCatalogSource: MedicationCatalogSource): MedicationCatalogRefreshStatus = mutex.withLock {
        // errorStatus is only consulted when no catalog data came back, and UPDATE_FAILED is the
        // fallback when it is null.
        val (catalogData, errorStatus) = medicationCatalogSource.getCatalog(developerLogger)
        if (catalogData == null) {
            return@withLock errorStatus ?: MedicationCatalogRefreshStatus.UPDATE_FAILED
        }

        // An empty catalog is turned away before any database write.
        if (catalogData.medicationCatalogItems.isEmpty()) {
            return@withLock MedicationCatalogRefreshStatus.EMPTY_CATALOG
        }

        val isPopulationSuccess = medicationDataPersistence.populateMedicationDatabase(catalogData)
        if (isPopulationSuccess == false) {
            return@withLock MedicationCatalogRefreshStatus.UPDATE_FAILED
        }

        // The write is confirmed by counting rows afterwards; for example, a population call that
        // reports success but leaves a count of 0 still yields UPDATE_FAILED.
        return@withLock if (isMedicationDataAlreadyLoaded()) {
            developerLogger.d(TAG, "")

            MedicationCatalogRefreshStatus.CATALOG_WAS_UPDATED
        } else {
            MedicationCatalogRefreshStatus.UPDATE_FAILED
        }
    }

    override suspend fun search(query: String, limit: UInt?): Result<List<MedicationSearchModel>, DBError> {
        return mutex.withLock {
            // limit is passed through unchanged, including null.
            medicationDataRepository.search(query, limit)
        }
    }

    override suspend fun selectDoses(model: MedicationSearchModel): Result<List<MedicationDoseModel>, DBError> {
        return mutex.withLock {
            medicationDataRepository.selectDoses(model)
        }
    }

    /**
     * Returns true only for a Success whose count is above zero; a Success with 0 and every
     * non-success result both give false.
     */
    private suspend fun isMedicationDataAlreadyLoaded(): Boolean {
        val result = medicationDataRepository.countOfMedication()
        when (result) {
            is Result.Success -> {
                val count = result.value
                if (count > 0) {
                    return true
                }
            }
            else -> {
                return false
            }
        }

        return false
    }
}
