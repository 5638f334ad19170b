/*
 * Stores one SharingDataSetting in SharedPreferences as a Moshi-encoded JSON string under a fixed
 * key, and reads it back. Reads fall back to a built-in default when nothing usable is stored, so
 * callers always receive a setting. Each save replaces the whole stored value.
 */
package com.meldano.feature.friend.domain

import android.content.SharedPreferences
import androidx.core.content.edit
import com.meldano.feature.friend.data.dto.AlarmSetting
import com.meldano.feature.friend.data.dto.DataSetting
import com.meldano.feature.friend.data.dto.SharingDataSetting
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import javax.inject.Inject

class SharingDataSettingUseCase @Inject constructor(
    private val sharedPreferences: SharedPreferences
) {

    companion object {
        private const val KEY_SHARING_DATA_SETTING = "SHARING_DATA_SETTING"
    }

    /**
     * Built once on first use and shared by reads and writes, so both sides use the same JSON
     * shape.
     */
    private val jsonAdapter: JsonAdapter<SharingDataSetting> by lazy {
        return@lazy Moshi.Builder().build().adapter(SharingDataSetting::class.java)
    }

    private val defaultSetting by lazy {
        SharingDataSetting(
            DataSetting(
                true,
                true,
                null
            ),
            AlarmSetting(
                true,
                true,
                true,
                true
            )
        )
    }

    fun getSetting(): SharingDataSetting =
        sharedPreferences.getString(KEY_SHARING_DATA_SETTING, "").orEmpty().let { string ->
            try {
                // If parsing throws or yields null, the default is returned instead of an error.
                jsonAdapter.fromJson(string)
            } catch (e: Exception) {
                defaultSetting
            } ?: defaultSetting
        }

    fun saveSetting(setting: SharingDataSetting) =
        sharedPreferences.edit {
            putString(KEY_SHARING_DATA_SETTING, jsonAdapter.toJson(setting))
            apply()
        }

}
