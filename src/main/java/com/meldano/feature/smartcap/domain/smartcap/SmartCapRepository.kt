/*
 * Declares the data operations the smart cap domain relies on: per-cap sync state, drug lists,
 * injection and logging-error uploads with local storage of failed batches and WorkManager
 * workers, and registration locally and on the remote server. All methods suspend except the two
 * worker starters and the registered-type stream.
 */
package com.meldano.feature.smartcap.domain.smartcap

import androidx.work.Data
import androidx.work.WorkInfo

import com.meldano.feature.smartcap.domain.smartcap.model.DrugInjection
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCap
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapDrug
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapLoggingError
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapMounting
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType
import com.meldano.foundation.retrofit2.response.ApiResponse

import kotlinx.coroutines.flow.Flow

interface SmartCapRepository {
    /**
     * The sync time is stored along with the mountingId and duid it belongs to, under smartCapId.
     */
    suspend fun saveLastSyncTimeMillis(
        smartCapId: String,
        lastSyncTimeMillis: Long,
        mountingId: Int,
        duid: Long
    )

    /**
     * The return is nullable, so callers must handle a cap with no stored time.
     */
    suspend fun loadLastSyncTimeMillis(smartCapId: String): Long?

    suspend fun loadLastSyncMounting(smartCapId: String): List<SmartCapMounting>

    suspend fun loadDrugs(smartCapType: SmartCapType): ApiResponse<List<SmartCapDrug>>

    suspend fun recordInjections(injections: List<DrugInjection>): ApiResponse<Unit>

    /**
     * Failed injections are kept here, to be read back by loadSyncFailedInjections and cleared by
     * deleteSyncFailedInjections.
     */
    suspend fun saveSyncFailedInjections(injections: List<DrugInjection>)

    suspend fun loadSyncFailedInjections(): List<DrugInjection>

    /**
     * Returns a Flow of WorkInfo so the caller can follow the worker's state; uniqueWorkName names
     * the unique work.
     */
    fun startInjectionWorker(inputData: Data, uniqueWorkName: String): Flow<WorkInfo>

    suspend fun recordLoggingErrors(errors: List<SmartCapLoggingError>): ApiResponse<Unit>

    suspend fun saveSyncFailedLoggingErrors(errors: List<SmartCapLoggingError>)

    suspend fun loadSyncFailedLoggingErrors(): List<SmartCapLoggingError>

    /**
     * Unlike startInjectionWorker this returns nothing, so the logging-error worker's state cannot
     * be followed through this call.
     */
    fun startLoggingErrorWorker(inputData: Data, uniqueWorkName: String)

    suspend fun deleteSyncFailedInjections()

    suspend fun deleteSyncFailedLoggingErrors()

    fun loadAllRegisteredSmartCapTypesStream(): Flow<List<SmartCapType>>

    // Smart Cap 다음 순번 가져오기
    suspend fun loadSmartCapNextOrder(type: SmartCapType): Int

    // DB에서 SmartCap 해제
    suspend fun unregisterFromDatabase(smartCapId: String)

    // SmartCap 약물 변경
    suspend fun changeDrug(smartCapId: String, drugId: Int): ApiResponse<Unit>

    // SmartCap 기본 약물 DB 저장
    suspend fun saveDefaultDrugToDatabase(smartCapId: String, drug: SmartCapDrug)

    // SmartCap 이름 조회
    suspend fun loadSmartCapName(smartCapId: String): String

    // SmartCap 이름 다건 조회
    suspend fun loadSmartCapNames(smartCapIds: List<String>): List<Pair<String, String>>

    // SmartCap 기본 약물 조회
    suspend fun loadDefaultDrug(smartCapId: String): SmartCapDrug?

    // SmartCap 등록
    suspend fun saveSmartCapToRemoteServer(
        smartCap: SmartCap,
        drug: SmartCapDrug
    ): ApiResponse<Unit>

    /**
     * smartCapOrder is a String while loadSmartCapNextOrder returns an Int, so callers must
     * convert the order between the two.
     */
    suspend fun saveSmartCapToDatabase(smartCapId: String, smartCapType: SmartCapType, smartCapOrder: String)

    suspend fun unregisterSmartCapAllInDb()

    suspend fun loadAllRegisteredSmartCapIds(): List<String>

    suspend fun saveSmartCapDrugs(drugs: List<SmartCapDrug>)

    suspend fun loadSmartCapDrugs(): List<SmartCapDrug>

    // SmartCap 해제
    suspend fun unregisterFromRemoteServer(smartCapId: String): ApiResponse<Unit>
}
