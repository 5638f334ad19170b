package com.meldano.foundation.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.meldano.foundation.database.entity.SyncCgmEntity

/**
 * 동기화 CGM DB 액세스 객체
 */
@Dao
interface SyncCgmDao {
    /**
     * CGM DB 데이터 리스트 조회
     */
    @Query("SELECT * FROM SyncCgmEntity ORDER BY measuredAt DESC LIMIT :numCgm")
    suspend fun getCgmList(numCgm: Int): List<SyncCgmEntity>

    /**
     * CGM DB 데이터 리스트 개수
     */
    @Query("SELECT COUNT(*) FROM SyncCgmEntity")
    suspend fun getCgmListCount(): Int

    /**
     * CGM DB 데이터 리스트 적재
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCgmDataList(cgmDataList: List<SyncCgmEntity>)

    /**
     * CGM DB 데이터 리스트 삭제
     */
    @Delete
    suspend fun deleteCgmList(cgmList: List<SyncCgmEntity>)
}
