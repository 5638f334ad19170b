/*
 * Declares the Room database: its entity tables, the schema version and the DAOs that other code
 * gets from it. Room generates the implementation. AppDatabaseModule builds the instance and
 * registers the migrations that bring older files up to this version.
 */
package com.meldano.foundation.database

import androidx.room.Database
import androidx.room.RoomDatabase

import com.meldano.foundation.database.dao.CgmDao
import com.meldano.foundation.database.dao.SmartBgmDao
import com.meldano.foundation.database.dao.SmartCapDao
import com.meldano.foundation.database.dao.StepCounterDao
import com.meldano.foundation.database.dao.SyncCgmDao
import com.meldano.foundation.database.entity.BgmReadingEntity
import com.meldano.foundation.database.entity.CgmEntity
import com.meldano.foundation.database.entity.SmartBgmEntity
import com.meldano.foundation.database.entity.SmartCapDrugEntity
import com.meldano.foundation.database.entity.SmartCapEntity
import com.meldano.foundation.database.entity.SmartCapInjectionEntity
import com.meldano.foundation.database.entity.SmartCapLoggingErrorEntity
import com.meldano.foundation.database.entity.SmartCapMountingEntity
import com.meldano.foundation.database.entity.StepCounterEntity
import com.meldano.foundation.database.entity.SyncCgmEntity

/**
 * **버전 관리 정책**
 *
 * 데이터베이스 스키마에 변경사항이 발생할 때는 반드시 version 번호를 올려야 합니다.
 *
 * **버전 증가 조건:**
 * - Entity 추가/삭제/수정 (테이블 구조 변경)
 * - 컬럼 추가/삭제/타입 변경
 * - 인덱스 추가/삭제
 * - 외래키 관계 변경
 * - Primary Key 변경
 */
@Database(
    entities = [
        StepCounterEntity::class,
        CgmEntity::class,
        SyncCgmEntity::class,
        // Smart-Cap
        SmartCapEntity::class,
        SmartCapDrugEntity::class,
        SmartCapMountingEntity::class,
        SmartCapInjectionEntity::class,
        SmartCapLoggingErrorEntity::class,
        // Smart-BGM
        SmartBgmEntity::class,
        BgmReadingEntity::class
    ],
    version = 3,
    exportSchema = true,
)
/**
 * Version 3 is reached from older installs only through MIGRATION_1_2 and MIGRATION_2_3, so
 * raising the version needs a matching migration. With exportSchema set to true, Room exports each
 * version's schema, and those exported files give a record to check the migration SQL against.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun stepCounterDao(): StepCounterDao

    abstract fun cgmDao(): CgmDao

    /**
     * DaoModule exposes this as provideSmartCapDrugDao, but the type callers inject is
     * SmartCapDao.
     */
    abstract fun smartCapDrugDao(): SmartCapDao

    abstract fun syncCgmDao(): SyncCgmDao

    abstract fun smartBgmDao(): SmartBgmDao
}
