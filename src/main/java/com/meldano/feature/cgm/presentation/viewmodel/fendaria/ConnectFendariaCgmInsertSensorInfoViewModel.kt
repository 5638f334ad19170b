/*
 * Holds the pairing code and optional serial number typed for a sensor and works out whether Next
 * is enabled. The setters cap input length and clear the matching error flag. validate() checks
 * that the values are digits only and sets both error flags, which feed back into enabledNext.
 */
package com.meldano.feature.cgm.presentation.viewmodel.fendaria

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class ConnectFendariaCgmInsertSensorInfoViewModel @Inject constructor(): ViewModel() {

    private val _pairingCode = MutableStateFlow("")
    val pairingCode = _pairingCode.asStateFlow()

    private val _isErrorOnPairingCode = MutableStateFlow(false)
    val isErrorOnPairingCode = _isErrorOnPairingCode.asStateFlow()

    private val _serialNo = MutableStateFlow("")
    val serialNo = _serialNo.asStateFlow()

    private val _isErrorSerialNo = MutableStateFlow(false)
    val isErrorSerialNo = _isErrorSerialNo.asStateFlow()

    /**
     * True only when the pairing code has exactly 4 characters with no error, and the serial
     * number is empty or exactly 12 characters with no error. For example, "1234" with "" gives
     * true, but "1234" with "12345" gives false. The value is false until something collects it.
     */
    val enabledNext: StateFlow<Boolean> = combine(
        pairingCode, isErrorOnPairingCode,
        serialNo, isErrorSerialNo
    ) { pc, e1, snr, e2 ->

        !e1 && pc.length == PAIRING_CODE_LENGTH
                && (snr.isEmpty() || (!e2 && snr.length == SERIAL_NUMBER_LENGTH))
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    fun setPairingCode(pairingCode: String) {
        // Input longer than 4 characters is ignored, so the previous value stays.
        if (pairingCode.length > PAIRING_CODE_LENGTH) return

        _pairingCode.value = pairingCode
        _isErrorOnPairingCode.value = false
    }

    fun setSerialNo(serialNo: String) {
        if (serialNo.length > SERIAL_NUMBER_LENGTH) return

        _serialNo.value = serialNo
        _isErrorSerialNo.value = false
    }

    fun validate(): Boolean {
        // enabledNext checks only length, while this also requires digits, so "12a4" enables Next
        // but fails here.
        val isValidPairingCode = pairingCode.value.let { it.length == PAIRING_CODE_LENGTH && TextUtils.isDigitsOnly(it) }

        val isValidSerialNo = serialNo.value.let { it.isEmpty() ||
                (it.length == SERIAL_NUMBER_LENGTH && TextUtils.isDigitsOnly(it))
        }

        // Both flags are set, so every invalid field is marked together.
        _isErrorOnPairingCode.value = !isValidPairingCode
        _isErrorSerialNo.value = !isValidSerialNo

        return isValidPairingCode && isValidSerialNo
    }

    companion object {
        private const val SERIAL_NUMBER_LENGTH = 12
        private const val PAIRING_CODE_LENGTH = 4
    }
}
