package com.meldano.foundation.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id defaults to 1, so by default the table keeps a single paired meter.
 */
@Entity
data class SmartBgmEntity(
    @PrimaryKey val id: Int = 1,
    val serialNumber: String, // 장치 시리얼 번호
    val model: String, // 장치 모델명
    val pairedAt: String, // 장치 등록일시
    val lastSyncedSequence: Int, // 마지막 동기화된 측정 시퀀스 번호
    val bleAddress: String, // 장치의 블루투스 MAC 주소
)
