package com.meldano.feature.cgm.presentation.screen

import androidx.compose.runtime.State

/**
 * Cta 버튼 활성화 여부
 *
 * @property isErrorOnSerialNo 시리얼넘버 에러 여부
 * @property isErrorOnPinCode 핀코드 에러 여부
 * @property serialNo 시리얼넘버 값
 * @property pinCode 핀코드 값
 */
class IsCtaEnabled(
    private val isErrorOnSerialNo: State<Boolean>,
    private val isErrorOnPinCode: State<Boolean>,
    private val serialNo: State<String>,
    private val pinCode: State<String>,
) : () -> Boolean {
    /**
     * True only when both fields are error-free and at full length, e.g. "1234" and "123456". A
     * serial of "123" keeps the button disabled.
     */
    override fun invoke(): Boolean =
        !isErrorOnSerialNo.value && !isErrorOnPinCode.value && serialNo.value.length == 4 && pinCode.value.length == 6
}
