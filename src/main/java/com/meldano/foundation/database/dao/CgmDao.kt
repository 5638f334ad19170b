package com.meldano.foundation.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.meldano.foundation.database.entity.CgmEntity
import kotlinx.coroutines.flow.Flow

/**
 * 연속혈당 CGM 데이터 DB 액세스 객체
 */
@Dao
interface CgmDao {
    /**
     * 마지막 CGM DB 데이터 조회
     */
    @Query("SELECT * FROM CgmEntity ORDER BY measuredAt DESC LIMIT 1")
    suspend fun getLastCgm(): List<CgmEntity>

    /**
     * 마지막 CGM DB 데이터 Flow 조회
     */
    @Query("SELECT * FROM CgmEntity ORDER BY measuredAt DESC LIMIT 1")
    fun getLastCgmFlow(): Flow<CgmEntity?>

    /**
     * CGM DB 데이터 리스트 조회
     */
    @Query("SELECT * FROM CgmEntity WHERE measuredAt BETWEEN :from AND :to")
    suspend fun getCgmList(from: Long, to: Long): List<CgmEntity>

    /**
     * CGM DB 데이터 리스트 적재
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCgmDataList(cgmDataList: List<CgmEntity>)
}
