/*
 * Wraps a Preferences DataStore with typed getters and setters keyed by name. The suspend getters
 * read one snapshot through first(), while the Flow getters map every snapshot the store emits, so
 * they emit again after each write. All writes and clear go through edit, which suspends until the
 * change is stored. A missing key reads as false, zero or an empty string, unless a Flow getter is
 * given its own default.
 */
package com.meldano.foundation.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Preferences DataStore 관리자
 */
class DataStore(private val dataStore: androidx.datastore.core.DataStore<Preferences>) {
    /**
     * Removes every key in this store, not only those written through this class.
     */
    suspend fun clear() {
        dataStore.edit { it.clear() }
    }

    /** Boolean 데이터 조회. */
    suspend fun getBooleanData(name: String): Boolean =
        dataStore.data.first()[PreferencesKeys.booleanKey(name)] == true

    /**
     * Emits on any change to the store, even to other keys, so the same Boolean may repeat.
     */
    fun getBooleanDataFlow(name: String, default: Boolean = false): Flow<Boolean> =
        dataStore.data.map { it[PreferencesKeys.booleanKey(name)] ?: default }

    /** Double 데이터 조회. */
    suspend fun getDoubleData(name: String): Double =
        dataStore.data.first()[PreferencesKeys.doubleKey(name)] ?: 0.0

    /**
     * No default can be passed here, so a missing key always maps to 0.0.
     */
    fun getDoubleDataFlow(name: String): Flow<Double> =
        dataStore.data.map { it[PreferencesKeys.doubleKey(name)] ?: 0.0 }

    /** Float 데이터 조회. */
    suspend fun getFloatData(name: String): Float =
        dataStore.data.first()[PreferencesKeys.floatKey(name)] ?: 0f

    fun getFloatDataFlow(name: String): Flow<Float> =
        dataStore.data.map { it[PreferencesKeys.floatKey(name)] ?: 0f }

    /** Int 데이터 조회. */
    suspend fun getIntData(name: String): Int =
        dataStore.data.first()[PreferencesKeys.intKey(name)] ?: 0

    fun getIntDataFlow(name: String): Flow<Int> =
        dataStore.data.map { it[PreferencesKeys.intKey(name)] ?: 0 }

    /** Long 데이터 조회. */
    suspend fun getLongData(name: String): Long =
        dataStore.data.first()[PreferencesKeys.longKey(name)] ?: 0L

    fun getLongDataFlow(name: String): Flow<Long> =
        dataStore.data.map { it[PreferencesKeys.longKey(name)] ?: 0L }

    /** String 데이터 조회. */
    suspend fun getStringData(name: String): String =
        dataStore.data.first()[PreferencesKeys.stringKey(name)] ?: ""

    fun getStringDataFlow(name: String, defaultStr: String = ""): Flow<String> =
        dataStore.data.map { it[PreferencesKeys.stringKey(name)] ?: defaultStr }

    /** Boolean 데이터 저장. */
    suspend fun setBooleanData(name: String, value: Boolean) {
        // Each setter runs its own edit transaction, so setting two names takes two separate
        // writes.
        dataStore.edit { it[PreferencesKeys.booleanKey(name)] = value }
    }

    /** Double 데이터 저장. */
    suspend fun setDoubleData(name: String, value: Double) {
        dataStore.edit { it[PreferencesKeys.doubleKey(name)] = value }
    }

    /** Float 데이터 저장. */
    suspend fun setFloatData(name: String, value: Float) {
        dataStore.edit { it[PreferencesKeys.floatKey(name)] = value }
    }

    /** Int 데이터 저장. */
    suspend fun setIntData(name: String, value: Int) {
        dataStore.edit { it[PreferencesKeys.intKey(name)] = value }
    }

    /** Long 데이터 저장. */
    suspend fun setLongData(name: String, value: Long) {
        dataStore.edit { it[PreferencesKeys.longKey(name)] = value }
    }

    /** String 데이터 저장. */
    suspend fun setStringData(name: String, value: String) {
        // Storing an empty string keeps the key, yet getStringData returns "" for it just as for a
        // missing key.
        dataStore.edit { it[PreferencesKeys.stringKey(name)] = value }
    }
}
