/*
 * Passes QR-code decoding to the injected CareSensCgmController and returns its CareSensAirBarcode
 * result unchanged.
 */
package com.meldano.global.domain.cgm.usecase

import com.albemex.airsdk.interfaces.CareSensAirBarcode
import com.meldano.global.data.cgm.controller.CareSensCgmController

import javax.inject.Inject

class DecodeCareSensCgmQrCodeUseCase @Inject constructor(private val cgmController: CareSensCgmController) {
    fun decode(qrCode: String): CareSensAirBarcode = cgmController.decodeQrCode(qrCode)
}
