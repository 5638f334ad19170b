/*
 * Backs the main activity by launching coroutines in viewModelScope that refresh the user and
 * check its time zone, apply analytics user attributes, start a Health Connect sync and hand the
 * user id to a callback. It reads flags from an incoming intent to show a toast, clear app data
 * and run a restart sequence. It keeps at most one alert dialog in a state flow that the UI
 * observes. Most launchers return their Job so callers can wait on or cancel them.
 */
package com.meldano.virtualcare.presentation.activity.main

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.design_system.widget.dialog.AlertDialogData
import com.meldano.feature.onboarding.data.repository.AuthRepository
import com.meldano.foundation.retrofit2.usecase.RequestRestartAppUseCase
import com.meldano.foundation.wearable.WearableDataClient
import com.meldano.global.domain.usecase.CleanUpAppDataUseCase
import com.meldano.global.domain.usecase.SetAnalyticsUserPropertyUseCase
import com.meldano.global.data.repository.UserRepository
import com.meldano.shared_feature.health_connect.domain.usecase.AccessHealthConnectUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MainViewModel @Inject constructor(
    private val cleanUpAppDataUseCase: CleanUpAppDataUseCase,
    private val restartAppUseCase: RequestRestartAppUseCase,
    private val authRepository: AuthRepository,
    private val analyticsInitializer: SetAnalyticsUserPropertyUseCase,
    private val accessHealthConnectUseCase: AccessHealthConnectUseCase,
    private val userRepository: UserRepository,
    @ApplicationContext context: Context
) : ViewModel() {

    /**
     * The wearable client is built on first use rather than at construction.
     */
    private val dataClient by lazy { WearableDataClient.create(context) }

    private val _showDialog = MutableStateFlow<AlertDialogData?>(null)
    val showDialogData: StateFlow<AlertDialogData?> = _showDialog.asStateFlow()

    fun getUserAndCheckTimeZone(): Job = viewModelScope.launch(Dispatchers.IO) {
        userRepository.fetchUser()
        // Runs after the fetch completes, in the same IO coroutine.
        userRepository.updateUserIfTimeZoneChanged()
    }

    fun handleAuthEvent(
        intent: Intent,
        showToast: (String) -> Unit,
        restartPasta: () -> Unit,
    ): Job = viewModelScope.launch {
        // A missing or blank toast extra shows nothing.
        intent.getStringExtra("key_toast")
            ?.takeIf { it.isNotBlank() }
            ?.let { showToast.invoke(it) }

        // Missing boolean extras default to false, so an intent without them only shows the toast.
        val cleanUpAppData = intent.getBooleanExtra("key_clean_up_app_data", false)
        if (cleanUpAppData) {
            cleanUpAppDataUseCase.cleanUp()
        }

        val isRestart = intent.getBooleanExtra("key_restart", false)
        if (!isRestart) {
            return@launch
        }

        // The restart runs in this order: the callback, then the wearable data clear, which is
        // skipped if the client is null, then a one-second wait before the restart flag is set.
        restartPasta()

        dataClient?.clearAllData()
        delay(1000L)

        restartAppUseCase.isRestartAvailable = true
    }

    fun initAnalytics(): Job = viewModelScope.launch {
        analyticsInitializer.applyUserAttributes()
    }

    fun isSignedIn(): Boolean = authRepository.isSignedIn()

    /**
     * If getUser(false) returns null, onSuccess is never called; an id of 42 is passed as "42".
     */
    fun setUserIdForWearable(onSuccess: suspend (String) -> Unit): Job = viewModelScope.launch(Dispatchers.IO) {
        userRepository.getUser(false)?.let {
            onSuccess.invoke(it.id.toString())
        }
    }

    /**
     * A dialog passed while another is held is dropped, not queued.
     */
    fun showDialog(alertDialogData: AlertDialogData): Job = viewModelScope.launch {
        // Only one dialog is shown at a time
        if (_showDialog.value != null) {
            return@launch
        }
        _showDialog.emit(alertDialogData)
    }

    fun syncHealthConnectData() {
        // The use case receives viewModelScope instead of this method launching a coroutine
        // itself.
        accessHealthConnectUseCase.sync(viewModelScope)
    }
}
