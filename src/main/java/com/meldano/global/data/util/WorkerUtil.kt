/*
 * Prepares values for WorkManager input by serializing each one to a single JSON string under one
 * key, and checks whether a list's JSON grows too large.
 */
package com.meldano.global.data.util

import androidx.work.Data
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

inline fun <reified T> convertToInputData(
    workDataKey: String,
    data: T,
): Data {
    return Data.Builder()
        .putString(
            workDataKey,
            Json.encodeToString(Json.serializersModule.serializer(), data),
        )
        .build()
}

/**
 * Encodes the whole list as a JSON array and counts its UTF-8 bytes; exactly 10240 bytes already
 * counts as over size.
 */
inline fun <reified T> isDataOverSize(data: List<T>): Boolean {
    return Json.encodeToString(ListSerializer(Json.serializersModule.serializer<T>()), data)
        .toByteArray()
        .size >= MAX_DATA_SIZE
}

const val MAX_DATA_SIZE = 10 * 1024

const val BGM_READINGS_DATA_KEY = "bgmReadings"
const val BGM_READINGS_SIZE_KEY = "bgmReadingsSize"
const val INJECTIONS_DATA_KEY = "injections"
const val INJECTIONS_SIZE_KEY = "injectionsSize"
const val LAST_BGM_READING_KEY = "lastBgmReading"
const val LOGGING_ERRORS_DATA_KEY = "loggingErrors"
