/*
 * Drives a web login. It exposes the login and redirect URLs from FendariaManager, turns a
 * callback URL into loginState, and stores a preferences flag after a successful login.
 * isAuthenticated needs both the manager's check and that stored flag. So the user counts as
 * authenticated only after processAuthentication has succeeded once with these preferences.
 */
package com.meldano.feature.cgm.presentation.viewmodel.fendaria

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.UiState
import com.meldano.global.data.cgm.fendaria.FendariaManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class FendariaAuthViewModel @Inject constructor(
    private val fendariaManager: FendariaManager,
    private val sharedPreferences: SharedPreferences
) : ViewModel() {

    private val hasFendariaAuthHistoryKey = "HAS_FENDARIA_AUTH_HISTORY"

    private val _loginState = MutableStateFlow<UiState<Boolean>>(UiState.Idle)
    val loginState: StateFlow<UiState<Boolean>> = _loginState.asStateFlow()

    /**
     * The manager is read once, on first access, and the value is reused after that.
     */
    private val loginUrlDelegate by lazy { fendariaManager.loginUrl }
    val loginUrl: String
        get() = loginUrlDelegate

    private val loginRedirectUrlDelegate by lazy { fendariaManager.loginRedirectUrl }
    val loginRedirectUrl: String
        get() = loginRedirectUrlDelegate

    /**
     * Starts true and is set false only after an authentication attempt completes.
     */
    val showProgress: MutableState<Boolean> = mutableStateOf(true)

    private val hasFendariaAuthHistory: Boolean
        get() = sharedPreferences.getBoolean(hasFendariaAuthHistoryKey, false)

    fun isAuthenticated(): Boolean {
        return fendariaManager.isAuthenticated() && hasFendariaAuthHistory
    }

    fun processAuthentication(callbackUrl: String) {
        viewModelScope.launch {
            showProgress.value = true
            _loginState.let { loginState ->
                withContext(Dispatchers.IO) {
                    loginState.value =
                        if (fendariaManager.processAuthentication(callbackUrl) && fendariaManager.isAuthenticated()) {
                            val editor = sharedPreferences.edit()
                            editor.putBoolean(hasFendariaAuthHistoryKey, true)
                            editor.apply()
                            UiState.Success(true)
                        } else {
                            UiState.Error(null)
                        }
                }
            }
            showProgress.value = false
        }
    }

}
