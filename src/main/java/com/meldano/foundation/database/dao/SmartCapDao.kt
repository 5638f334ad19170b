package com.meldano.foundation.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.meldano.foundation.database.entity.SmartCapDrugEntity
import com.meldano.foundation.database.entity.SmartCapEntity
import com.meldano.foundation.database.entity.SmartCapInjectionEntity
import com.meldano.foundation.database.entity.SmartCapLoggingErrorEntity
import com.meldano.foundation.database.entity.SmartCapMountingEntity
import kotlinx.coroutines.flow.Flow

/**
 * 스마트캡 기기 및 관련 데이터 관리를 위한 DB 액세스 객체 (Data Access Object)
 */
@Dao
interface SmartCapDao {
    /**
     * 등록된 스마트캡 객체 리스트 조회
     */
    @Query("SELECT * FROM SmartCapEntity WHERE registered = 1")
    suspend fun getAllRegisteredSmartCaps(): List<SmartCapEntity>

    /**
     * 등록된 스마트캡 타입 리스트 조회
     */
    @Query("SELECT DISTINCT smartCapType FROM SmartCapEntity WHERE registered = 1")
    fun getAllRegisteredSmartCapTypesStream(): Flow<List<String>?>

    /**
     * 스마트캡 타입별 객체 갯수
     */
    @Query("SELECT COUNT(smartCapId) FROM SmartCapEntity WHERE smartCapType = :smartCapType")
    suspend fun getRowCount(smartCapType: String): Int

    /**
     * SmartCapEntity ID 조회
     */
    @Query("SELECT id FROM SmartCapEntity WHERE smartCapId = :smartCapId AND registered = 1")
    suspend fun getSmartCapEntityId(smartCapId: String): Long?

    /**
     * SmartCapDrugEntity 리스트 조회
     */
    @Query("SELECT * FROM SmartCapDrugEntity")
    suspend fun getSmartCapDrugs(): List<SmartCapDrugEntity>

    /**
     * 디폴트로 선택된 약물 정보 조회
     */
    @Query("SELECT * FROM SmartCapDrugEntity WHERE " +
            "(SELECT defaultDrugId FROM SmartCapEntity WHERE SmartCapEntity.smartCapId = :smartCapId AND registered = 1) = SmartCapDrugEntity.id")
    /**
     * Returns null when no registered cap has this smartCapId, when its defaultDrugId is null, or
     * when no drug row has that id, because comparing with NULL never matches. Unregistered rows
     * with the same smartCapId are ignored. If several registered rows share the smartCapId, the
     * scalar subquery compares against only the first row SQLite returns.
     */
    suspend fun getDefaultDrug(smartCapId: String): SmartCapDrugEntity?

    /**
     * 디폴트로 선택됐던 약물 아이디 변경
     */
    @Query("UPDATE SmartCapEntity SET defaultDrugId=:drugId " +
            "WHERE smartCapId = :smartCapId AND registered = 1")
    /**
     * Only registered rows change. With no registered match, nothing is updated and no error is
     * raised. drugId is not checked against SmartCapDrugEntity, so an id with no drug row makes
     * getDefaultDrug return null. Every registered row with this smartCapId receives the same
     * value.
     */
    suspend fun updateDefaultDrug(smartCapId: String, drugId: Int)

    /**
     * SmartCapDrugEntity 삽입
     */
    @Upsert
    suspend fun insertSmartCapDrug(smartCapDrugEntity: SmartCapDrugEntity)

    /**
     * 마지막 Sync 시간 조회
     */
    @Query("SELECT lastSyncTimeMillis FROM SmartCapEntity WHERE smartCapId = :smartCapId  AND registered = 1")
    suspend fun getLastSyncTimeMillis(smartCapId: String): Long

    /**
     * 마지막 Sync 시간 업데이트
     */
    @Query("UPDATE SmartCapEntity SET lastSyncTimeMillis = :lastSyncTimeMillis WHERE smartCapId = :smartCapId AND registered = 1")
    suspend fun updateLastSyncTimeMillis(smartCapId: String, lastSyncTimeMillis: Long)

    /**
     * 스마트캡 정보 저장
     */
    @Upsert
    suspend fun insertSmartCap(smartCapEntity: SmartCapEntity)

    /**
     * 스마트캡 정보 모두 미등록
     */
    @Query("UPDATE SmartCapEntity SET registered = 0 WHERE registered = 1")
    suspend fun unregisterAllSmartCap()

    /**
     * 스마트캡 정보 미등록
     */
    @Query("UPDATE SmartCapEntity SET registered = 0 WHERE smartCapId = :smartCapId AND registered = 1")
    suspend fun unregisterSmartCap(smartCapId: String)

    /**
     * SmartCap 이름 조회
     */
    @Query("SELECT smartCapName FROM SmartCapEntity WHERE smartCapId = :smartCapId  AND registered = 1")
    suspend fun getName(smartCapId: String): String?

    /**
     * SyncFailedInjections 삽입
     */
    @Upsert
    suspend fun insertSyncFailedInjections(injections: List<SmartCapInjectionEntity>)

    /**
     * 동기화 실패한 주입 정보 조회
     */
    @Query("SELECT * FROM SmartCapInjectionEntity")
    suspend fun getSyncFailedInjections(): List<SmartCapInjectionEntity>

    /**
     * 동기화 실패한 주입 정보 삭제
     */
    @Query("DELETE FROM SmartCapInjectionEntity")
    suspend fun deleteSyncFailedInjections()

    /**
     * 로깅 에러 삽입
     */
    @Upsert
    suspend fun insertSyncFailedLoggingErrors(errors: List<SmartCapLoggingErrorEntity>)

    /**
     * 로깅 에러 조회
     */
    @Query("SELECT * FROM SmartCapLoggingErrorEntity")
    suspend fun getSyncFailedLoggingErrors(): List<SmartCapLoggingErrorEntity>?

    /**
     * 로깅 에러 삭제
     */
    @Query("DELETE FROM SmartCapLoggingErrorEntity")
    suspend fun deleteSyncFailedLoggingErrors()

    /**
     * 장착 정보 삽입
     */
    @Upsert
    suspend fun insertLastSyncMountingInfo(smartCapMountingEntity: SmartCapMountingEntity)

    /**
     * 장착 정보 조회
     */
    @Query("SELECT * FROM SmartCapMountingEntity WHERE smartCapEntityId = (SELECT id FROM SmartCapEntity WHERE smartCapId = :smartCapId AND  registered = 1)")
    suspend fun getLastSyncMountingInfo(smartCapId: String): List<SmartCapMountingEntity>?
}
