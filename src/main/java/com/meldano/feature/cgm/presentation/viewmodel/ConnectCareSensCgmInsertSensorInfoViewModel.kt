/*
 * Holds the serial number and PIN typed for a CareSens sensor, each with its own error flag that
 * the screen can observe. Editing a field clears its flag, and validateSensorInfo sets both flags
 * again from the values passed in.
 */
package com.meldano.feature.cgm.presentation.viewmodel

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class ConnectCareSensCgmInsertSensorInfoViewModel @Inject constructor() : ViewModel() {

    private val _serialNo = MutableStateFlow("")
    val serialNo = _serialNo.asStateFlow()

    private val _isErrorOnSerialNo = MutableStateFlow(false)
    val isErrorOnSerialNo = _isErrorOnSerialNo.asStateFlow()

    private val _pinCode = MutableStateFlow("")
    val pinCode: StateFlow<String> = _pinCode.asStateFlow()

    private val _isErrorOnPinCode = MutableStateFlow(false)
    val isErrorOnPinCode = _isErrorOnPinCode.asStateFlow()

    /**
     * Clearing the error here hides the error state as soon as the user edits, until the next
     * validation.
     */
    fun setPinCode(pinCode: String) {
        _pinCode.value = pinCode
        _isErrorOnPinCode.value = false
    }

    fun setSerialNo(serialNo: String) {
        _serialNo.value = serialNo
        _isErrorOnSerialNo.value = false
    }

    /** 입력한 센서 정보의 유효성을 검사하여 오류가 없는지 반환합니다. */
    fun validateSensorInfo(serialNo: String, pinCode: String): Boolean {
        // This is true when the serial is invalid, so true means an error: "123" or "12a4" gives
        // true, and "1234" gives false.
        val haveNoError =
            serialNo.length != 4 || !TextUtils.isDigitsOnly(serialNo)
        _isErrorOnSerialNo.value = haveNoError

        // Same rule for the PIN with six digits: "12345" gives true (error), and "123456" gives
        // false.
        val noError = pinCode.length != 6 || !TextUtils.isDigitsOnly(pinCode)
        _isErrorOnPinCode.value = noError

        // Reads back the two flags it just set, so the result is true only when both fields
        // passed.
        return !isErrorOnSerialNo.value && !isErrorOnPinCode.value
    }
}
