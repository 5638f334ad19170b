/*
 * Wraps the DataStore Preferences key builders and the context's DataStore file lookup behind two
 * internal objects, so callers build typed keys and file handles through one place. Each key
 * function passes the name straight through to the matching library builder, and that builder's
 * type fixes the value type stored under the name.
 */
package com.meldano.foundation.datastore

import android.content.Context
import androidx.datastore.dataStoreFile
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/** The typed Preferences keys, by name. */
internal object PreferencesKeys {
    /**
     * A name used with two different builders gives two keys of different value types.
     */
    fun booleanKey(name: String) = booleanPreferencesKey(name)
    fun doubleKey(name: String) = doublePreferencesKey(name)
    fun floatKey(name: String) = floatPreferencesKey(name)
    fun intKey(name: String) = intPreferencesKey(name)
    fun longKey(name: String) = longPreferencesKey(name)
    fun stringKey(name: String) = stringPreferencesKey(name)
}

/** The file of a DataStore, under the app's files/datastore folder. */
internal object DataStoreFile {
    fun dataStoreFile(context: Context, fileName: String) = context.dataStoreFile(fileName)
}
