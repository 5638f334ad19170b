/*
 * Keeps notification preferences in one SharedPreferences store. Most alerts are plain on/off
 * flags under fixed keys. The four glucose alerts (high, low, very low, low soon) are each kept as
 * one JSON-encoded GlucoseNotificationDto under a key built by toKeyGlucoseNotificationSetting,
 * and night mode is JSON under the same kind of key. The Boolean and Float? glucose properties
 * read the whole stored DTO, copy one field and write the result back. The class also holds the
 * last notification id and the push token, and reads an auth token.
 */
package com.meldano.foundation.notification.datasource

import android.content.SharedPreferences
import androidx.core.content.edit
import com.meldano.foundation.notification.dto.GlucoseNotificationDto
import com.meldano.foundation.notification.dto.GlucoseNotificationNightMode
import com.meldano.foundation.notification.dto.NotificationSettingsDto
import com.meldano.foundation.notification.model.NotifyType
import com.meldano.foundation.retrofit2.adapter.Iso8601ToLocalTimeAdapter
import com.squareup.moshi.Moshi
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NotificationLocalDataSource @Inject constructor(
    private val sharedPreferences: SharedPreferences,
) {
    /**
     * Built lazily on first use, so no Moshi instance is created if glucose settings are never
     * touched; it uses no custom adapters.
     */
    private val glucoseNotificationSettingJsonAdapter by lazy {
        Moshi.Builder()
            .build()
            .adapter(GlucoseNotificationDto::class.java)
    }

    /**
     * Registers Iso8601ToLocalTimeAdapter so that the time fields of the night-mode object can be
     * converted to and from JSON.
     */
    private val glucoseNotificationNightModeJsonAdapter by lazy {
        Moshi.Builder()
            .add(Iso8601ToLocalTimeAdapter())
            .build()
            .adapter(GlucoseNotificationNightMode::class.java)
    }

    /**
     * Starts from the default DTO with isOn taken from the plain flag under the enum name (true if
     * unset) and a null value. If stored JSON parses, the whole DTO replaces that fallback, so the
     * flag only matters when no JSON is stored. A missing key gives an empty string, which fails
     * to parse; the exception is swallowed and the fallback is returned.
     */
    private fun getGlucoseNotificationSetting(notifyType: NotifyType): GlucoseNotificationDto {
        val isOn = sharedPreferences.getBoolean(notifyType.name, true)
        var dto = GlucoseNotificationDto.default.copy(isOn = isOn, value = null)
        val json = sharedPreferences.getString(notifyType.toKeyGlucoseNotificationSetting(), "")
        try {
            dto = glucoseNotificationSettingJsonAdapter.fromJson(json) ?: dto
        } catch (ignore: Exception) {
        }
        return dto
    }

    /**
     * Writes the flag under the bare enum name. getGlucoseNotificationSetting reads it only when
     * that type has no parseable JSON stored.
     */
    fun setAlert(notifyType: NotifyType, value: Boolean) {
        sharedPreferences.edit {
            putBoolean(notifyType.name, value)
        }
    }

    /**
     * Serializes the whole DTO and overwrites any previous JSON for this type. The androidx edit
     * helper applies the change asynchronously by default.
     */
    fun setGlucoseNotificationSetting(notifyType: NotifyType, setting: GlucoseNotificationDto) {
        sharedPreferences.edit {
            val json = glucoseNotificationSettingJsonAdapter.toJson(setting)
            putString(notifyType.toKeyGlucoseNotificationSetting(), json)
        }
    }

    /**
     * Each read parses the stored JSON again; nothing is cached in this class.
     */
    var glucoseHighNotify: GlucoseNotificationDto
        get() = getGlucoseNotificationSetting(NotifyType.NOTIFY_HIGH)
        set(value) {
            setGlucoseNotificationSetting(NotifyType.NOTIFY_HIGH, value)
        }
    var glucoseLowNotify: GlucoseNotificationDto
        get() = getGlucoseNotificationSetting(NotifyType.NOTIFY_LOW)
        set(value) {
            setGlucoseNotificationSetting(NotifyType.NOTIFY_LOW, value)
        }
    var glucoseVeryLowNotify: GlucoseNotificationDto
        get() = getGlucoseNotificationSetting(NotifyType.NOTIFY_VERY_LOW)
        set(value) {
            setGlucoseNotificationSetting(NotifyType.NOTIFY_VERY_LOW, value)
        }
    var glucoseLowSoonNotify: GlucoseNotificationDto
        get() = getGlucoseNotificationSetting(NotifyType.NOTIFY_LOW_SOON)
        set(value) {
            setGlucoseNotificationSetting(NotifyType.NOTIFY_LOW_SOON, value)
        }

    /**
     * Unlike the other plain flags, this one defaults to false when unset.
     */
    var afterMealWalkingAlert: Boolean
        get() = sharedPreferences.getBoolean("NOTIFY_AFTER_MEAL_WALKING", false)
        set(value) {
            sharedPreferences.edit {
                putBoolean("NOTIFY_AFTER_MEAL_WALKING", value)
            }
        }

    var challengeAlert: Boolean
        get() = sharedPreferences.getBoolean("NOTIFY_CHALLENGE", true)
        set(value) {
            sharedPreferences.edit {
                putBoolean("NOTIFY_CHALLENGE", value)
            }
        }

    var communityActivityAlert: Boolean
        get() = sharedPreferences.getBoolean("NOTIFY_COMMUNITY_ACTIVITY", true)
        set(value) {
            sharedPreferences.edit {
                putBoolean("NOTIFY_COMMUNITY_ACTIVITY", value)
            }
        }

    var communityDailyMissionAlert: Boolean
        get() = sharedPreferences.getBoolean("NOTIFY_COMMUNITY_DAILY_MISSION", true)
        set(value) {
            sharedPreferences.edit {
                putBoolean("NOTIFY_COMMUNITY_DAILY_MISSION", value)
            }
        }

    var communityMissionAlert: Boolean
        get() = sharedPreferences.getBoolean("NOTIFY_COMMUNITY_MISSION", true)
        set(value) {
            sharedPreferences.edit {
                putBoolean("NOTIFY_COMMUNITY_MISSION", value)
            }
        }

    var directNoticeAlert: Boolean
        get() = sharedPreferences.getBoolean("NOTIFY_DIRECT_NOTICE", true)
        set(value) {
            sharedPreferences.edit {
                putBoolean("NOTIFY_DIRECT_NOTICE", value)
            }
        }

    var newsAlert: Boolean
        get() = sharedPreferences.getBoolean("NOTIFY_NEWS_EVENT", true)
        set(value) {
            sharedPreferences.edit {
                putBoolean("NOTIFY_NEWS_EVENT", value)
            }
        }

    /**
     * Read-modify-write of the stored DTO. For example, with {isOn=true, value=180} stored,
     * setting false writes {isOn=false, value=180}. Two such calls from different threads can
     * overwrite each other's change.
     */
    var glucoseHighAlert: Boolean
        get() = glucoseHighNotify.isOn
        set(value) {
            glucoseHighNotify = glucoseHighNotify.copy(isOn = value)
        }
    /**
     * Setting null clears only this type's threshold; isOn keeps its stored value.
     */
    var glucoseHighAlertValue: Float?
        get() = glucoseHighNotify.value
        set(value) {
            glucoseHighNotify = glucoseHighNotify.copy(value = value)
        }

    var glucoseLowAlert: Boolean
        get() = glucoseLowNotify.isOn
        set(value) {
            glucoseLowNotify = glucoseLowNotify.copy(isOn = value)
        }
    var glucoseLowAlertValue: Float?
        get() = glucoseLowNotify.value
        set(value) {
            glucoseLowNotify = glucoseLowNotify.copy(value = value)
        }

    var glucoseVeryLowAlert: Boolean
        get() = glucoseVeryLowNotify.isOn
        set(value) {
            glucoseVeryLowNotify = glucoseVeryLowNotify.copy(isOn = value)
        }
    var glucoseVeryLowAlertValue: Float?
        get() = glucoseVeryLowNotify.value
        set(value) {
            glucoseVeryLowNotify = glucoseVeryLowNotify.copy(value = value)
        }

    var glucoseLowSoonAlert: Boolean
        get() = glucoseLowSoonNotify.isOn
        set(value) {
            glucoseLowSoonNotify = glucoseLowSoonNotify.copy(isOn = value)
        }
    var glucoseLowSoonAlertValue: Float?
        get() = glucoseLowSoonNotify.value
        set(value) {
            glucoseLowSoonNotify = glucoseLowSoonNotify.copy(value = value)
        }

    /**
     * Falls back to GlucoseNotificationNightMode.default when nothing is stored or the JSON cannot
     * be parsed. The elvis turns a null from getString into an empty string, and the empty string
     * then takes the same fallback path.
     */
    var glucoseNotificationNightMode: GlucoseNotificationNightMode
        get() {
            var mode = GlucoseNotificationNightMode.default
            val json =
                sharedPreferences.getString(NotifyType.NOTIFY_NIGHT_MODE.toKeyGlucoseNotificationSetting(), "") ?: ""
            try {
                mode = glucoseNotificationNightModeJsonAdapter.fromJson(json) ?: mode
            } catch (ignore: Exception) {
            }
            return mode
        }
        set(value) {
            sharedPreferences.edit {
                // The key is "NOTIFY_NIGHT_MODEGlucoseNotificationSetting", which is not in the
                // list used by removeGlucoseNotificationSettings, so clearing the glucose settings
                // keeps night mode.
                putString(NotifyType.NOTIFY_NIGHT_MODE.toKeyGlucoseNotificationSetting(), glucoseNotificationNightModeJsonAdapter.toJson(value))
            }
        }

    var insulinRecordNoticeAlert: Boolean
        get() = sharedPreferences.getBoolean("NOTIFY_INSULIN_RECORD_NOTICE", true)
        set(value) {
            sharedPreferences.edit {
                putBoolean("NOTIFY_INSULIN_RECORD_NOTICE", value)
            }
        }

    var realtimeAnalysisAlert: Boolean
        get() = sharedPreferences.getBoolean("NOTIFY_REALTIME_ANALYSIS", true)
        set(value) {
            sharedPreferences.edit {
                putBoolean("NOTIFY_REALTIME_ANALYSIS", value)
            }
        }

    var recordMealAlert: Boolean
        get() = sharedPreferences.getBoolean("NOTIFY_RECORD_MEAL", true)
        set(value) {
            sharedPreferences.edit {
                putBoolean("NOTIFY_RECORD_MEAL", value)
            }
        }

    var routineRecordNoticeAlert: Boolean
        get() = sharedPreferences.getBoolean("NOTIFY_ROUTINE_RECORD_NOTICE", true)
        set(value) {
            sharedPreferences.edit {
                putBoolean("NOTIFY_ROUTINE_RECORD_NOTICE", value)
            }
        }

    var sensorStatusAlert: Boolean
        get() = sharedPreferences.getBoolean("NOTIFY_SENSOR_STATUS", true)
        set(value) {
            sharedPreferences.edit {
                putBoolean("NOTIFY_SENSOR_STATUS", value)
            }
        }

    var socialCheeringAlert: Boolean
        get() = sharedPreferences.getBoolean("NOTIFY_SOCIAL_CHEERING", true)
        set(value) {
            sharedPreferences.edit {
                putBoolean("NOTIFY_SOCIAL_CHEERING", value)
            }
        }

    var socialGlucoseAlert: Boolean
        get() = sharedPreferences.getBoolean("NOTIFY_SOCIAL_GLUCOSE", true)
        set(value) {
            sharedPreferences.edit {
                putBoolean("NOTIFY_SOCIAL_GLUCOSE", value)
            }
        }

    /**
     * Returns 0 when no id has been stored yet.
     */
    var lastNotificationId: Long
        get() = sharedPreferences.getLong("lastNotificationId", 0L)
        set(value) {
            sharedPreferences.edit {
                putLong("lastNotificationId", value)
            }
        }

    var pushToken: String?
        get() = sharedPreferences.getString("pushToken", null)
        set(value) {
            // Per the SharedPreferences contract, passing null to putString removes the key, so a
            // later read returns null.
            sharedPreferences.edit {
                putString("pushToken", value)
            }
        }

    /**
     * Read-only in this class; it only reads the value stored under "authToken" in the same
     * preferences.
     */
    val authToken: String?
        get() = sharedPreferences.getString("authToken", null)

    /**
     * Null parts are skipped and keep their stored settings. Each non-null part is written in a
     * separate edit, one per type.
     */
    fun setAllGlucoseNotificationSettings(notificationSettingsDto: NotificationSettingsDto) {
        notificationSettingsDto.high?.let { this.glucoseHighNotify = it }
        notificationSettingsDto.low?.let { this.glucoseLowNotify = it }
        notificationSettingsDto.veryLow?.let { this.glucoseVeryLowNotify = it }
        notificationSettingsDto.lowSoon?.let { this.glucoseLowSoonNotify = it }
    }

    /**
     * Runs on the IO dispatcher and removes the JSON for all four glucose types in one edit. The
     * plain flags written by setAlert stay, so later reads fall back to that flag with a null
     * value. The map is used only for its side effect.
     */
    suspend fun removeGlucoseNotificationSettings() = withContext(Dispatchers.IO) {
        sharedPreferences.edit {
            listOf(
                NotifyType.NOTIFY_LOW,
                NotifyType.NOTIFY_HIGH,
                NotifyType.NOTIFY_VERY_LOW,
                NotifyType.NOTIFY_LOW_SOON
            ).map {
                remove(it.toKeyGlucoseNotificationSetting())
            }
        }
    }

    /**
     * Builds the key by appending a fixed suffix to the enum name, for example NOTIFY_HIGH becomes
     * "NOTIFY_HIGHGlucoseNotificationSetting".
     */
    private fun NotifyType.toKeyGlucoseNotificationSetting(): String = "${this.name}GlucoseNotificationSetting"
}
