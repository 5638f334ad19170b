package com.fendaria.coresdk.cgmkit.persistence

import com.fendaria.coresdk.cgmkit.systemservice.medicationdataservice.models.MedicationCatalog
import com.fendaria.coresdk.cgmkit.systemservice.medicationdataservice.models.MedicationDoseModel

// Missing from the first commit: written from its caller (MedicationDataService, which reads the medication
// database's repository through it and fills the database from a catalogue).
/** The medication catalogue's database, as the medication data service uses it. */
interface IMedicationDataPersistence {
    /** The medication database. */
    fun getMedicationPersistence(): MedicationRoomDatabase

    /** Replaces the medications stored with the catalogue's items; false when the database was not filled. */
    suspend fun populateMedicationDatabase(catalog: MedicationCatalog): Boolean =
        getMedicationPersistence().medicationDataRepository.populateMedications(
            catalog.medicationCatalogItems.map { item ->
                MedicationDoseModel(item.brandName, item.isCurated == 1, item.route, item.genericName, item.dose)
            }
        )
}
