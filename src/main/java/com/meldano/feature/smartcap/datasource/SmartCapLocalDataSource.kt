/*
 * Wraps SmartCapDao so that callers work with domain models instead of database entities and raw
 * strings. Reads convert rows through mapper functions, and they replace a missing result with a
 * default: an empty string, an empty list or zero. Writes convert domain objects back to entities
 * before passing them to the DAO. Registered cap types arrive as a Flow that can emit again, while
 * every other operation is a single suspend call. Recording a sync looks up the cap's stored row,
 * so the cap must be inserted before its sync is saved.
 */
package com.meldano.feature.smartcap.datasource

import com.meldano.feature.smartcap.domain.smartcap.model.DrugInjection
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapDrug
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapLoggingError
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapMounting
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType
import com.meldano.feature.smartcap.domain.smartcap.model.mapper.toSmartCapDrug
import com.meldano.feature.smartcap.domain.smartcap.model.mapper.toSmartCapDrugEntity
import com.meldano.feature.smartcap.model.mapper.toDrugInjection
import com.meldano.feature.smartcap.model.mapper.toInjectionEntity
import com.meldano.feature.smartcap.model.mapper.toSmartCapInjectionError
import com.meldano.feature.smartcap.model.mapper.toSmartCapLoggingErrorEntity
import com.meldano.feature.smartcap.model.mapper.toSmartCapMounting
import com.meldano.foundation.database.dao.SmartCapDao
import com.meldano.foundation.database.entity.SmartCapEntity
import com.meldano.foundation.database.entity.SmartCapMountingEntity

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SmartCapLocalDataSource @Inject constructor(
    private val smartCapDao: SmartCapDao,
) {
    /**
     * Each stored type string goes through SmartCapType.valueOf, which throws
     * IllegalArgumentException for a string that matches no enum constant. A null list from the
     * DAO becomes an empty list.
     */
    fun loadAllRegisteredSmartCapTypes(): Flow<List<SmartCapType>> = smartCapDao.getAllRegisteredSmartCapTypesStream().map { selectedSmartCapList ->
        selectedSmartCapList.orEmpty().map { smartCap ->
            SmartCapType.valueOf(smartCap)
        }
    }

    suspend fun loadAllRegisteredSmartCapIds(): List<String> = smartCapDao.getAllRegisteredSmartCaps().map { selectedSmartCapList ->
        selectedSmartCapList.smartCapId
    }

    suspend fun getName(smartCapId: String): String = smartCapDao.getName(smartCapId).orEmpty()

    /**
     * Makes one DAO lookup per id, in the input order. An id with no stored name is paired with
     * the empty string.
     */
    suspend fun getNames(smartCapIds: List<String>): List<Pair<String, String>> = smartCapIds.map { it to getName(it) }

    suspend fun getDefaultDrug(smartCapId: String): SmartCapDrug? = smartCapDao.getDefaultDrug(smartCapId)?.toSmartCapDrug()

    suspend fun loadSmartCapDrugs(): List<SmartCapDrug> = smartCapDao.getSmartCapDrugs().map { it.toSmartCapDrug() }

    suspend fun loadSyncFailedLoggingErrors(): List<SmartCapLoggingError> = smartCapDao.getSyncFailedLoggingErrors().orEmpty().map { it.toSmartCapInjectionError() }

    suspend fun loadSyncFailedInjections(): List<DrugInjection> =
        smartCapDao.getSyncFailedInjections().map { it.toDrugInjection() }

    /**
     * Returns zero when the DAO has no sync time for this cap.
     */
    suspend fun getLastSyncTimeMillis(smartCapId: String): Long = smartCapDao.getLastSyncTimeMillis(smartCapId) ?: 0

    suspend fun getLastSyncMountingInfo(smartCapId: String): List<SmartCapMounting> = smartCapDao.getLastSyncMountingInfo(smartCapId).orEmpty().map { it.toSmartCapMounting() }

    /**
     * Each drug is inserted by its own DAO call, in list order.
     */
    suspend fun saveSmartCapDrugs(drugs: List<SmartCapDrug>) = drugs.map { it.toSmartCapDrugEntity() }.forEach { smartCapDao.insertSmartCapDrug(it) }

    suspend fun saveSyncFailedInjectionErrors(errors: List<SmartCapLoggingError>) = smartCapDao.insertSyncFailedLoggingErrors(errors.map { it.toSmartCapLoggingErrorEntity() })

    /**
     * mapNotNull drops any injection whose entity conversion returns null, so that injection is
     * not saved.
     */
    suspend fun saveSyncFailedInjections(injections: List<DrugInjection>) = smartCapDao.insertSyncFailedInjections(injections.mapNotNull { it.toInjectionEntity() })

    suspend fun deleteSyncFailedInjectionErrors() = smartCapDao.deleteSyncFailedLoggingErrors()

    suspend fun deleteSyncFailedInjections() = smartCapDao.deleteSyncFailedInjections()

    suspend fun unregisterSmartCap(smartCapId: String) = smartCapDao.unregisterSmartCap(smartCapId)

    /**
     * The type is stored by its enum name, and loadAllRegisteredSmartCapTypes turns it back with
     * valueOf.
     */
    suspend fun insertSmartCap(
        smartCapId: String,
        smartCapType: SmartCapType,
        smartCapName: String,
    ) = smartCapDao.insertSmartCap(
        SmartCapEntity(
            smartCapId = smartCapId,
            smartCapType = smartCapType.name,
            smartCapName = smartCapName,
        )
    )

    suspend fun unregisterAllSmartCap() = smartCapDao.unregisterAllSmartCap()

    /**
     * Only the drug's id is written; the rest of the SmartCapDrug is not stored here.
     */
    suspend fun setDefaultDrug(smartCapId: String, drug: SmartCapDrug) {
        val drugId = drug.id
        smartCapDao.updateDefaultDrug(smartCapId, drugId)
    }

    /**
     * Requires smartCapId to be registered. If it is not, the !! throws NullPointerException after
     * the sync time update has already been issued.
     */
    suspend fun setLastSyncTimeMillis(smartCapId: String, lastSyncTimeMillis: Long, mountingId: Int, duid: Long) {
        smartCapDao.updateLastSyncTimeMillis(smartCapId, lastSyncTimeMillis)
        // The mounting record is keyed by the cap's database row id, not its device id.
        smartCapDao.insertLastSyncMountingInfo(SmartCapMountingEntity(smartCapDao.getSmartCapEntityId(smartCapId)!!, mountingId, duid))
    }

    /**
     * Adds one to the number of rows stored for this type. For example, if 2 caps of the type
     * exist, this returns 3.
     */
    suspend fun getNextOrder(smartCapType: SmartCapType): Int = getNextNameOrder(smartCapType) + 1

    /**
     * Counts rows by the enum name, matching the form insertSmartCap stores.
     */
    private suspend fun getNextNameOrder(smartCapType: SmartCapType): Int = smartCapDao.getRowCount(smartCapType.name)
}
