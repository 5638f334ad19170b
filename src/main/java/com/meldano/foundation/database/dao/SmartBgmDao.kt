package com.meldano.foundation.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.meldano.foundation.database.entity.BgmReadingEntity
import com.meldano.foundation.database.entity.SmartBgmEntity
import kotlinx.coroutines.flow.Flow

/**
 * 스마트혈당계 DB 액세스 객체 (Data Access Object)
 */
@Dao
interface SmartBgmDao {
    /**
     * 스마트혈당계 정보 Stream
     */
    @Query("SELECT * FROM SmartBgmEntity WHERE id=1")
    fun loadSmartBgmStream(): Flow<SmartBgmEntity?>

    /**
     * 스마트혈당계 정보 조회
     */
    @Query("SELECT * FROM SmartBgmEntity WHERE id=1")
    suspend fun loadSmartBgm(): SmartBgmEntity?

    /**
     * 스마트혈당계 정보 삽입
     */
    @Upsert
    suspend fun insertSmartBgm(smartBgm: SmartBgmEntity)

    /**
     * 혈당시퀀스 값 변경
     */
    @Query("UPDATE SmartBgmEntity SET lastSyncedSequence=:sequence WHERE id=1")
    suspend fun updateLastSyncedSequence(sequence: Int)

    /**
     * 마지막 Sync 시퀀스 조회
     */
    @Query("SELECT lastSyncedSequence FROM SmartBgmEntity WHERE id=1")
    suspend fun loadLastSyncedSequence(): Int?

    /**
     * 스마트혈당계 정보 삭제
     */
    @Query("DELETE FROM SmartBgmEntity")
    suspend fun deleteSmartBgm()

    /**
     * 혈당 측정 기록 저장
     */
    @Upsert
    suspend fun saveBgmReadings(bgmReadings: List<BgmReadingEntity>)

    /**
     * 혈당 측정 기록 조회
     */
    @Query("SELECT * FROM BgmReadingEntity")
    suspend fun loadBgmReadings(): List<BgmReadingEntity>

    /**
     * 혈당 측정 기록 삭제
     */
    @Query("DELETE FROM BgmReadingEntity")
    suspend fun deleteBgmReadings()
}
