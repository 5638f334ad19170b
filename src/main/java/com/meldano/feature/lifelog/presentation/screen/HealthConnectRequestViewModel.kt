/*
 * Reports whether to show a Health Connect request only while a stored flag reads unset. Reading
 * it unset also sets it, so later calls skip the availability check and return false.
 */
package com.meldano.feature.lifelog.presentation.screen

import androidx.lifecycle.ViewModel

import com.meldano.foundation.datastore.DataStore
import com.meldano.shared_feature.health_connect.domain.usecase.HealthConnectAccessibilityUseCase

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class HealthConnectRequestViewModel @Inject constructor(
    private val accessibilityUseCase: HealthConnectAccessibilityUseCase,
    private val dataStore: DataStore,
) : ViewModel() {
    companion object {
        private const val KEY_CHECKED_HEALTH_CONNECT = "CHECKED_HEALTH_CONNECT"
    }

    /**
     * Returns the value read before the write, so the caller sees false on the call that sets the
     * flag and true after that.
     */
    private suspend fun checkedHealthConnect(): Boolean {
        val checked = dataStore.getBooleanData(KEY_CHECKED_HEALTH_CONNECT)
        if (!checked) {
            dataStore.setBooleanData(KEY_CHECKED_HEALTH_CONNECT, true)
        }
        return checked
    }

    suspend fun needsHealthConnectRequest(): Boolean =
        if (checkedHealthConnect()) {
            false
        } else {
            accessibilityUseCase.getAvailability().disconnected
        }
}
