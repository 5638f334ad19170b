/*
 * Declares a separate Room database, at schema version 1, that holds medication data plus a
 * full-text-search entity. It exposes one repository built from both DAOs. The repository is
 * created lazily on first access and then reused for the life of the database instance.
 */
package com.fendaria.coresdk.cgmkit.persistence

import androidx.room.Database
import androidx.room.RoomDatabase
import com.fendaria.coresdk.cgmkit.persistence.daos.MedicationDataDao
import com.fendaria.coresdk.cgmkit.persistence.daos.MedicationDataFtsDao
import com.fendaria.coresdk.cgmkit.persistence.entities.MedicationDataEntity
import com.fendaria.coresdk.cgmkit.persistence.entities.MedicationDataEntityFts
import com.fendaria.coresdk.cgmkit.persistence.repositories.IMedicationDataRepository
import com.fendaria.coresdk.cgmkit.persistence.repositories.MedicationDataRepository

@Database(entities = [MedicationDataEntity::class, MedicationDataEntityFts::class], version = 1, exportSchema = true)
abstract class MedicationRoomDatabase : RoomDatabase() {
    abstract val medicationDataDao: MedicationDataDao
    abstract val medicationDataFtsDao: MedicationDataFtsDao

    /**
     * The property is typed as the interface, so callers depend only on IMedicationDataRepository
     * and not on the concrete class.
     */
    internal val medicationDataRepository: IMedicationDataRepository by lazy {
        MedicationDataRepository(
            medicationDataDao = medicationDataDao,
            medicationDataFtsDao = medicationDataFtsDao,
        )
    }
}
