/*
 * Erases the user's local state on the IO dispatcher: external CGM and smart cap registrations
 * first, then preferences, analytics user settings, DataStore, every database table, and finally
 * all scheduled WorkManager work. The Operation returned is the one from cancelAllWork, the
 * block's last expression.
 */
package com.meldano.global.domain.usecase

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.work.Operation
import androidx.work.WorkManager
import com.meldano.foundation.analytics.manager.AirbridgeManager
import com.meldano.foundation.analytics.manager.AmplitudeManager
import com.meldano.foundation.database.AppDatabase
import com.meldano.foundation.datastore.DataStore
import com.meldano.global.domain.cgm.usecase.UnregisterUseCase
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CleanUpAppDataUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val pref: SharedPreferences,
    private val dataStore: DataStore,
    private val database: AppDatabase,
    private val cgmUnregisterUseCase: UnregisterUseCase,
    private val unregisterSmartCapUseCase: UnregisterSmartCapUseCase,
) {
    suspend fun cleanUp(keepDeviceInfo: Boolean = true): Operation = withContext(Dispatchers.IO) {
        // CGM, 스마트캡 등 외부EP 해지
        cgmUnregisterUseCase.unregisterFromSensor()
        unregisterSmartCapUseCase.unregisterAll()

        // Runs only after both unregister calls have returned, so those calls still find the
        // stored preferences.
        clearPreference(keepDeviceInfo)
        clearAnalyticsUser()
        dataStore.clear()

        database.clearAllTables()

        WorkManager.getInstance(context).cancelAllWork()
    }

    private fun clearAnalyticsUser() {
        AmplitudeManager.clearUserSetting()
        AirbridgeManager.clearUserSetting()
    }

    private fun clearPreference(keepDeviceInfo: Boolean) {
        // androidId is read before the wipe; if none was stored, an empty string is written back
        // when keepDeviceInfo is true.
        val androidId = pref.getString("androidId", "") ?: ""

        // apply updates the in-memory preferences at once, so the following edit starts from the
        // cleared state.
        pref.edit().clear().apply()

        if (keepDeviceInfo) {
            pref.edit {
                putString("androidId", androidId)
                apply()
            }
        }
    }
}
