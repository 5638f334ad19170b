/*
 * Decodes a scanned CareSens QR string into a serial, a PIN and three checks: expired, missing
 * fields, and device not supported. It returns them to the caller as a BarcodeResult. Three
 * nullable flows hold the validation states for the UI, where null means not yet judged. The
 * caller sets them through the setter methods; handleBarCode itself writes only the invalid case.
 */
package com.meldano.feature.cgm.presentation.viewmodel

import androidx.lifecycle.ViewModel
import com.albemex.airsdk.interfaces.CareSensAirBarcode
import com.meldano.global.data.extension.toLocalDate
import com.meldano.global.domain.cgm.usecase.DecodeCareSensCgmQrCodeUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class DecodeCareSensQrCodeViewModel @Inject constructor(
    private val decoder: DecodeCareSensCgmQrCodeUseCase
) : ViewModel() {

    data class BarcodeResult(
        val serial: String,
        val pinCode: String,
        val isExpired: Boolean,
        val isValid: Boolean,
        val isNotSupported: Boolean
    )

    private val _isValidBarCode = MutableStateFlow<Boolean?>(null)
    val isValidBarCode = _isValidBarCode.asStateFlow()

    private val _isExpiredCgm = MutableStateFlow<Boolean?>(null)
    val isExpiredCgm = _isExpiredCgm.asStateFlow()

    private val _isNotSupportedCgm = MutableStateFlow<Boolean?>(null)
    val isNotSupportedCgm = _isNotSupportedCgm.asStateFlow()

    /**
     * True only when the decoder's result code equals the SDK's device-not-supported code.
     */
    private fun isNotSupportedCgm(barcode: CareSensAirBarcode): Boolean {
        val resultCode = barcode.resultCode
        val resultCodeType = CareSensAirBarcode.ResultCode.RESULT_DEVICE_NOT_SUPPORTED.type
        return (resultCode == resultCodeType)
    }

    /**
     * The comparison is strict, so an expiry date of today is not expired, and only yesterday or
     * earlier counts.
     */
    private fun isExpiredSensor(expiry: String): Boolean {
        val expiredAt = expiry
        val currentDate = LocalDate.now()

        return try {
            val localExpiredAt = expiredAt.toLocalDate()

            localExpiredAt.isBefore(currentDate)
        } catch (e: Exception) {
            // An expiry string that cannot be parsed is treated as expired.
            true
        }
    }

    /**
     * Blank or null serial, PIN or expiry makes the barcode invalid. In that case the flow is set
     * to false, while a valid barcode leaves the flow unchanged.
     */
    private fun isValidBarcode(barcode: CareSensAirBarcode): Boolean {
        return if (barcode.serial.isNullOrBlank() || barcode.pinCode.isNullOrBlank() || barcode.expiry.isNullOrBlank()) {
            _isValidBarCode.value = false
            false
        } else {
            true
        }
    }

    /** 읽은 바코드를 디코딩하여 얻은 정보를 [BarcodeResult]로 반환합니다. */
    fun handleBarCode(code: String): BarcodeResult {
        return decoder.decode(code).let { data ->

            val serial: String = data.serial
            val pinCode: String = data.pinCode
            val expiry: String = data.expiry

            // These checks run regardless of each other, so one barcode can be reported as
            // expired, invalid and not supported all at once.
            val isExpired = isExpiredSensor(expiry)
            val isValid = isValidBarcode(data)
            val isNotSupported = isNotSupportedCgm(data)

            BarcodeResult(serial, pinCode, isExpired, isValid, isNotSupported)
        }
    }

    /**
     * Null resets a state to not yet judged, for example before a new scan.
     */
    fun setBarCodeValidationState(state: Boolean?) {
        _isValidBarCode.value = state
    }

    fun setCgmExpirationState(state: Boolean?) {
        _isExpiredCgm.value = state
    }

    fun setIsNotSupportedCgm(state: Boolean?) {
        _isNotSupportedCgm.value = state
    }
}
