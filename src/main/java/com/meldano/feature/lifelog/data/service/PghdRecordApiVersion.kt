/*
 * Holds the version path segments that PghdService interpolates into some record URLs at compile
 * time.
 */
package com.meldano.feature.lifelog.data.service

/**
 * PGHD 기록 API 버전
 */
object PghdRecordApiVersion {
    const val VERSION_BGM = "v2"
    const val VERSION_EXERCISE = "v2"
    const val VERSION_SLEEP = "v2"
    const val VERSION_WEIGHT = "v2"

    const val VERSION_MEAL = "v1"
    const val VERSION_MEMO = "v1"
    const val VERSION_INSULIN = "v3"
    const val VERSION_MEDICATION = "v3"
}
